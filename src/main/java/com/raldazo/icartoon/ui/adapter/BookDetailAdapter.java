/*
 * Binds a grid of comics from one book list, sizing each cover cell to a 3:4 ratio from the screen
 * width and loading its cover image. The type passed at construction picks the tap behaviour: 1
 * opens a comic's detail screen, 2 posts a delete event on long press, and any other value adds no
 * click handler here. A manager mode collects checked beans in selectSet and reports counts to an
 * OnCheckAllListener.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookComicInfoBean;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookDetailAdapter extends CanRVAdapter<BookComicInfoBean> {

    private final int itemWidth = PhoneHelper.getInstance().dp2Px(105);
    private final int itemHeight = PhoneHelper.getInstance().dp2Px(140);
    /**
     * Cell height for three covers across the screen minus 40 dp, scaled by 4/3; if the screen is
     * 1080 px and 40 dp is 120 px, (1080-120)/3 is 320 and 320/3f*4 truncates to 426.
     */
    private final int height = (int) (((AutoLayoutConifg.getInstance().getScreenWidth() - PhoneHelper.getInstance().dp2Px(40)) / 3) / 3f * 4);
    private List<BookComicInfoBean> selectSet = new ArrayList<>();
    private boolean mIsManagerBook;

    private OnCheckAllListener onCheckAllListener;

    private int mType;

    public BookDetailAdapter(RecyclerView recyclerView,int type) {
        super(recyclerView, R.layout.item_grid_mine_colleciton);
        mType=type;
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
        // Selection starts at index 0, so every comic in the list is included.
        for (int i = 0; i < getList().size(); i++) {
            BookComicInfoBean bean = getList().get(i);
            selectSet.add(bean);
        }
        notifyDataSetChanged();
    }

    public List<BookComicInfoBean> getSelectorAll() {
        if (selectSet == null) {
            selectSet = new ArrayList<>();
        }
        return selectSet;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final BookComicInfoBean bean) {
        SimpleDraweeView sdvComicCover = helper.getView(R.id.iv_item);
        ViewGroup.LayoutParams layoutParams= sdvComicCover.getLayoutParams();
        // Height is forced on every bind so recycled cells keep the computed size; width is left
        // to the layout.
        layoutParams.height=height;
        sdvComicCover.setLayoutParams(layoutParams);

        final AppCompatCheckBox comicSelect = helper.getView(R.id.iv_selector_comic);

        String tempUrl = (String) sdvComicCover.getTag(R.id.sdv_image);
        // The image loads only when the URL tag read under sdv_image is empty or differs from this
        // comic's cover URL.
        if (TextUtils.isEmpty(tempUrl) || !Utils.replaceFrontUrl_3_4(bean.comic_id).equals(tempUrl)) {
            Utils.setDraweeImage(sdvComicCover, Utils.replaceFrontUrl_3_4(bean.comic_id), itemWidth, itemHeight);
        }
        // The cover URL is stored under the iv_item tag key.
        sdvComicCover.setTag(R.id.iv_item, Utils.replaceFrontUrl_3_4(bean.comic_id));
        helper.setText(R.id.tv_comic_title, bean.comic_name);
        helper.setText(R.id.tv_chapter_name, bean.last_chapter_name);

        // Type 1 is a saved book list: taps toggle the checkbox in manager mode or open the comic
        // with the source string collection_book.
        if (1==mType){
            // 收藏书单
            helper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsManagerBook) {
                        comicSelect.toggle();
                    } else {
                        Utils.startDetailActivity(v, (Activity) mContext, bean.comic_id, bean.comic_name, false, "collection_book");
                    }
                }
            });
        }else if (2==mType){
            // 从书架添加到书单
            helper.getView(R.id.ll_collection).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 删除添加入书单的漫画
                    final Intent intent = new Intent("ACTION_DELETE_HAS_ADD_COMIC");
                    intent.putExtra(BookComicInfoBean.class.getSimpleName(), bean);
                    EventBus.getDefault().post(intent);
                    return true;
                }
            });
        }


        if (mIsManagerBook) {
            helper.setVisibility(R.id.iv_selector_comic, View.VISIBLE);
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
                    // All-selected compares against the full item count, since no row is left out
                    // of selection here.
                    boolean isAllSelect = selectSize >= getItemCount();
                    boolean isEnable = selectSize > 0;
                    if (onCheckAllListener != null) {
                        onCheckAllListener.onCheckAll(selectSize, isAllSelect, isEnable);
                    }
                }
            });
            // Restoring the check state after attaching the listener can fire it; the contains
            // checks keep duplicates out of selectSet.
            comicSelect.setChecked(selectSet.contains(bean));
        } else {
            helper.setVisibility(R.id.iv_selector_comic, View.GONE);
        }

    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Registers ll_collection for the base adapter's child long-click handling.
        helper.setItemChildLongClickListener(R.id.ll_collection);
    }


}
