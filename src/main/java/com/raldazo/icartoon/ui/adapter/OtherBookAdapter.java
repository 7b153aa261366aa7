/*
 * Binds each book list to a card showing its title, comic count and up to three comic covers, each
 * with an update badge, last chapter and name. The card's info area opens OtherBookDetailActivity
 * for the list, and each filled cover opens that comic's detail screen. A null comic list and an
 * empty one both show the empty-book hint, but only the null case sets the count to 0. Otherwise
 * the count comes from comic_num, not from the list size. All three cover slots are made invisible
 * before filling, so recycled rows do not keep old covers.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookComicInfoBean;
import com.raldazo.icartoon.model.BookListBean;
import com.raldazo.icartoon.ui.shelves.OtherBookDetailActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

public class OtherBookAdapter extends CanRVAdapter<BookListBean> {

    /**
     * Used for the hint string and to open the book detail screen. mContext is used for the comic
     * detail screen and for theme lookups.
     */
    private Activity mActivity;
    private final int w, h;

    public OtherBookAdapter(RecyclerView rv, Activity activity) {
        super(rv, R.layout.item_book_collect);
        mActivity = activity;
        // Cover size is 105 by 140 dp converted to pixels once. 105/140 = 0.75, the 3:4 ratio of
        // the replaceFrontUrl_3_4 images.
        this.w = PhoneHelper.getInstance().dp2Px(105);
        this.h = PhoneHelper.getInstance().dp2Px(140);
    }

    /**
     * The badge is shown when the flag is true and removed from layout (GONE) when it is false.
     */
    private void isUpate(boolean isTrue, View view) {
        if (isTrue) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * A no-op listener makes the hint clickable, so taps on it are taken by the hint and do not
     * reach a parent view.
     */
    private void setEmptyListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Sets a click that opens the comic's detail screen with the source tag collection_book and
     * comic ids captured at bind time.
     */
    private void jump2Detail(View view, final String comicId, final String comicName, final AppCompatCheckBox checkBox) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startDetailActivity(v, mContext, comicId, comicName, false, "collection_book");
            }
        });
    }


    /**
     * Resolves a theme attribute and returns its raw data, which for a color attribute is the
     * color. If the attribute does not resolve, the data of the fresh TypedValue, 0, is returned.
     */
    public int getThemeColor(int id) {
        TypedValue typedValue = new TypedValue();
        mContext.getTheme().resolveAttribute(id, typedValue, true);
        return typedValue.data;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final BookListBean bean) {


        helper.setText(R.id.tv_book_title, bean.title);

        final SimpleDraweeView imgComic1 = (SimpleDraweeView) helper.getView(R.id.iv_comic_cover_1);
        final SimpleDraweeView imgComic2 = (SimpleDraweeView) helper.getView(R.id.iv_comic_cover_2);
        final SimpleDraweeView imgComic3 = (SimpleDraweeView) helper.getView(R.id.iv_comic_cover_3);
        final AppCompatCheckBox checkBox = (AppCompatCheckBox) helper.getView(R.id.iv_selector_comic);
        // The info-area listener is bound before the null check, so it works for lists without
        // comics too.
        helper.getView(R.id.rl_book_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherBookDetailActivity.startActivity(mActivity, bean);
            }
        });
        //设置文案
        helper.setText(R.id.tv_empty_book, mActivity.getString(R.string.empty_book_menu));
        List<BookComicInfoBean> listComic = bean.comic_info;
        // A null comic list shows the empty hint and a count of 0, hides the cover slots, then
        // returns.
        if (listComic == null) {
            //显示空列表view
            helper.setVisibility(R.id.tv_empty_book, View.VISIBLE);
            helper.setVisibility(R.id.rl_comic_1, View.INVISIBLE);
            helper.setVisibility(R.id.rl_comic_2, View.INVISIBLE);
            helper.setVisibility(R.id.rl_comic_3, View.INVISIBLE);
            helper.setText(R.id.tv_book_comic_num, String.valueOf(0));
            setEmptyListener(helper.getView(R.id.tv_empty_book));
            return;
        } else {
            // For a non-null list the count shown is comic_num, which need not equal
            // listComic.size(). For example, 3 covers can sit beside a count of 12.
            helper.setText(R.id.tv_book_comic_num, String.valueOf(bean.comic_num));
        }

        // This is the same layout as the null case, except the count set above is kept.
        if (listComic.isEmpty()) {
            //显示空列表view
            helper.setVisibility(R.id.tv_empty_book, View.VISIBLE);
            helper.setVisibility(R.id.rl_comic_1, View.INVISIBLE);
            helper.setVisibility(R.id.rl_comic_2, View.INVISIBLE);
            helper.setVisibility(R.id.rl_comic_3, View.INVISIBLE);
            setEmptyListener(helper.getView(R.id.tv_empty_book));
        } else {
            helper.setVisibility(R.id.tv_empty_book, View.GONE);
            //三本漫画设置不可见
            helper.setVisibility(R.id.rl_comic_1, View.INVISIBLE);
            helper.setVisibility(R.id.rl_comic_2, View.INVISIBLE);
            helper.setVisibility(R.id.rl_comic_3, View.INVISIBLE);

            // Slots fill in order. A list of 2 shows slots 1 and 2 and leaves slot 3 invisible,
            // and a list of 5 shows only the first 3.
            if (1 <= listComic.size()) {
                //设置第一本漫画的封面，和章节
                BookComicInfoBean mComicInfo = listComic.get(0);
                // A null entry leaves its slot invisible, but later slots are still filled.
                if (mComicInfo != null) {
                    isUpate(mComicInfo.isUpdate, helper.getView(R.id.tv_comic_upadte1));
                    Utils.setDraweeImage(
                            imgComic1,
                            Utils.replaceFrontUrl_3_4(mComicInfo.comic_id),
                            w, h
                    );
                    helper.setText(R.id.tv_chapter_name_1, mComicInfo.last_chapter_name);
                    helper.setText(R.id.tv_comic_title_1, mComicInfo.comic_name);
                    helper.setVisibility(R.id.rl_comic_1, View.VISIBLE);
                    // Each cover's listener is bound again on every bind, which replaces the
                    // previous comic's target in recycled views.
                    jump2Detail(imgComic1, mComicInfo.comic_id, mComicInfo.comic_name, checkBox);
                }
            }
            // The second slot follows the same steps as the first, using index 1 and the views
            // numbered 2.
            if (2 <= listComic.size()) {
                BookComicInfoBean mComicInfo = listComic.get(1);
                if (mComicInfo != null) {
                    isUpate(mComicInfo.isUpdate, helper.getView(R.id.tv_comic_upadte2));
                    Utils.setDraweeImage(
                            imgComic2,
                            Utils.replaceFrontUrl_3_4(mComicInfo.comic_id),
                            w, h);
                    helper.setText(R.id.tv_chapter_name_2, mComicInfo.last_chapter_name);
                    helper.setText(R.id.tv_comic_title_2, mComicInfo.comic_name);
                    helper.setVisibility(R.id.rl_comic_2, View.VISIBLE);
                    jump2Detail(imgComic2, mComicInfo.comic_id, mComicInfo.comic_name, checkBox);
                }
            }
            // The third slot uses index 2. Any comics after it are never shown on the card.
            if (3 <= listComic.size()) {
                BookComicInfoBean mComicInfo = listComic.get(2);
                if (mComicInfo != null) {
                    isUpate(mComicInfo.isUpdate, helper.getView(R.id.tv_comic_upadte3));
                    Utils.setDraweeImage(imgComic3,
                            Utils.replaceFrontUrl_3_4(mComicInfo.comic_id),
                            w, h);
                    helper.setText(R.id.tv_chapter_name_3, mComicInfo.last_chapter_name);
                    helper.setText(R.id.tv_comic_title_3, mComicInfo.comic_name);
                    helper.setVisibility(R.id.rl_comic_3, View.VISIBLE);
                    jump2Detail(imgComic3, mComicInfo.comic_id, mComicInfo.comic_name, checkBox);
                }
            }
        }
    }

    @Override
    protected void setItemListener(final CanHolderHelper helper) {

    }
}
