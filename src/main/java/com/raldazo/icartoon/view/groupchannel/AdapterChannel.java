/*
 * Drives an editable grid of channel tiles whose flat adapter positions ChannelDataD maps to four
 * view types: a header for my channels (0), my channel tiles (1), a header for each other group
 * (2) and the other groups' tiles (3). My tiles sit at adapter position list index + 1, so the
 * header takes position 0. In edit mode, tapping a tile moves it between my channels and its
 * group. The data change goes through ChannelDataD, and a bitmap copy of the tile slides to the
 * target cell while the real tile is hidden. A long press, or a move in edit mode, starts an
 * ItemTouchHelper drag that reorders my list through onItemMove. The isEditMode and startTime
 * fields are shared across the listeners, and the ChannelDataD flags isAddOtherGroupF and
 * isDelOtherGroupL are read and reset here after each move.
 */
package com.raldazo.icartoon.view.groupchannel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.model.ComicSortBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * Grid adapter for editing channels: a "my channels" group followed by other groups, with drag sorting
 * and animated moves between the groups while in edit mode.
 */
public class AdapterChannel extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    /**
     * Duration in milliseconds of the slide animation, and also the delay before a deferred move
     * is notified.
     */
    private static final long ANIM_TIME = 360;
    /**
     * Minimum time in milliseconds between ACTION_DOWN and an ACTION_MOVE before a touch in edit
     * mode starts a drag without a long press.
     */
    private static final long SPACE_TIME = 100;
    private BaseActivity mContext;
    TextView tvChannelEdt;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter, so
     * deferred notifications run on that thread.
     */
    private Handler delayHandler = new Handler();
    private LayoutInflater mInflater;
    private ChannelDataD channelData;
    private OnMyChannelItemClickListener mChannelItemClickListener;
    /**
     * Tile whose key matches this bean is drawn in the theme colour when bound.
     */
    private BookItemBean selecterItemBean;
    private RecyclerView recyclerView;
    /**
     * Time of the last ACTION_DOWN on one of my tiles, reset to 0 on up or cancel.
     */
    private long startTime;
    private ItemTouchHelper mItemTouchHelper;
    private boolean isEditMode;

    public ChannelDataD getChannelData() {
        return channelData;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public AdapterChannel(final Context context, final RecyclerView recyclerView, ItemTouchHelper mItemTouchHelper,
            ChannelDataD channelData, TextView tvChannelEdt) {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        this.mContext = (BaseActivity) context;
        this.recyclerView = recyclerView;
        this.mInflater = LayoutInflater.from(context);
        this.mItemTouchHelper = mItemTouchHelper;
        this.channelData = channelData;
        this.tvChannelEdt = tvChannelEdt;
    }

    @Override
    public int getItemViewType(int position) {
        // ChannelDataD decides the type from the flat position, and onCreateViewHolder expects
        // values 0 to 3.
        return channelData.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Any type other than 0 to 3 falls through and returns null.
        switch (viewType) {
            case 0:
                // my channels header
                return new MyChannelHeaderViewHolder(mInflater.inflate(R.layout.item_my_channel_edt_group, parent, false));
            case 1:
                // my channels item
                View view = mInflater.inflate(R.layout.item_my_channel_edt_child, parent, false);
                final MyViewHolder myHolder = new MyViewHolder(view);
                myHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION (-1) means the holder is not bound to a current position, so
                        // the grid is redrawn and the tap is ignored.
                        int adapterPosition = myHolder.getAdapterPosition();
                        if (adapterPosition < 0) {
                            notifyDataSetChanged();
                            return;
                        }
                        //edit mode
                        if (isEditMode) {
                            int newPos = -1;
                            // Adapter positions 1 and 2 are the first two of my tiles, which
                            // cannot be moved out.
                            if (adapterPosition == 1 || adapterPosition == 2) {
                                return;
                            }
                            RecyclerView rv = (RecyclerView) parent;
                            int currentPos = adapterPosition;
                            BookItemBean myChannelItem = channelData.getMyChannelItem(currentPos);
                            View currentView = rv.getLayoutManager().findViewByPosition(currentPos);
                            // Tiles with groupIndex 0 stay in my channels. A tile with no laid-out
                            // view cannot be animated, so the tap does nothing.
                            if (myChannelItem == null || myChannelItem.groupIndex == 0 || currentView == null) {
                                return;
                            }

                            // When the tile's group is not present, the item is only removed from
                            // my list and the grid is fully redrawn, with no animation.
                            if (!channelData.isHaveOtherGroup(myChannelItem.groupIndex)) {
                                channelData.OnlyMoveMy(currentPos);
                                notifyDataSetChanged();
                                return;
                            }
                            //The target is the first item of the original group, or the cell before it when the last row of my channels holds only one item
                            View newView = rv.getLayoutManager().findViewByPosition(
                                    channelData.getOtherGroupF(myChannelItem.groupIndex));
                            // The animation runs only if the target cell is a current child of the
                            // grid. Otherwise, including when no view is found, the data moves
                            // without animation.
                            if (rv.indexOfChild(newView) >= 0) {
                                int spanCount = ((GridLayoutManager) rv.getLayoutManager()).getSpanCount();
                                int finalLeft, finalTop;
                                // Example with 4 columns and 9 of my tiles: (9 - 1) % 4 == 0, so
                                // the last row holds one tile, and the target is the cell before
                                // the group's first item.
                                if ((channelData.getMyChannelItems().dataList.size() - 1) % spanCount == 0) {
                                    newPos = channelData.getOtherGroupF(myChannelItem.groupIndex) - 1;
                                    View femView = rv.getLayoutManager().findViewByPosition(newPos);
                                    finalLeft = femView.getLeft();
                                    finalTop = femView.getTop();
                                } else {
                                    finalLeft = newView.getLeft();
                                    finalTop = newView.getTop();
                                }

                                // The target coordinates are read before the data move, because
                                // the move changes which views sit at those positions.
                                MoveResultBean moveResultBean = moveMyToOther(myHolder);
                                // A null result means the move failed. When the group is closed
                                // the moved tile is not shown, so nothing is animated.
                                if (moveResultBean == null || moveResultBean.isClose) {
                                    return;
                                }
                                startAnimation(rv, currentView, finalLeft, finalTop);
                            } else {
                                moveMyToOther(myHolder);
                            }
                        } else {
                            //normal mode
                            mChannelItemClickListener.onItemClick(view, adapterPosition - 1);
                        }
                    }
                });
                myHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        //long press enters edit mode if needed and starts dragging
                        final int position = myHolder.getAdapterPosition() - 1;
                        if (position == 0 || position == 1) {
                            return true;
                        }
                        BookItemBean myChannelItem = channelData.getMyChannelItem(position + 1);
                        if (myChannelItem != null && myChannelItem.groupIndex == 0) {
                            return true;
                        }
                        // Entering edit mode redraws the whole grid so delete icons and header
                        // hints change, and the toolbar label switches to the complete text.
                        if (!isEditMode()) {
                            RecyclerView rv = (RecyclerView) parent;
                            startEditMode(rv, false);
                            tvChannelEdt.setText(R.string.complete);
                        }
                        // Returning true consumes the long press, so no click follows it.
                        mItemTouchHelper.startDrag(myHolder);
                        return true;
                    }
                });

                myHolder.rootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Applies the same fixed-tile and groupIndex 0 rules as the long-press
                        // handler, and passes touches through outside edit mode.
                        int position = myHolder.getAdapterPosition() - 1;
                        if (position == 0 || position == 1) {
                            return false;
                        }
                        BookItemBean myChannelItem = channelData.getMyChannelItem(position + 1);
                        if (myChannelItem != null && myChannelItem.groupIndex == 0) {
                            return false;
                        }
                        if (!isEditMode()) {
                            return false;
                        }
                        switch (MotionEventCompat.getActionMasked(motionEvent)) {
                            case MotionEvent.ACTION_DOWN:
                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                startTime = 0;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Example: a move 150 ms after the press exceeds SPACE_TIME (100),
                                // so dragging starts without waiting for a long press.
                                if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                                    mItemTouchHelper.startDrag(myHolder);
                                }
                                break;
                            default:
                                break;
                        }
                        // Always returns false, so the view's own click and long-click handling
                        // still receive the touch.
                        return false;
                    }
                });
                return myHolder;
            case 2:
                // other group header
                return new OtherViewHeaderHolder(mInflater.inflate(R.layout.item_my_channel_edt_group, parent, false));
            case 3:
                // other group item
                View otherItemView = mInflater.inflate(R.layout.item_my_channel_edt_child, parent, false);
                final OtherViewHolder holder = new OtherViewHolder(otherItemView);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //move animation into my channels
                        RecyclerView rv = (RecyclerView) parent;
                        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                        int currentPos = holder.getAdapterPosition();
                        View currentView = layoutManager.findViewByPosition(currentPos);
                        if (currentView == null) {
                            return;
                        }

                        // Equals the size of my list. With the header at 0, this is the adapter
                        // position of my last tile.
                        int newPos = channelData.getMyChannelItems().dataList.size() - 1 + 1;
                        View newView = layoutManager.findViewByPosition(newPos);
                        if (rv.indexOfChild(newView) >= 0) {
                            int finalLeft = newView.getLeft();
                            int finalTop = newView.getTop();
                            // newPos becomes the first position after my tiles, where the moved
                            // tile would begin a new row.
                            newPos = channelData.getMyChannelItems().dataList.size() - 1 + 2;
                            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                            // Example with 4 columns: 8 of my tiles gives (9 - 1) % 4 == 0, so a
                            // new row starts and the target is the view now at position 9. With 6
                            // tiles, result is 2 and the target is one cell width right of
                            // position 6.
                            int result = (newPos - 1) % spanCount;
                            if (result == 0) {
                                View femView = layoutManager.findViewByPosition(newPos);
                                finalLeft = femView.getLeft();
                                finalTop = femView.getTop();
                            } else {
                                finalLeft += newView.getWidth();
                                int lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                                // When the grid shows its last item, i is the offset counted back
                                // from that item past my tiles. If i falls on a row start, the
                                // target top is adjusted, as traced below.
                                if (lastVisibleItemPosition == getItemCount() - 1) {
                                    int i = (getItemCount() - 1 - channelData.getMyChannelItems().dataList.size()) - 2;
                                    int j = i % spanCount;
                                    if (j == 0) {
                                        int firstVisibleItemPosition = ((GridLayoutManager) layoutManager)
                                                .findFirstVisibleItemPosition();
                                        if (firstVisibleItemPosition == 0) {
                                            int i1 = ((GridLayoutManager) layoutManager)
                                                    .findFirstCompletelyVisibleItemPosition();
                                            // When the header at position 0 is only partly
                                            // visible, the target is shifted by the hidden part of
                                            // the first child plus the top padding. Otherwise it
                                            // is shifted down by one cell height.
                                            if (i1 != 0) {
                                                View firstChild = rv.getChildAt(0);
                                                int top = firstChild.getTop();
                                                finalTop += -top - rv.getPaddingTop();
                                            }
                                        } else {
                                            finalTop += newView.getHeight();
                                        }
                                    }
                                } else {
                                    System.out.println("current--No");
                                }
                            }
                            //When the current view is the last visible item and not at a row start, delay the move until the animation ends
                            if (currentPos == ((GridLayoutManager) layoutManager).findLastVisibleItemPosition() && (
                                    (currentPos - channelData.getMyChannelItems().dataList.size() - 2) % spanCount != 0
                                            && result != 0)) {
                                moveOtherToMyWithDelay(holder);
                            } else {
                                moveOtherToMy(holder);
                            }

                            // The mirror animates toward the coordinates computed from the layout
                            // before the move, while the data change is notified immediately or
                            // after ANIM_TIME.
                            startAnimation(rv, currentView, finalLeft, finalTop);
                        } else {
                            // With no attached target cell, the item moves with no animation.
                            moveOtherToMy(holder);
                        }
                    }
                });
                return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // Returns early when ChannelDataD has no my-channel item at this position, leaving the
            // holder's previous content.
            BookItemBean myChannelItem = channelData.getMyChannelItem(position);
            if (myChannelItem == null) {
                return;
            }
            // Keys are compared with equals, so the highlight follows the selected bean's key, not
            // its identity.
            if (mContext != null && (selecterItemBean != null && myChannelItem.key.equals(selecterItemBean.key))) {
                viewHolder.tvName.setTextColor(App.getInstance().getResources().getColor(R.color.themePrimary));
            } else {
                viewHolder.tvName.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
            }
            viewHolder.tvName.setText(myChannelItem.value);
            Utils.setDraweeImage(viewHolder.ivItem, Utils.replaceSortUrl(myChannelItem.key), 0, 0, true);
            // Tiles with groupIndex 0 never show the action icon, in either mode.
            if (myChannelItem.groupIndex == 0) {
                viewHolder.ivAction.setVisibility(View.INVISIBLE);
            } else {
                if (isEditMode) {
                    viewHolder.ivAction.setVisibility(View.VISIBLE);
                    viewHolder.ivAction.setImageResource(R.mipmap.ic_del_my_channel);
                } else {
                    viewHolder.ivAction.setImageResource(R.mipmap.ic_del_my_channel);
                    viewHolder.ivAction.setVisibility(View.INVISIBLE);
                }
            }
        } else if (holder instanceof OtherViewHolder) {
            OtherViewHolder viewHolder = (OtherViewHolder) holder;
            BookItemBean otherChannelItem = channelData.getOtherChannelItem(position);
            if (otherChannelItem == null) {
                return;
            }
            viewHolder.tvName.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
            viewHolder.tvName.setText(otherChannelItem.value);
            Utils.setDraweeImage(viewHolder.ivItem, Utils.replaceSortUrl(otherChannelItem.key), 0, 0, true);
            // Tiles in other groups always show the add icon, in any mode.
            viewHolder.ivAction.setVisibility(View.VISIBLE);
            viewHolder.ivAction.setImageResource(R.mipmap.ic_add_my_channel);
        } else if (holder instanceof MyChannelHeaderViewHolder) {
            MyChannelHeaderViewHolder viewHolder = (MyChannelHeaderViewHolder) holder;
            ComicSortBean groupBean = channelData.getGroupBean(position);
            if (groupBean == null) {
                return;
            }
            viewHolder.tvGroupTitle.setText(groupBean.sort_group);
            // The header hint switches between the delete and go-to texts, so entering or leaving
            // edit mode needs a full rebind to update it.
            if (isEditMode) {
                viewHolder.tvGroupHint.setText(R.string.msg_channel_delete);
            } else {
                viewHolder.tvGroupHint.setText(R.string.msg_channel_goto);
            }

            viewHolder.line.setVisibility(View.GONE);
        } else if (holder instanceof OtherViewHeaderHolder) {
            OtherViewHeaderHolder viewHolder = (OtherViewHeaderHolder) holder;
            ComicSortBean bean = channelData.getGroupBean(position);
            if (bean == null) {
                return;
            }
            viewHolder.tvGroupTitle.setText(bean.sort_group);
            // A group with a null or empty list shows the all-added hint instead of the add hint.
            if (bean.dataList == null || bean.dataList.size() == 0) {
                viewHolder.tvGroupHint.setText(R.string.msg_channel_all);
            } else {
                viewHolder.tvGroupHint.setText(R.string.msg_channel_add);
            }
            viewHolder.tvGroupMore.setVisibility(View.VISIBLE);
            // A closed group hides its hint and bottom line and shows the open icon. An open group
            // shows both and the close icon.
            if (bean.isClose()) {
                viewHolder.lineBottom.setVisibility(View.GONE);
                viewHolder.tvGroupHint.setVisibility(View.INVISIBLE);
                viewHolder.tvGroupMore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_open, 0, 0, 0);
            } else {
                viewHolder.lineBottom.setVisibility(View.VISIBLE);
                viewHolder.tvGroupHint.setVisibility(View.VISIBLE);
                viewHolder.tvGroupMore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_channel_close, 0, 0, 0);
            }
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening or closing a group changes how many tiles the flat layout holds, so
                    // allItemCount is set to -1 and the whole grid is redrawn instead of notifying
                    // ranges.
                    bean.switchTagg();
                    channelData.allItemCount = -1;
                    notifyDataSetChanged();
                }
            });

            // Looks up the other group at this bean's index in groups minus 1, and hides the top
            // line when that group is closed.
            int index = channelData.groups.indexOf(bean);
            ComicSortBean otherChannelItems = channelData.getOtherChannelItems(index - 1);
            if (otherChannelItems.isClose()) {
                viewHolder.lineTop.setVisibility(View.GONE);
            } else {
                viewHolder.lineTop.setVisibility(View.VISIBLE);
            }

            viewHolder.line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the holder's item from my channels back into its own group; returns null if the move failed.
     */
    private MoveResultBean moveMyToOther(MyViewHolder holder) {
        try {
            int currentPos = holder.getAdapterPosition();
            // ChannelDataD performs the data move and reports the destination position in
            // groupFirstIndex, or -1 when there is nothing to notify.
            MoveResultBean moveResultBean = channelData.moveMyToOther(currentPos);
            int newPos = moveResultBean.groupFirstIndex;
            // The flag is read once and reset here. The view at newPos gets the add hint only when
            // it has a tv_group_hint view, which tiles do not.
            if (channelData.isAddOtherGroupF) {
                channelData.isAddOtherGroupF = false;
                View newView = recyclerView.getLayoutManager().findViewByPosition(newPos);
                if (newView != null) {
                    TextView groupHint = (TextView) newView.findViewById(R.id.tv_group_hint);
                    if (groupHint != null) {
                        groupHint.setText(R.string.msg_channel_add);
                    }
                }
            }
            if (newPos == -1) {
                return moveResultBean;
            }
            // A move into an open group is notified as a single move. A closed group does not show
            // the item, so the grid is fully redrawn.
            if (!moveResultBean.isClose) {
                notifyItemMoved(currentPos, newPos);
            } else {
                notifyDataSetChanged();
            }
            return moveResultBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void moveOtherToMy(OtherViewHolder holder) {
        try {
            // A result of -1 from the data move means nothing moved and nothing is notified.
            int position = processItemRemoveAdd(holder);
            if (position == -1) {
                return;
            }
            // After the add, my list size is the adapter position of my new last tile, for example
            // position 7 once the list holds 7 items.
            notifyItemMoved(position, channelData.getMyChannelItems().dataList.size() - 1 + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveOtherToMyWithDelay(OtherViewHolder holder) {
        try {
            int position = processItemRemoveAdd(holder);
            if (position == -1) {
                return;
            }
            // The position is captured now, but my list size is read only when the runnable runs
            // ANIM_TIME later.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyItemMoved(position, channelData.getMyChannelItems().dataList.size() - 1 + 1);
                }
            }, ANIM_TIME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int processItemRemoveAdd(OtherViewHolder holder) {
        int currentPos = holder.getAdapterPosition();
        // ChannelDataD moves the item and returns its former adapter position, or -1.
        int position = channelData.moveOtherToMy(currentPos);
        // The flag is consumed and cleared here. The view just above the former position gets the
        // all-added hint when it has a tv_group_hint view.
        if (channelData.isDelOtherGroupL) {
            channelData.isDelOtherGroupL = false;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View view = layoutManager.findViewByPosition(currentPos - 1);
            if (view != null) {
                TextView groupHint = (TextView) view.findViewById(R.id.tv_group_hint);
                if (groupHint != null) {
                    groupHint.setText(R.string.msg_channel_all);
                }
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return channelData.getItemCount();
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.mChannelItemClickListener = listener;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // toPosition - 1 is the target index in my list. Indices 0 and 1 and tiles with groupIndex
        // 0 are fixed, so drops onto them are refused.
        int targetIndex = toPosition - 1;
        if (targetIndex == 0 || targetIndex == 1) {
            return;
        }
        try {
            BookItemBean myChannelItem = channelData.getMyChannelItem(toPosition);
            if (myChannelItem != null && myChannelItem.groupIndex == 0) {
                return;
            }
            List<BookItemBean> dataList = channelData.getMyChannelItems().dataList;
            // Example: dragging from position 5 to 3 removes list index 4 and inserts it at index
            // 2, then notifies the move so the dragged view follows.
            final BookItemBean item = dataList.get(fromPosition - 1);

            channelData.getMyChannelItems().dataList.remove(fromPosition - 1);
            channelData.getMyChannelItems().dataList.add(targetIndex, item);

            notifyItemMoved(fromPosition, toPosition);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void startAnimation(final RecyclerView parent, final View currentView, float finalLeft, float finalTop) {
        if (parent == null || currentView == null) {
            return;
        }
        // The mirror is added to the RecyclerView's parent, so it can draw over the grid while the
        // grid relayouts underneath it.
        final ViewGroup viewGroup = (ViewGroup) parent.getParent();
        final ImageView mirrorView = addMirrorView(viewGroup, parent, currentView);

        // The deltas are relative to the tile's current left and top. For example, a tile at left
        // 300 moving to finalLeft 60 travels -240 pixels.
        Animation animation = getTranslateAnimator(finalLeft - currentView.getLeft(), finalTop - currentView.getTop());
        // The real tile is hidden while its copy moves, and it is shown again on animation end if
        // it is still invisible.
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the mirror on end relies on fillAfter having held it at the target
                // until then.
                viewGroup.removeView(mirrorView);
                if (currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private ImageView addMirrorView(ViewGroup parent, RecyclerView recyclerView, View view) {
        // Rebuilding the drawing cache takes a fresh snapshot, and createBitmap copies it, so the
        // cache can be turned off right after.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parentLocation = new int[2];
        recyclerView.getLocationOnScreen(parentLocation);
        // The params are FrameLayout ones, so the parent must accept them. The left margin is the
        // tile's screen x, and the top margin is its y offset from the grid's top on screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.setMargins(locations[0], locations[1] - parentLocation[1], 0, 0);
        parent.addView(mirrorView, params);
        return mirrorView;
    }

    public void startEditMode(RecyclerView recyclerView, boolean isMoveGroup) {
        isEditMode = true;
        try {
            recyclerView.stopScroll();
            // Without isMoveGroup the grid is fully rebound. With it, only the iv_action icons of
            // the currently attached children are made visible, without rebinding.
            if (!isMoveGroup) {
                notifyDataSetChanged();
                return;
            }
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = recyclerView.getChildAt(i);
                ImageView ivAction = (ImageView) view.findViewById(R.id.iv_action);
                if (ivAction != null) {
                    ivAction.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void cancelEditMode(RecyclerView recyclerView) {
        isEditMode = false;
        recyclerView.stopScroll();
        // The full rebind hides delete icons and restores the go-to hint in the my channels
        // header.
        notifyDataSetChanged();
    }

    /**
     * Get moving animation
     */
    private TranslateAnimation getTranslateAnimator(float targetX, float targetY) {
        // Starts at no offset and ends at the given absolute pixel offsets on both axes.
        TranslateAnimation animator = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetX,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetY);
        animator.setDuration(ANIM_TIME);
        // fillAfter keeps the view at the end position after the animation finishes.
        animator.setFillAfter(true);
        return animator;
    }

    public void setSelecterItemBean(BookItemBean selecterItemBean) {
        this.selecterItemBean = selecterItemBean;
    }

    public interface OnMyChannelItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holder for my tiles. The drag callbacks swap the cover background between the pressed and
     * normal drawables.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        private TextView tvName;
        private SimpleDraweeView ivItem;
        private ImageView ivAction;
        private View rootView;
        private View coverView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivItem = (SimpleDraweeView) itemView.findViewById(R.id.iv_item);
            ivAction = (ImageView) itemView.findViewById(R.id.iv_action);
            rootView = itemView;
            coverView = itemView.findViewById(R.id.cover_view);
        }

        @Override
        public void onItemSelected() {
            coverView.setBackgroundResource(R.drawable.bg_channel_p);
        }

        @Override
        public void onItemFinish() {
            coverView.setBackgroundResource(R.drawable.bg_channel);
        }
    }

    /**
     * Holder for tiles in other groups. It uses the same child layout as my tiles but has no drag
     * callbacks.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private SimpleDraweeView ivItem;
        private ImageView ivAction;
        private View rootView;
        private View coverView;

        public OtherViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivItem = (SimpleDraweeView) itemView.findViewById(R.id.iv_item);
            ivAction = (ImageView) itemView.findViewById(R.id.iv_action);
            rootView = itemView;
            coverView = itemView.findViewById(R.id.cover_view);
        }
    }

    /**
     * Holder for the my channels header. Its divider line is always hidden when bound.
     */
    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGroupTitle;
        private TextView tvGroupHint;
        private View line;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            tvGroupTitle = (TextView) itemView.findViewById(R.id.tv_group);
            tvGroupHint = (TextView) itemView.findViewById(R.id.tv_group_hint);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Holder for other group headers. Its fields are public, and the root view is used as the open
     * and close toggle.
     */
    class OtherViewHeaderHolder extends RecyclerView.ViewHolder {
        public TextView tvGroupTitle;
        public TextView tvGroupHint;
        public TextView tvGroupMore;
        public View lineBottom;
        public View line;
        public View lineTop;
        public View rootView;

        public OtherViewHeaderHolder(View itemView) {
            super(itemView);
            tvGroupTitle = (TextView) itemView.findViewById(R.id.tv_group);
            tvGroupHint = (TextView) itemView.findViewById(R.id.tv_group_hint);
            tvGroupMore = (TextView) itemView.findViewById(R.id.tv_group_more);
            lineBottom = itemView.findViewById(R.id.line_bottom);
            line = itemView.findViewById(R.id.line);
            lineTop = itemView.findViewById(R.id.line_top);
            rootView = itemView;
        }
    }
}
