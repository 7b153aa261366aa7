/*
 * Binds a user's book lists into a RecyclerView with a footer for creating a new list, where row 0
 * is treated as the subscription entry and every later row as a user-made list. Each row shows up
 * to three comic covers from the bean's comic_info, and row 0 also gets clock-in buttons. A
 * manager mode, switched by setManagerBook, turns row and cover clicks into checkbox toggles,
 * collects checked beans in selectSet and reports the count to an OnCheckAllListener. setList
 * first tells the data-change listener whether the new list counts as empty, then hands the list
 * to the base adapter.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookComicInfoBean;
import com.raldazo.icartoon.model.BookListBean;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.ui.listener.BookCollectDataChangeListener;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.shelves.BookCollectFragment;
import com.raldazo.icartoon.ui.shelves.BookDetailActivity;
import com.raldazo.icartoon.ui.shelves.CreateBookActivity;
import com.raldazo.icartoon.ui.shelves.MySubscriberActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookCollectAdapter extends CanRVHeaderFooterAdapter<BookListBean, Object, Object> {

    /**
     * Holds the first clock-in tip view of row 0 once that row is bound with a non-null first
     * comic; it is public so other classes can read it.
     */
    public TextView mTvClockTips;
    /**
     * Cover size handed to the image loader: 105 by 140 dp converted to pixels, a 3:4 ratio.
     */
    private final int itemWidth;
    private final int itemHeight;
    /**
     * Beans checked in manager mode; it is filled only from rows other than 0, and the check
     * listener never adds the same bean twice.
     */
    private List<BookListBean> selectSet;
    private boolean mIsManagerBook;
    private OnCheckAllListener onCheckAllListener;
    private BookCollectFragment mBookCollectFragment;
    private Activity mActivity;
    private BookCollectDataChangeListener dataChangeListener;

    public BookCollectAdapter(RecyclerView recyclerView, Activity activity, BookCollectFragment fragment) {
        // Passes 0 for the header layout and setHeaderView binds nothing; the footer layout
        // carries the create-book button.
        super(recyclerView, R.layout.item_book_collect, 0, R.layout.item_book_collect_foot);
        this.mActivity = activity;
        this.mBookCollectFragment = fragment;
        itemWidth = PhoneHelper.getInstance().dp2Px(105);
        itemHeight = PhoneHelper.getInstance().dp2Px(140);
        selectSet = new ArrayList<>();
    }

    public void setManagerBook(boolean managerBook) {
        mIsManagerBook = managerBook;
    }

    public void setOnCheckAllListener(OnCheckAllListener onCheckAllListener) {
        this.onCheckAllListener = onCheckAllListener;
    }

    public void clearSelect() {
        selectSet.clear();
        notifyDataSetChanged();
    }

    public void selectorAll() {
        selectSet.clear();
        // Starts at index 1 so row 0, the subscription entry, is never selected; with 4 lists the
        // set ends with the 3 beans at indices 1 to 3.
        for (int i = 1; i < getList().size(); i++) {
            BookListBean bean = getList().get(i);
            selectSet.add(bean);
        }
        notifyDataSetChanged();
    }

    public List<BookListBean> getSelectorAll() {
        // Only the constructor and this method assign selectSet, so the null check is a fallback
        // and callers get the live set the listeners change.
        if (selectSet == null) {
            selectSet = new ArrayList<>();
        }
        return selectSet;
    }

    @Override
    protected void setChildView(final CanHolderHelper helper, final int position, final BookListBean bean) {
        // Wraps the full title in a normal-style span, so the title view receives a Spanned value.
        SpannableString spannableString = new SpannableString(bean.title);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, bean.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        helper.getTextView(R.id.tv_book_title).setText(spannableString);
        SimpleDraweeView sdvComicCover1 = helper.getView(R.id.iv_comic_cover_1);
        SimpleDraweeView sdvComicCover2 = helper.getView(R.id.iv_comic_cover_2);
        SimpleDraweeView sdvComicCover3 = helper.getView(R.id.iv_comic_cover_3);
        AppCompatCheckBox comicSelect = helper.getView(R.id.iv_selector_comic);
        // In manager mode a tap on the info block flips the checkbox, which fires the selection
        // listener bound below; otherwise row 0 opens the subscriptions screen and other rows open
        // the list's detail screen with the bean.
        helper.getView(R.id.rl_book_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsManagerBook) {
                    comicSelect.toggle();
                } else {
                    if (position == 0) {
                        //我的订阅
                        MySubscriberActivity.startActivity(mActivity);
                    } else {
                        BookDetailActivity.startActivity(mActivity, bean);
                    }
                }
            }
        });
        // Row 0 gets the subscription empty text and shows the three clock tips, other rows get
        // the empty-list text and hide them, so recycled holders never keep the previous row's
        // state.
        if (position == 0) {
            //我的订阅
            helper.setText(R.id.tv_empty_book, mActivity.getString(R.string.empty_collect));
            helper.setVisibility(R.id.tv_clock_tips1, View.VISIBLE);
            helper.setVisibility(R.id.tv_clock_tips2, View.VISIBLE);
            helper.setVisibility(R.id.tv_clock_tips3, View.VISIBLE);
        } else {
            //空书单
            helper.setText(R.id.tv_empty_book, mActivity.getString(R.string.my_empty_book_menu));
            helper.setVisibility(R.id.tv_clock_tips1, View.GONE);
            helper.setVisibility(R.id.tv_clock_tips2, View.GONE);
            helper.setVisibility(R.id.tv_clock_tips3, View.GONE);
        }
        List<BookComicInfoBean> comicList = bean.comic_info;
        // All three comic slots start invisible and become visible only when a non-null comic
        // fills them; a list with 2 comics leaves slot 3 invisible but still taking its space.
        helper.setVisibility(R.id.rl_comic_1, View.INVISIBLE);
        helper.setVisibility(R.id.rl_comic_2, View.INVISIBLE);
        helper.setVisibility(R.id.rl_comic_3, View.INVISIBLE);
        // A null comic_info shows the placeholder and a count of 0 without reading comic_num; an
        // empty non-null list shows the placeholder with the bean's own comic_num.
        if (comicList == null) { //新加空书单,会这样
            helper.setVisibility(R.id.tv_empty_book, View.VISIBLE); //展示empty item
            helper.setText(R.id.tv_book_comic_num, String.valueOf(0));
            setEmptyListener(helper.getView(R.id.tv_empty_book));
        } else {
            helper.setText(R.id.tv_book_comic_num, String.valueOf(bean.comic_num));
            if (comicList.isEmpty()) {
                helper.setVisibility(R.id.tv_empty_book, View.VISIBLE); //展示empty item
                setEmptyListener(helper.getView(R.id.tv_empty_book));
            } else {
                helper.setVisibility(R.id.tv_empty_book, View.GONE); //隐藏empty item
                // Slot i is filled from comicList index i-1 only when the list has at least i
                // items; a null entry at that index leaves the slot hidden.
                if (1 <= comicList.size()) {
                    final BookComicInfoBean comic1 = comicList.get(0);
                    if (comic1 != null) {
                        isUpate(comic1.isUpdate, helper.getView(R.id.tv_comic_upadte1));
                        Utils.setDraweeImage(sdvComicCover1, Utils.replaceFrontUrl_3_4(comic1.comic_id), itemWidth, itemHeight);
                        helper.setText(R.id.tv_chapter_name_1, comic1.last_chapter_name);
                        helper.setText(R.id.tv_comic_title_1, comic1.comic_name);
                        helper.setVisibility(R.id.rl_comic_1, View.VISIBLE);
                        // Cover clicks go through jump2Detail, so in manager mode they toggle this
                        // row's checkbox instead of opening the comic.
                        jump2Detail(helper.getView(R.id.iv_comic_cover_1), comic1.comic_id, comic1.comic_name, comicSelect, false);
                        if (position == 0) { //第一个显示打卡按钮和红点
                            TextView tvClockTips1 = helper.getTextView(R.id.tv_clock_tips1);
                            jump2Detail(tvClockTips1, comic1.comic_id, comic1.comic_name, comicSelect, true);
                            // Keeps this tip view and posts a guide event over EventBus; this runs
                            // on every bind of row 0 with a first comic, so subscribers may
                            // receive it more than once.
                            mTvClockTips = tvClockTips1;

                            EventBus.getDefault().post(new Intent("ACTION_SHOW_BOOK_GUIDE"));
                            setClockText(tvClockTips1, comic1);
                        }
                    }
                }
                if (2 <= comicList.size()) {
                    final BookComicInfoBean comic2 = comicList.get(1);
                    if (comic2 != null) {
                        isUpate(comic2.isUpdate, helper.getView(R.id.tv_comic_upadte2));
                        Utils.setDraweeImage(sdvComicCover2, Utils.replaceFrontUrl_3_4(comic2.comic_id), itemWidth, itemHeight);
                        helper.setText(R.id.tv_chapter_name_2, comic2.last_chapter_name);
                        helper.setText(R.id.tv_comic_title_2, comic2.comic_name);
                        helper.setVisibility(R.id.rl_comic_2, View.VISIBLE);
                        jump2Detail(helper.getView(R.id.iv_comic_cover_2), comic2.comic_id, comic2.comic_name, comicSelect, false);
                        if (position == 0) { //第一个显示打卡按钮
                            TextView tvClockTips2 = helper.getTextView(R.id.tv_clock_tips2);
                            jump2Detail(tvClockTips2, comic2.comic_id, comic2.comic_name, comicSelect, true);
                            setClockText(tvClockTips2, comic2);
                        }
                    }
                }
                if (3 <= comicList.size()) {
                    final BookComicInfoBean comic3 = comicList.get(2);
                    if (comic3 != null) {
                        isUpate(comic3.isUpdate, helper.getView(R.id.tv_comic_upadte3));
                        Utils.setDraweeImage(sdvComicCover3, Utils.replaceFrontUrl_3_4(comic3.comic_id), itemWidth, itemHeight);
                        helper.setText(R.id.tv_chapter_name_3, comic3.last_chapter_name);
                        helper.setText(R.id.tv_comic_title_3, comic3.comic_name);
                        helper.setVisibility(R.id.rl_comic_3, View.VISIBLE);
                        jump2Detail(helper.getView(R.id.iv_comic_cover_3), comic3.comic_id, comic3.comic_name, comicSelect, false);
                        // Only the third slot also makes its title block clickable.
                        jump2Detail(helper.getView(R.id.ll_title3), comic3.comic_id, comic3.comic_name, comicSelect, true);
                        if (position == 0) { //第一个显示打卡按钮
                            TextView tvClockTips3 = helper.getTextView(R.id.tv_clock_tips3);
                            jump2Detail(tvClockTips3, comic3.comic_id, comic3.comic_name, comicSelect, true);
                            setClockText(tvClockTips3, comic3);
                        }
                    }
                }
            }
        }

        // Row 0 never gets a visible checkbox, even in manager mode, so it stays out of the
        // selection.
        if (mIsManagerBook && position != 0) {
            helper.setVisibility(R.id.iv_selector_comic, View.VISIBLE);
            // The listener is attached before setChecked below, so restoring the state can fire
            // it; the contains checks keep duplicates out, and each call reports the current size
            // to onCheckAllListener.
            comicSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!selectSet.contains(bean)) {
                            selectSet.add(bean);
                        }
                    } else {
                        if (selectSet.contains(bean)) {
                            selectSet.remove(bean);
                        }
                    }
                    int selectSize = selectSet.size();
                    // All-selected means the count reaches getItemCount() minus one: with
                    // getItemCount() of 5, four checked beans count as all selected.
                    boolean isAllSelect = selectSize >= (getItemCount() - 1);
                    // Callers are told to enable their actions as soon as one bean is checked.
                    boolean isEnable = selectSize > 0;
                    if (onCheckAllListener != null) {
                        onCheckAllListener.onCheckAll(selectSize, isAllSelect, isEnable);
                    }
                }
            });
            comicSelect.setChecked(selectSet.contains(bean));
        } else {
            // Clearing the listener stops one bound to an earlier bean from firing on this
            // recycled checkbox, so a toggle from row 0's click handlers in manager mode changes
            // no selection.
            comicSelect.setOnCheckedChangeListener(null);
            helper.setVisibility(R.id.iv_selector_comic, View.GONE);
        }
    }

    private void setClockText(TextView textView, BookComicInfoBean comic) {
        // Maps DateHelper's clock status for the comic's clockTime to one of three styles: status
        // 2 uses the night style, 3 shows the streak with clockDays filled into the string, and
        // any other value falls back to the day style.
        switch (DateHelper.getInstance().getClockStatus(comic.clockTime)) {
            case 2: //晚上打卡
                textView.setBackgroundResource(R.drawable.shape_subscriber_clock_rect_bg_night);
                textView.setText(R.string.clock_subscriber_desc_rect_night);
                textView.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
                break;
            case 3: //已经打卡
                textView.setBackgroundResource(R.drawable.shape_subscriber_clock_rect_bg_continue);
                textView.setText(mContext.getString(R.string.clock_subscriber_desc_rect_continue, String.valueOf(comic.clockDays)));
                textView.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
                break;
            default:
                textView.setBackgroundResource(R.drawable.shape_subscriber_clock_rect_bg_day);
                textView.setText(R.string.clock_subscriber_desc_rect_day);
                textView.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
                break;
        }
    }


    /**
     * Shows the update badge when isUpdate is true and removes it from layout with GONE otherwise.
     */
    private void isUpate(boolean isUpdate, View view) {
        if (isUpdate) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    // Consumes clicks on the empty placeholder without doing anything
    private void setEmptyListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * In manager mode a click toggles the row's checkbox; otherwise it starts the comic detail
     * screen for comicId through Utils.startDetailActivityDoClock, passing the clicked view.
     */
    private void jump2Detail(View view, String comicId, String comicName, AppCompatCheckBox comicSelect, boolean nologin) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsManagerBook) {
                    comicSelect.toggle();
                } else {
                    Utils.startDetailActivityDoClock(view, mContext, comicId);
                }
            }
        });
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object bean) {
        // The create-book entry does nothing in manager mode; with no logged-in user it opens
        // login with the string LOGIN_SUCCESS_2_CREATE_BOOK, when the fragment reports the list
        // limit reached it shows a toast, and otherwise it opens CreateBookActivity.
        helper.getView(R.id.ll_create_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsManagerBook) {
                    if (App.getInstance().getUserBean() == null) {
                        LoginAccountActivity.startActivity(mActivity, "LOGIN_SUCCESS_2_CREATE_BOOK");
                    } else {
                        if (mBookCollectFragment.isBookFull()) {
                            PhoneHelper.getInstance().show(R.string.most_book_menu_number);
                        } else {
                            Utils.startActivity(v, mActivity, new Intent(mActivity, CreateBookActivity.class));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper canHolderHelper, int i, Object o) {

    }

    public void setDataChangeListener(BookCollectDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    public void setList(List<BookListBean> list) {
        // The listener is told before the base adapter receives the list, so it reacts while the
        // old rows are still shown.
        if (dataChangeListener != null) {
            dataChangeListener.onBookCollectDataChangeListener(isEmptyData(list));
        }
        super.setList(list);
    }

    /**
     * Empty means null, no entries, or exactly one entry whose bean or comic_info is null or
     * empty; one list holding 2 comics returns false, and two lists return false even if both hold
     * no comics.
     */
    public boolean isEmptyData(List<BookListBean> list) {
        return list == null || list.size() == 0 || (
                list.size() == 1 && (
                        list.get(0) == null ||
                                list.get(0).comic_info == null ||
                                list.get(0).comic_info.size() == 0
                )
        );
    }

}
