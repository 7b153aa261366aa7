package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.much.CanRVMuchAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import java.util.List;

/**
 * Multi-type list adapter for recommend items. Every item bean is cast to MainRecommendComicBean,
 * so any other bean type fails with a ClassCastException when it is read.
 */
public class RecommendAdapter extends CanRVMuchAdapter {

    /**
     * Passed unchanged to the click report in jump2Detail.
     */
    private String relatedCommicID;

    /**
     * Binds the click for one comic card. The analytics event fires first, then navigation, then
     * the group report, so the event is logged whichever target opens.
     */
    private void jump2Detail(View view, final MainRecommendComicBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext is cast to Activity here and below, so the adapter must be built with
                // an Activity context.
                UMengHelper.getInstance().onEventComicBookClick(view, bean, (Activity) mContext,getCurrentExitScreen());

                // TextUtils.isEmpty is true for both null and "", so either one falls through to
                // the comic detail screen.
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    WebActivity.startActivity((Activity) mContext, view, bean.actUrl);

                } else {
                    Utils.startDetailActivity(view, (Activity) mContext, bean.comicId, bean.comicName, false,"book_list");

                }

                // The report runs after navigation has started and catches every Throwable, so a
                // failed group lookup or report only prints a stack trace and never blocks the
                // jump.
                try {
                    // The group is looked up by the bean's own groupId, so the report gets the
                    // sibling list of the clicked card.
                    List list = getGroupItem(bean.groupId).list;
                    RHomeReportHelper.getInstance().recommonClickTypeItem(mContext, bean, list,relatedCommicID);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns the style used for font switching at a position. Header, footer and positions with
     * no bean all map to 0.
     */
    public int getTypeByPosition(int position){
        // ervTypes caches the resolved type by position. Entries stay valid only while each
        // position still holds the same item.
        CanRVMuchAdapter.ErvType ervType=ervTypes.get(position);
        if (ervType==null){
            ervType=getItemErvType(position);
            ervTypes.put(position,ervType);
        }
        MainRecommendComicBean bean = (MainRecommendComicBean) ervType.itemBean;
        // This null check runs before the header test, so a header with no bean also yields 0
        // without touching styleType.
        if (bean==null){
            return 0;
        }
        return ervType.isHeaderOrFooter?0:bean.styleType;
    }


    /**
     * Uses the same position cache as getTypeByPosition. Unlike that method, it does not skip
     * header or footer positions and may return null.
     */
    public MainRecommendComicBean getBeanByPosition(int position){
        CanRVMuchAdapter.ErvType ervType=ervTypes.get(position);
        if (ervType==null){
            ervType=getItemErvType(position);
            ervTypes.put(position,ervType);
        }
        MainRecommendComicBean bean = (MainRecommendComicBean) ervType.itemBean;

        return bean;
    }

    /**
     * The title gets the extra true flag and the "more" label does not. mContext must be a
     * BaseActivity or the cast fails.
     */
    private void changeMainHeaderColorful(CanHolderHelper helper) {
        BaseActivity mContext = (BaseActivity) this.mContext;
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_special_title), true);
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_more));
    }

    /**
     * 根据当前item样式（及布局id）切换字体
     */
    private void changeColorful(CanHolderHelper helper, MainRecommendComicBean bean) {
        BaseActivity mContext = (BaseActivity) this.mContext;


        // Unlisted styles, such as 0, 15, 18 to 22 and 25 to 28, get no font change. A style whose
        // text views are not set here keeps the default font.
        switch (bean.styleType) {

            case -1:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));

                break;

            // Style 1 shares the two-slot set used by style 4.
            case 1:
                initColorType4(helper, mContext);
                break;

            case 2:
                initColorType2(helper, mContext);
                break;

            case 3:

                // Within style 3, only the sub_3 layout has a single name and description. Every
                // other layout uses the type 2 set.
                if (bean.layoutId == R.layout.view_main_subject_sub_3) {
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));

                } else {
                    initColorType2(helper, mContext);

                }
                break;

            case 4:
                initColorType4(helper, mContext);
                break;
            case 5:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name3));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc3));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human3));

                break;

            case 6:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_update));

                break;

            case 7:
                // Styles 7 and 9 both test for the sub_7 layout. Any other layout falls back to
                // the two-slot set.
                if (bean.layoutId == R.layout.view_main_subject_sub_7) {
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_update));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));

                } else {
                    initColorType4(helper, mContext);

                }


                break;

            case 8:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_3));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human));

                break;

            case 9:
                if (bean.layoutId == R.layout.view_main_subject_sub_7) {
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_update));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));

                } else {
                    initColorType4(helper, mContext);

                }


                break;


            case 10:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_1));
                break;


            case 11:

                // Style 11 on the sub_10 layout gets the full set with update, hint and tags.
                // Other layouts get only the name, tags and score.
                if (bean.layoutId == R.layout.view_main_subject_sub_10) {
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_upadte));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_1));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_2));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_3));

                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_upadte_hint));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_score));

                } else {
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_1));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_2));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_3));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_score));



                }

                break;


            case 12:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human2));
                break;


            case 13:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_upadte));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag_3));

                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_upadte_hint));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_score));

                break;

            case 14:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_score));

                break;

            case 16:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_update));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human));

                break;

            case 17:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human));

                break;


            case 23:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc2));
                break;


            case 24:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_update1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_update2));
                break;


            case 29:
            case 30:
            case 31:

                // For styles 29 to 31, the three-slot set covers every "_h" layout and the plain
                // sub_31 layout. sub_29 has one slot and sub_30 has two. Any other layout changes
                // no fonts.
                if (bean.layoutId == R.layout.view_main_subject_sub_29_h
                        || bean.layoutId == R.layout.view_main_subject_sub_30_h
                        || bean.layoutId == R.layout.view_main_subject_sub_31_h
                        || bean.layoutId == R.layout.view_main_subject_sub_31) {

                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc1));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc2));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name3));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc3));

                } else if (bean.layoutId == R.layout.view_main_subject_sub_29) {
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc));

                } else if (bean.layoutId == R.layout.view_main_subject_sub_30) {

                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc1));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_desc2));

                }


                break;

            // Styles 34 and 35 share a four-slot layout with name and human text only.
            case 34:
            case 35:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human1));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human2));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name3));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human3));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name4));
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_human4));

                break;

        }
    }


    /**
     * Shared two-slot set, used for styles 1 and 4 and as the fallback for 7 and 9.
     */
    private void initColorType4(CanHolderHelper helper, BaseActivity activity) {
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_name1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_desc1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_human1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_name2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_desc2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_human2));


    }


    /**
     * Screen page sent with the click event. It defaults to 1 when no ScreenPageListener is
     * attached.
     */
    private int getCurrentExitScreen(){
        return screenPageListener!=null? screenPageListener.getScreenPage() : 1;
    }

    private ScreenPageListener screenPageListener;
}
