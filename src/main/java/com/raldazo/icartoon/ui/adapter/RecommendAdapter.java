/*
 * Binds the rows of a grouped recommendation list, where each group is a section with a header
 * row, child rows and a footer row. The header and footer carry the title and the more and
 * change-batch buttons. setView picks how to bind a row by its layout id: single-comic rows, rows
 * of two or three comics, ranked rows, cover-button rows, horizontal lists and pagers that get
 * adapters of their own, ad rows filled from one shared fetched list, and a stacked ranked list.
 * Every clickable comic goes through jump2Detail, which logs the click with the current screen
 * page, opens a web page or the comic detail, then reports the click with its group's rows. For
 * that report, the group index is written into each bean while binding. Pixel sizes are computed
 * once in the constructor and reused by every bind, and fonts, plus an optional single text
 * colour, are applied after the content is set.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canadapter.much.CanRVMuchAdapter;
import com.canyinghao.canadapter.much.MuchItemBean;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import java.util.List;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.canyinghao.canadapter.CanHolderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.MainViewPagerBean;
import com.raldazo.icartoon.ui.main.RecommendMoreActivity;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;
import java.util.ArrayList;

/**
 * Binds recommended comic rows. Each row bean carries its entries in arowList, plus row-level
 * settings such as groupId, interwidth and styleType.
 *
 * Multi-type list adapter for recommend items. Every item bean is cast to MainRecommendComicBean,
 * so any other bean type fails with a ClassCastException when it is read.
 */
public class RecommendAdapter extends CanRVMuchAdapter {

    private int notifyDataAdd;
    private boolean showNoData;
    /**
     * Read only when a viewpager3 row is bound, where it goes to that pager adapter; no other path
     * uses it.
     */
    private boolean isCircle;
    /**
     * When true, setView recolours every text view of the bound row as its last step. Most pager
     * and list adapters built during binding also receive the flag.
     */
    private boolean isTitleWhite;
    /**
     * Sent with each click report made in jump2Detail. It stays null until set.
     */
    private String relatedCommicID;
    /**
     * Ad objects returned by the feed helper, shared by every ad row. A row picks one by its
     * sdkAdvPosition modulo the list size. Null or empty means the next ad row starts a new fetch,
     * and reSet frees the held ads.
     */
    private List advList;
    /**
     * The activity given to the constructor. It is handed to every child adapter and used by
     * changeFont(View, int), while the other paths cast the inherited mContext instead.
     */
    private Activity mActivity;

    /**
     * Listener attached to the whole view of a footer row whose layout matches either footer id.
     * setView reads it at bind time, so set it before those rows bind.
     */
    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    private View.OnClickListener mOnClickListener;

    /**
     * Layout id that marks a collection footer row. It stays 0 until set, and setView compares
     * every row's layoutId with both footer ids before anything else.
     */
    public void setBookCollectLayoutId(int bookCollectFooterLayoutId) {
        this.bookCollectFooterLayoutId = bookCollectFooterLayoutId;
    }

    private int bookCollectFooterLayoutId;

    /**
     * Layout id that marks a history footer row; setView treats it like the collection footer id.
     */
    public void setHistoryFooterLayoutId(int historyFooterLayoutId) {
        this.historyFooterLayoutId = historyFooterLayoutId;
    }

    private int historyFooterLayoutId;
    /**
     * Sizes are converted to pixels once here and kept for every bind. w by h is the cover request
     * size, withBig is the screen width and hightBig half of it. The three inner and three outer
     * spacings match interwidth and outerwidth values 0, 1 and 2. textPadingLeftRight is the text
     * inset used when outerwidth is 0. Only the first ScreenPageListener passed in is used.
     */
    public RecommendAdapter(RecyclerView recyclerView, Activity mActivity, ScreenPageListener... onScreenPageListener) {
        super(recyclerView);
        this.mActivity = mActivity;

        w = PhoneHelper.getInstance().dp2Px(105f);
        h = PhoneHelper.getInstance().dp2Px(140f);

        // Screen width from the auto-layout config. hightBig keeps a two-to-one box: for example,
        // a width of 1080 gives 540.
        withBig = AutoLayoutConifg.getInstance().getScreenWidth();
        hightBig = withBig / 2;

        // Spacings for interwidth 0, 1 and 2, read by setInterWidth, getRecommendInterWidth and
        // the pager adapters that take all three.
        auto_inter_0 = PhoneHelper.getInstance().dp2Px(2);
        auto_inter_1 = PhoneHelper.getInstance().dp2Px(10);
        auto_inter_2 = PhoneHelper.getInstance().dp2Px(18);

        // Outer spacings for outerwidth 0, 1 and 2, read through getRecommendOuterWidth.
        auto_outer_0 = PhoneHelper.getInstance().dp2Px(0);
        auto_outer_1 = PhoneHelper.getInstance().dp2Px(10);
        auto_outer_2 = PhoneHelper.getInstance().dp2Px(18);
        // Left inset that setTextLeftSpacePading applies when a comic's outerwidth is 0.
        textPadingLeftRight = PhoneHelper.getInstance().dp2Px(6);
        // Use a shared listener when one is passed in, else register our own on the list
        if (onScreenPageListener != null && onScreenPageListener.length > 0)
            screenPageListener = onScreenPageListener[0];
        else {
            screenPageListener = new ScreenPageListener();
            // The listener must receive this list's scroll events for getScreenPage to follow
            // them. A listener passed in is not registered here.
            recyclerView.addOnScrollListener(screenPageListener);
        }
    }

    public void addNotifyDataAdd() {
        notifyDataAdd++;
    }

    public boolean getShowNoData() {
        return showNoData;
    }

    public void setShowNoData(boolean showNoData) {
        this.showNoData = showNoData;
    }

    /**
     * Takes effect on the next bind: setView and the child adapters created during that bind read
     * it.
     */
    public void setTitleWhite(boolean isTitleWhite){
        this.isTitleWhite = isTitleWhite;
    }

    /**
     * Read when a viewpager3 row is bound, so set it before that row binds.
     */
    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public void setRelatedCommicID(String relatedCommicID) {
        this.relatedCommicID = relatedCommicID;
    }

    /**
     * Exposes the outer spacing levels computed in the constructor.
     */
    public int getAuto_outer_0() {
        return auto_outer_0;
    }

    public int getAuto_outer_1() {
        return auto_outer_1;
    }

    public int getAuto_outer_2() {
        return auto_outer_2;
    }

    private int auto_outer_0;
    private int auto_outer_1;
    private int auto_outer_2;
    private int auto_inter_0;
    private int auto_inter_1;
    private int auto_inter_2;

    private int textPadingLeftRight;

    /**
     * Cover width and height in pixels, used to size the image requests.
     */
    private final int w;
    private final int h;
    /**
     * Screen width and half of it, both fixed at construction.
     */
    private final int withBig;
    private final int hightBig;

    private int screenPage = 1;
    /**
     * Tracks which screen page the list is on. It is shared with every child adapter and read on
     * every click.
     */
    private ScreenPageListener screenPageListener;

    /**
     * Slot ids in order: index i is the slot for arowList entry i. showItems and the cover-button
     * rows depend on this order, and it caps those rows at ten slots.
     */
    private static final int[] ITEM_IDS = {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5,
            R.id.item6, R.id.item7, R.id.item8, R.id.item9, R.id.item10};

    /**
     * Binds a row by the layout RecommendFragmentHelper chose for its module style: the section's
     * title row and its more / change-batch row, ad rows, one-comic rows, rows of two or three
     * comics (three ranked ones in the "_h" heads of styles 29-31), rows of cover buttons, and the
     * modules that carry a pager or a horizontal list of their own. The history and shelf screens
     * add one row of their own footer layout, which takes their click listener.
     */
    @Override
    protected void setView(CanHolderHelper helper, int position, int type, int index, MuchItemBean item) {
        final MainRecommendComicBean bean = (MainRecommendComicBean) item;
        // Group of the row at this adapter position. It is final, so the change-batch listener
        // below still refers to this group when tapped later.
        final int group = getItemErvType(position).group;
        // jump2Detail reports a click with the rows of the group the row belongs to
        bean.groupId = group;
        int layout = bean.layoutId;
        // Footer ids are tested before the row type. A matching footer row only gets the click
        // listener; nothing else is bound and no recolouring happens.
        if (layout == historyFooterLayoutId || layout == bookCollectFooterLayoutId) {
            helper.getConvertView().setOnClickListener(mOnClickListener);
            return;
        }
        // Header and footer rows share the more and change-batch buttons, so both layouts must
        // contain tv_more and tv_change.
        if (type != TYPE_CHILD) {
            // The footer (Mht, Iym) has no title; the paging state sits on the header or the footer.
            if (type == TYPE_HEADER) {
                helper.setText(R.id.tv_special_title, bean.title);
                setTextPadding(helper.getTextView(R.id.tv_special_title), bean);
            }
            // More shows only when isshowmore is 1 and there is somewhere to go. For example,
            // isshowmore 1 with book_id 0 and an empty show_more_url stays hidden, while the same
            // row with a non-zero book_id shows it.
            boolean more = bean.isshowmore == 1 && (bean.book_id != 0 || !TextUtils.isEmpty(bean.show_more_url));
            helper.setVisibility(R.id.tv_more, more ? View.VISIBLE : View.GONE);
            helper.setVisibility(R.id.tv_change, bean.isShowChange ? View.VISIBLE : View.GONE);
            // A url wins over the book id: when both are set, the web page opens.
            helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.show_more_url)) {
                        WebActivity.startActivity(mContext, v, bean.show_more_url);
                    } else {
                        RecommendMoreActivity.startActivity(mContext, 1, bean.book_id, 0);
                    }
                }
            });
            // The returned rows are a sub-list view of bean.banners and replace the group's list,
            // and notifyDataSetChanged then rebinds. A null result (no banners, or fewer than one
            // page) leaves the group unchanged.
            helper.getView(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<MainRecommendComicBean> rows = switchList(bean);
                    if (rows != null) {
                        getGroupItem(group).list = rows;
                        notifyDataSetChanged();
                    }
                }
            });
            // Passes the title, with the extra true flag, and the more text to Utils.changeFont;
            // this runs for headers and footers alike.
            changeMainHeaderColorful(helper);
        } else {
            switch (layout) {
                case R.layout.item_main_adv:
                    // The ad bean copies the row's sdkAdvPosition, which picks the ad. With 3 ads
                    // held, position 7 uses ad 7 % 3 = 1.
                    SdkTypeBean sdkTypeBean = new SdkTypeBean(bean);
                    sdkTypeBean.sdkAdvPosition = bean.sdkAdvPosition;
                    addAdv(sdkTypeBean, (ViewGroup) helper.getView(R.id.fl_content));
                    break;
                case R.layout.view_main_subject_sub_kind:
                case R.layout.view_main_subject_sub_3:
                case R.layout.view_main_subject_sub_6:
                case R.layout.view_main_subject_sub_7:
                case R.layout.view_main_subject_sub_8:
                case R.layout.view_main_subject_sub_9:
                case R.layout.view_main_subject_sub_10:
                case R.layout.view_main_subject_sub_11:
                case R.layout.view_main_subject_sub_13:
                case R.layout.view_main_subject_sub_15:
                case R.layout.view_main_subject_sub_16:
                case R.layout.view_main_subject_sub_29:
                    // These layouts show one comic, read from the row bean itself rather than from
                    // arowList.
                    SimpleDraweeView cover = helper.getView(R.id.iv_comic_cover);
                    cover.setAspectRatio(Utils.getAspectRatio(bean));
                    Utils.setDraweeImage(cover, Utils.getBookImageUrl(bean), w, h);
                    helper.setText(R.id.tv_comic_name, bean.comicName);
                    helper.setText(R.id.tv_comic_desc, bean.comicFeature);
                    helper.setText(R.id.tv_comic_update, bean.newChapter);
                    helper.setText(R.id.tv_comic_human, Utils.getStringByLongNumber(bean.hot));
                    helper.setText(R.id.tv_comic_score, Utils.formatScore(bean.comicScore));
                    setTags(R.id.tv_comic_tag_1, R.id.tv_comic_tag_2, R.id.tv_comic_tag_3, bean, helper);
                    // tv_comic_human is the show view and tv_comic_desc the tag view for
                    // isshowdetail. A value of 0 hides both, 1 shows the count, 2 shows the
                    // description, and any other value shows both.
                    initViewShowDetail(helper, bean, new int[]{R.id.tv_comic_human}, new int[]{R.id.tv_comic_desc});
                    // A tap anywhere on the row opens this comic.
                    jump2Detail(helper.getConvertView(), bean);
                    break;
                case R.layout.view_main_subject_sub_1_h:
                case R.layout.view_main_subject_sub_4_h:
                case R.layout.view_main_subject_sub_12_h:
                case R.layout.view_main_subject_sub_23:
                case R.layout.view_main_subject_sub_24:
                case R.layout.view_main_subject_sub_27:
                case R.layout.view_main_subject_sub_30:
                    // showItems runs first because initViewType4 never changes slot visibility, so
                    // slots beyond the list stay invisible.
                    showItems(helper, bean.arowList.size());
                    initViewType4(helper, bean);
                    break;
                case R.layout.view_main_subject_sub_2_h:
                case R.layout.view_main_subject_sub_5_h:
                case R.layout.view_main_subject_sub_25:
                case R.layout.view_main_subject_sub_31:
                    // initViewType2 handles visibility itself, so these layouts need no showItems
                    // call.
                    initViewType2(helper, bean);
                    break;
                case R.layout.view_main_subject_sub_29_h:
                case R.layout.view_main_subject_sub_30_h:
                case R.layout.view_main_subject_sub_31_h:
                    // set3HeaderData only makes filled slots visible, so showItems first hides the
                    // unfilled slots a recycled row may still show.
                    showItems(helper, bean.arowList.size());
                    set3HeaderData(bean, helper, helper.getConvertView());
                    break;
                case R.layout.view_main_subject_sub_32:
                case R.layout.view_main_subject_sub_33:
                case R.layout.view_main_subject_sub_34:
                case R.layout.view_main_subject_sub_43:
                case R.layout.view_main_subject_sub_44:
                case R.layout.view_main_subject_sub_45:
                case R.layout.view_main_subject_sub_47:
                case R.layout.view_main_subject_sub_48:
                case R.layout.view_main_subject_sub_52:
                case R.layout.view_main_subject_sub_53:
                case R.layout.view_main_subject_sub_54:
                case R.layout.view_main_subject_sub_55:
                case R.layout.view_main_subject_sub_56:
                case R.layout.view_main_subject_sub_57:
                case R.layout.view_main_subject_sub_58:
                case R.layout.view_main_subject_sub_59:
                case R.layout.view_main_subject_sub_60:
                case R.layout.view_main_subject_sub_61:
                case R.layout.view_main_subject_sub_62:
                case R.layout.view_main_subject_sub_63:
                case R.layout.view_main_subject_sub_64:
                case R.layout.view_main_subject_sub_65:
                case R.layout.view_main_subject_sub_66:
                case R.layout.view_main_subject_sub_67:
                case R.layout.view_main_subject_sub_68:
                case R.layout.view_main_subject_sub_70:
                case R.layout.view_main_subject_sub_71:
                    // one cover button per comic of the row, ten at most
                    showItems(helper, bean.arowList.size());
                    setActionBtn(bean, helper);
                    // Fonts change only for the action texts of filled slots. For example, 4
                    // comics change tv_action_des_1 through tv_action_des_4.
                    changeFont(helper.getConvertView(), bean.arowList.size());
                    break;
                case R.layout.view_main_subject_sub_42:
                case R.layout.view_main_subject_sub_49:
                case R.layout.view_main_subject_sub_51:
                case R.layout.view_main_subject_sub_69:
                    // The sub-adapter is picked by layout, and anything other than 42, 49 or 51
                    // gets the 69 adapter. The 51 adapter is the only one built without
                    // isTitleWhite.
                    RecyclerView recycler = horizontal(helper, R.id.recycler);
                    // Spacing comes from the row's interwidth; unknown values fall back to
                    // auto_inter_1.
                    int space = getRecommendInterWidth(bean.interwidth);
                    setRowAdapter(recycler, layout == R.layout.view_main_subject_sub_42 ? new MainSubjectRecyclerViewAdapter42(recycler, space, isTitleWhite, mActivity, screenPageListener)
                            : layout == R.layout.view_main_subject_sub_49 ? new MainSubjectRecylerViewAdapter49(recycler, space, isTitleWhite, mActivity, screenPageListener)
                            : layout == R.layout.view_main_subject_sub_51 ? new MainSubjectRecylerViewAdapter51(recycler, space, mActivity, screenPageListener)
                            : new MainSubjectRecyclerAdapter69(recycler, space, isTitleWhite, mActivity, screenPageListener), bean.arowList);
                    break;
                case R.layout.view_main_subject_sub_75:
                    // the big pictures page along; a tap on a thumbnail below scrolls the thumbnails to it
                    RecyclerView top = horizontal(helper, R.id.recycler_top);
                    // Both lists receive the same bean.banners, one as large pictures and one as
                    // thumbnails.
                    setRowAdapter(top, new MainSubjectRecyclerPagerAdapter75Top(top, mActivity, screenPageListener), bean.banners);
                    RecyclerView thumbs = horizontal(helper, R.id.recycler);
                    setRowAdapter(thumbs, new MainSubjectViewpagerAdapter75(thumbs, mActivity, screenPageListener), bean.banners);
                    break;
                case R.layout.view_main_item_15:
                    // The comics are inflated into ll_content again on each bind rather than held
                    // in fixed slots.
                    add15Item(bean, (LinearLayout) helper.getView(R.id.ll_content));
                    break;
                default:
                    // the pager modules: banners (18-20, 72, 77, 21), pages of 3 or 2 covers (36, 22),
                    // pages built by the helper (39-41, 46, 50), 74, and 37 / 38 with a list below
                    UltraViewPager pager = helper.getView(R.id.ultra_viewpager);
                    // The pager adapter is built first, then any second part that 37 or 38 has
                    // below it. setPager reads the row's isAutoSlide for each pager it sets.
                    setPager(pager, getPagerAdapter(bean, pager), bean);
                    if (layout == R.layout.view_main_subject_sub_37) {
                        RecyclerView bottom = horizontal(helper, R.id.recycler);
                        // Layout 37 shows banners in the pager and arowList in the list below it.
                        setRowAdapter(bottom, new MainSubjectViewpagerAdapter37Bottom(bottom, mActivity, screenPageListener), bean.arowList);
                    } else if (layout == R.layout.view_main_subject_sub_38) {
                        UltraViewPager bottom = helper.getView(R.id.viewpager);
                        // Layout 38 also passes the row bean, so the lower pager follows the same
                        // isAutoSlide and page-count rule.
                        setPager(bottom, new MainSubjectViewpagerAdapter38Bottom(bean.arowList, mActivity, bottom, screenPageListener), bean);
                    }
                    break;
            }
            // Fonts are applied after the content and only for child rows, chosen by styleType.
            changeColorful(helper, bean);
        }
        // Applied last and to header and child rows alike, so it overrides any text colour set
        // above.
        if (isTitleWhite) {
            setAllTextColor((ViewGroup) helper.getConvertView());
        }
    }

    /**
     * The pager adapter of a pager module row, chosen by its layout (and by style for the banner
     * layout that styles 18, 19, 20 and 77 share).
     */
    private PagerAdapter getPagerAdapter(MainRecommendComicBean bean, UltraViewPager pager) {
        // Layout is checked first; styleType decides only when no layout matches. For example, a
        // style 20 row gets MainSubjectViewpagerAdapter2, while a style 18 row, like any other
        // unlisted style, gets MainSubjectViewpagerAdapter.
        switch (bean.layoutId) {
            case R.layout.view_main_subject_viewpager3:
                return new MainSubjectViewpagerAdapter3(bean.banners, auto_inter_0, auto_inter_1, auto_inter_2, mActivity, pager, isCircle, screenPageListener);
            case R.layout.view_main_subject_viewpager36:
                // Covers are grouped three per page. With 8 banners that makes two pages, and the
                // last two banners are not shown.
                return new MainSubjectViewpagerAdapter36(getPages(bean.banners, 3), pager, auto_inter_0, auto_inter_1, auto_inter_2, mActivity, screenPageListener);
            case R.layout.view_main_subject_viewpager4:
                // Two covers per page, so an odd last banner is dropped.
                return new MainSubjectViewpagerAdapter4(getPages(bean.banners, 2), pager, auto_inter_0, auto_inter_1, auto_inter_2, isTitleWhite, mActivity, screenPageListener);
            case R.layout.view_main_subject_sub_37:
                return new MainSubjectViewpagerAdapter37Top(bean.banners, mActivity, pager, screenPageListener);
            case R.layout.view_main_subject_sub_38:
                return new MainSubjectViewpagerAdapter38Top(bean.banners, mActivity, pager, screenPageListener);
            case R.layout.view_main_subject_sub_39:
            case R.layout.view_main_subject_sub_40:
            case R.layout.view_main_subject_sub_41:
                return new MainSubjectViewpagerAdapter39(bean.banners, mActivity, pager, isTitleWhite, screenPageListener);
            case R.layout.view_main_subject_sub_46:
                return new MainSubjectViewpagerAdapter46(bean.banners, mActivity, pager, isTitleWhite, screenPageListener);
            case R.layout.view_main_subject_sub_50:
                return new MainSubjectViewpagerAdapter50(bean.banners, mActivity, pager, isTitleWhite, screenPageListener);
            case R.layout.view_main_subject_sub_74:
                return new MainSubjectViewpagerAdapter74(bean.banners, mActivity, pager, screenPageListener);
        }
        switch (bean.styleType) {
            case 19:
                return new MainSubjectViewpagerAdapter1(bean.banners, mActivity, pager, isTitleWhite, screenPageListener);
            case 20:
                return new MainSubjectViewpagerAdapter2(bean.banners, mActivity, pager, isTitleWhite, screenPageListener);
            case 77:
                return new MainSubjectViewpagerAdapter77(bean.banners, mActivity, pager, isTitleWhite, screenPageListener);
        }
        return new MainSubjectViewpagerAdapter(bean.banners, mActivity, pager, isTitleWhite, screenPageListener);
    }

    /**
     * The pager is as high as its highest page; pages loop and turn by themselves when the module
     * slides automatically and has more than one page.
     */
    private void setPager(UltraViewPager pager, PagerAdapter adapter, MainRecommendComicBean bean) {
        // A single page never loops or turns. For example, isAutoSlide 1 with one page gives slide
        // false.
        boolean slide = bean.isAutoSlide == 1 && adapter.getCount() > 1;
        pager.setAutoMeasureHeight(true);
        pager.setInfiniteLoop(slide);
        pager.setAdapter(adapter);
        if (slide) {
            // Turns the pager by itself, with 3000 passed as the turn interval.
            pager.setAutoScroll(3000);
        } else {
            // Stops any turning that a recycled pager was given by an earlier bind.
            pager.disableAutoScroll();
        }
    }

    /**
     * Cuts the banners into pages of size comics; a last page that is not full is left out (the
     * page adapters read every slot).
     */
    private List<MainViewPagerBean> getPages(List<MainRecommendComicBean> banners, int size) {
        List<MainViewPagerBean> pages = new ArrayList<>();
        // The i + size <= banners.size() test stops before a partial page, and empty banners give
        // no pages. Each page's data is a subList view backed by banners, not a copy.
        for (int i = 0; i + size <= banners.size(); i += size) {
            MainViewPagerBean page = new MainViewPagerBean();
            page.data = banners.subList(i, i + size);
            pages.add(page);
        }
        return pages;
    }

    /** The row's list view, scrolling sideways. */
    private RecyclerView horizontal(CanHolderHelper helper, int id) {
        RecyclerView recycler = helper.getView(id);
        // A layout manager is set only the first time, so a rebound view keeps the one it already
        // has.
        if (recycler.getLayoutManager() == null) {
            recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        return recycler;
    }

    private void setRowAdapter(RecyclerView recycler, CanRVAdapter<MainRecommendComicBean> adapter, List<MainRecommendComicBean> list) {
        // A new adapter is created and attached on every bind, then given its list.
        recycler.setAdapter(adapter);
        adapter.setList(list);
    }

    /**
     * Shows the first count slots (item1..item10) the row's layout holds and keeps the others'
     * places empty, so a recycled row shows no comic of an earlier bind.
     */
    private void showItems(CanHolderHelper helper, int count) {
        for (int i = 0; i < ITEM_IDS.length; i++) {
            View slot = helper.getView(ITEM_IDS[i]);
            // Layouts hold different numbers of slots, so ids a layout lacks come back null and
            // are skipped. INVISIBLE keeps the empty slots' spacing in the row.
            if (slot != null) {
                slot.setVisibility(i < count ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    // Shows up to three tags; unused tag views stay invisible
    private void setTags(final int id1, final int id2, final int id3, MainRecommendComicBean mcb, CanHolderHelper holder) {
        // A null or empty tag list hides all three views. A list of more than three tags shows
        // only the first three.
        if (mcb.tags != null && mcb.tags.size() > 0) {

            // The default branch covers three or more tags.
            switch (mcb.tags.size()) {
                case 1:
                    holder.setText(id1, mcb.tags.get(0));
                    holder.setVisibility(id1, View.VISIBLE);
                    holder.setVisibility(id2, View.INVISIBLE);
                    holder.setVisibility(id3, View.INVISIBLE);
                    break;
                case 2:
                    holder.setText(id1, mcb.tags.get(0));
                    holder.setText(id2, mcb.tags.get(1));
                    holder.setVisibility(id1, View.VISIBLE);
                    holder.setVisibility(id2, View.VISIBLE);
                    holder.setVisibility(id3, View.INVISIBLE);
                    break;
                default:
                    holder.setText(id1, mcb.tags.get(0));
                    holder.setText(id2, mcb.tags.get(1));
                    holder.setText(id3, mcb.tags.get(2));
                    holder.setVisibility(id1, View.VISIBLE);
                    holder.setVisibility(id2, View.VISIBLE);
                    holder.setVisibility(id3, View.VISIBLE);
                    break;
            }

        } else {
            holder.setVisibility(id1, View.INVISIBLE);
            holder.setVisibility(id2, View.INVISIBLE);
            holder.setVisibility(id3, View.INVISIBLE);
        }
    }


    /**
     * Binds up to three ranked comics of arowList into slots 1 to 3. The rank text is fixed by
     * slot (1, 2, 3), not taken from the comic. With fewer entries, later slots keep the
     * visibility showItems gave them.
     */
    private void set3HeaderData(MainRecommendComicBean mcb, CanHolderHelper holder, View view) {


        if (mcb.arowList != null && mcb.arowList.size() >= 1) {
            final MainRecommendComicBean comic1 = mcb.arowList.get(0);
            View item1 = holder.getView(R.id.item1);
            item1.setVisibility(View.VISIBLE);
            SimpleDraweeView img_cover1 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover1);

            Utils.setDraweeImage(img_cover1, Utils.getBookImageUrlNoRatio(comic1),h,w);

            holder.setText(R.id.tv_comic_name1, comic1.comicName);//标题
            holder.setText(R.id.tv_rank_num1, String.valueOf(1));
            holder.setText(R.id.tv_comic_hot1, Utils.getStringByLongNumber(comic1.hot));//人气
            holder.setText(R.id.tv_comic_desc1, comic1.comicFeature);//简介

            //排名区域背景
            if (comic1.isshowdetail == 0) {
                // isshowdetail 0 clears the rank area background; any other value draws
                // shape_comic_comment_bg.
                holder.getView(R.id.ll_rank_bg1).setBackgroundResource(R.color.colorTransparent);
            } else {
                holder.getView(R.id.ll_rank_bg1).setBackgroundResource(R.drawable.shape_comic_comment_bg);
            }

            // Only the third id set matters here: the description, hot icon and hot count hide for
            // isshowdetail 0 and show for any other value.
            initViewShowDetail(holder, comic1, new int[]{}, new int[]{}, new int[]{R.id.tv_comic_desc1, R.id.iv_hot1, R.id.tv_comic_hot1});

            // Copies the row's group so the click report can find this group's list.
            comic1.groupId = mcb.groupId;
            jump2Detail(item1, comic1);

        }

        if (mcb.arowList != null && mcb.arowList.size() >= 2) {
            final MainRecommendComicBean comic2 = mcb.arowList.get(1);
            View item2 = holder.getView(R.id.item2);
            item2.setVisibility(View.VISIBLE);
            SimpleDraweeView img_cover2 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover2);

            Utils.setDraweeImage(img_cover2, Utils.getBookImageUrlNoRatio(comic2),h,w);
            holder.setText(R.id.tv_comic_name2, comic2.comicName);//标题
            holder.setText(R.id.tv_rank_num2, String.valueOf(2));
            holder.setText(R.id.tv_comic_hot2, Utils.getStringByLongNumber(comic2.hot));//人气
            holder.setText(R.id.tv_comic_desc2, comic2.comicFeature);//简介
            //排名区域背景
            if (comic2.isshowdetail == 0) {
                holder.getView(R.id.ll_rank_bg2).setBackgroundResource(R.color.colorTransparent);
            } else {
                holder.getView(R.id.ll_rank_bg2).setBackgroundResource(R.drawable.shape_comic_comment_bg);
            }
            initViewShowDetail(holder, comic2, new int[]{}, new int[]{}, new int[]{R.id.tv_comic_desc2, R.id.iv_hot2, R.id.tv_comic_hot2});

            comic2.groupId = mcb.groupId;
            jump2Detail(item2, comic2);

        }

        if (mcb.arowList != null && mcb.arowList.size() >= 3) {
            final MainRecommendComicBean comic3 = mcb.arowList.get(2);
            View item3 = holder.getView(R.id.item3);
            item3.setVisibility(View.VISIBLE);
            SimpleDraweeView img_cover3 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover3);

            Utils.setDraweeImage(img_cover3, Utils.getBookImageUrlNoRatio(comic3),h,w);
            holder.setText(R.id.tv_comic_name3, comic3.comicName);//标题
            holder.setText(R.id.tv_rank_num3, String.valueOf(3));
            holder.setText(R.id.tv_comic_hot3, Utils.getStringByLongNumber(comic3.hot));//人气
            holder.setText(R.id.tv_comic_desc3, comic3.comicFeature);//简介

            //排名区域背景
            if (comic3.isshowdetail == 0) {
                holder.getView(R.id.ll_rank_bg3).setBackgroundResource(R.color.colorTransparent);
            } else {
                holder.getView(R.id.ll_rank_bg3).setBackgroundResource(R.drawable.shape_comic_comment_bg);
            }
            initViewShowDetail(holder, comic3, new int[]{}, new int[]{}, new int[]{R.id.tv_comic_desc3, R.id.iv_hot3, R.id.tv_comic_hot3});

            comic3.groupId = mcb.groupId;
            jump2Detail(item3, comic3);

        }
    }

    /**
     * Sets visibility from comicBean.isshowdetail. A value of 0 hides both sets, 1 shows ids_show
     * and hides ids_un, 2 does the reverse, and any other value shows both. Every id is set on
     * each call, so a recycled row never keeps an earlier state.
     */
    private void initViewShowDetail(CanHolderHelper holder, MainRecommendComicBean comicBean, int[] ids_show, int[] ids_un) {

        //标注
        switch (comicBean.isshowdetail) {
            case 0://不展示
                for (int id : ids_show) {
                    holder.setVisibility(id, View.GONE);
                }

                for (int id : ids_un) {
                    holder.setVisibility(id, View.GONE);
                }

                break;
            case 1://展示

                for (int id : ids_show) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                for (int id : ids_un) {
                    holder.setVisibility(id, View.GONE);
                }

                break;
            case 2://标签
                for (int id : ids_show) {
                    holder.setVisibility(id, View.GONE);
                }

                for (int id : ids_un) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                break;
            default://展示 和标签
                for (int id : ids_show) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                for (int id : ids_un) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Applies the two-set rule first, then ids_tag, which is hidden only for 0 and shown for 1, 2
     * and any other value. An id placed in more than one set ends with the state set last.
     */
    private void initViewShowDetail(CanHolderHelper holder, MainRecommendComicBean comicBean, int[] ids_show, int[] ids_un, int[] ids_tag) {
      initViewShowDetail(holder, comicBean, ids_show, ids_un);
        //标注
        switch (comicBean.isshowdetail) {
            case 0://不展示

                for (int id : ids_tag) {
                    holder.setVisibility(id, View.GONE);
                }


                break;
            case 1://展示

                for (int id : ids_tag) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                break;
            case 2://标签
                for (int id : ids_tag) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                break;
            default://展示 和标签

                for (int id : ids_tag) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                break;
        }
    }

    //设置分割区域的宽度
    private void setInterWidth(MainRecommendComicBean mcb, View v) {
        // Maps interwidth 0, 1 and 2 to the three inner spacings. Any other value leaves the width
        // the view already has.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        //interwidth
        switch (mcb.interwidth) {
            case 0:
                layoutParams.width =  auto_inter_0;
                break;
            case 1:
                layoutParams.width =  auto_inter_1;
                break;
            case 2:
                layoutParams.width =  auto_inter_2;
                break;
        }
        // Setting the params back makes the view lay out again at the new width.
        v.setLayoutParams(layoutParams);
    }

    /**
     * Binds the first two comics of arowList into slots 1 and 2 and sizes the gap between them;
     * slot visibility is left to showItems. Covers and texts come from each comic, but the count
     * and description visibility follows the row bean's isshowdetail.
     */
    private void initViewType4(CanHolderHelper holder, MainRecommendComicBean mcb) {
        if (mcb.arowList != null && mcb.arowList.size() >= 1) {
            final MainRecommendComicBean comic1 = mcb.arowList.get(0);
            View item1 = holder.getView(R.id.item1);
            SimpleDraweeView img_cover1 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover1);

            img_cover1.setAspectRatio(Utils.getAspectRatio(comic1));
            Utils.setDraweeImage(img_cover1, Utils.getBookImageUrl_2_1(comic1),h,w);
            holder.setText(R.id.tv_comic_name1, comic1.comicName);//标题
            holder.setText(R.id.tv_comic_desc1, comic1.newChapter);//最后一章

            // An empty hot shows the literal text 100000 as it is, without Utils formatting.
            if (TextUtils.isEmpty(comic1.hot)) {
                holder.setText(R.id.tv_comic_human1, "100000");//人气
            } else
                holder.setText(R.id.tv_comic_human1, Utils.getStringByLongNumber(comic1.hot));//人气

            //outerwidth
            setTextLeftSpacePading(comic1.outerwidth, holder.getTextView(R.id.tv_comic_name1));
            // As with the name above, the description gets the left inset when outerwidth is 0 and
            // loses it otherwise.
            setTextLeftSpacePading(comic1.outerwidth, holder.getTextView(R.id.tv_comic_desc1));

            // ll_comic_human1 is the show view and tv_comic_desc1 the tag view here.
            initViewShowDetail(holder, mcb, new int[]{R.id.ll_comic_human1}, new int[]{R.id.tv_comic_desc1});

            // Copies the row's group so the click report can find this group's list.
            comic1.groupId = mcb.groupId;
            jump2Detail(item1, comic1);

        }

        if (mcb.arowList != null && mcb.arowList.size() >= 2) {
            final MainRecommendComicBean comic2 = mcb.arowList.get(1);
            View item2 = holder.getView(R.id.item2);
            SimpleDraweeView img_cover2 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover2);

            img_cover2.setAspectRatio(Utils.getAspectRatio(comic2));
            Utils.setDraweeImage(img_cover2, Utils.getBookImageUrl_2_1(comic2),h,w);
            holder.setText(R.id.tv_comic_name2, comic2.comicName);//标题
            holder.setText(R.id.tv_comic_desc2, comic2.newChapter);//最后一章

            if (TextUtils.isEmpty(comic2.hot)) {
                holder.setText(R.id.tv_comic_human2, "100000");//人气
            } else
                holder.setText(R.id.tv_comic_human2, Utils.getStringByLongNumber(comic2.hot));//人气

            //outerwidth
            setTextLeftSpacePading(comic2.outerwidth, holder.getTextView(R.id.tv_comic_name2));
            setTextLeftSpacePading(comic2.outerwidth, holder.getTextView(R.id.tv_comic_desc2));

            initViewShowDetail(holder, mcb, new int[]{R.id.ll_comic_human2}, new int[]{R.id.tv_comic_desc2});
            comic2.groupId = mcb.groupId;
            jump2Detail(item2, comic2);
        }

        //interwidth
        setInterWidth(mcb, holder.getView(R.id.space1));


    }

    /**
     * Binds up to three comics into slots 1 to 3 and sets the two gaps between them. All three
     * slots are hidden first and then each filled slot is shown, so this path needs no showItems.
     * Style 3 rows load the image url without a ratio, set no aspect ratio, and drop the hot
     * block.
     */
    private void initViewType2(CanHolderHelper holder, MainRecommendComicBean mcb) {
        holder.setVisibility(R.id.item1, View.INVISIBLE);
        holder.setVisibility(R.id.item2, View.INVISIBLE);
        holder.setVisibility(R.id.item3, View.INVISIBLE);
        if (mcb.arowList != null && mcb.arowList.size() >= 1) {
            final MainRecommendComicBean comic1 = mcb.arowList.get(0);
            View item1 = holder.getView(R.id.item1);
            item1.setVisibility(View.VISIBLE);
            final SimpleDraweeView img_cover1 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover1);
            // Only the style 3 branch skips setAspectRatio, so the cover keeps whatever ratio the
            // view has.
            if(mcb.styleType ==3){
                Utils.setDraweeImage(img_cover1, Utils.getBookImageUrlNoRatio(comic1),w,h);
            }else {
                img_cover1.setAspectRatio(Utils.getAspectRatio(comic1));
                Utils.setDraweeImage(img_cover1, Utils.getBookImageUrl(comic1),w,h);
            }

            holder.setText(R.id.tv_comic_name1, comic1.comicName);//标题

            // An empty hot falls back to formatting the literal 100000 through Utils.
            if (TextUtils.isEmpty(comic1.hot)) {
                holder.setText(R.id.tv_comic_human1, Utils.getStringByLongNumber("100000"));//人气
            } else
                holder.setText(R.id.tv_comic_human1, Utils.getStringByLongNumber(comic1.hot));//人气

            setTags(R.id.tv_comic_tag1_1, R.id.tv_comic_tag1_2, R.id.tv_comic_tag1_3, comic1, holder);
            if(mcb.styleType ==3){// 没有 人气
                // ll_hot1 is hidden outright and left out of initViewShowDetail, so only the tags
                // follow isshowdetail.
                holder.setVisibility(R.id.ll_hot1,View.GONE);
                initViewShowDetail(holder, comic1, new int[]{R.id.ll_tags1,}, new int[]{});
            }else {
                // The tags follow the show rule and the hot block follows the tag rule.
                initViewShowDetail(holder, comic1, new int[]{R.id.ll_tags1,}, new int[]{R.id.ll_hot1});
            }


            // Copies the row's group so the click report can find this group's list.
            comic1.groupId = mcb.groupId;
            jump2Detail(item1, comic1);

        }

        if (mcb.arowList != null && mcb.arowList.size() >= 2) {
            final MainRecommendComicBean comic2 = mcb.arowList.get(1);
            View item2 = holder.getView(R.id.item2);
            item2.setVisibility(View.VISIBLE);
            final SimpleDraweeView img_cover2 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover2);
            if(mcb.styleType ==3){
                Utils.setDraweeImage(img_cover2, Utils.getBookImageUrlNoRatio(comic2),w,h);
            }else {
                img_cover2.setAspectRatio(Utils.getAspectRatio(comic2));
                Utils.setDraweeImage(img_cover2, Utils.getBookImageUrl(comic2),w,h);
            }
            holder.setText(R.id.tv_comic_name2, comic2.comicName);//标题

            if (TextUtils.isEmpty(comic2.hot)) {
                holder.setText(R.id.tv_comic_human2, Utils.getStringByLongNumber("100000"));//人气
            } else
                holder.setText(R.id.tv_comic_human2, Utils.getStringByLongNumber(comic2.hot));//人气
            setTags(R.id.tv_comic_tag2_1, R.id.tv_comic_tag2_2, R.id.tv_comic_tag2_3, comic2, holder);
            if(mcb.styleType ==3){// 没有 人气
                holder.setVisibility(R.id.ll_hot2,View.GONE);
                initViewShowDetail(holder, comic2, new int[]{R.id.ll_tags2,}, new int[]{});
            }else {
                initViewShowDetail(holder, comic2, new int[]{R.id.ll_tags2,}, new int[]{R.id.ll_hot2});
            }

            comic2.groupId = mcb.groupId;
            jump2Detail(item2, comic2);
        }

        if (mcb.arowList != null && mcb.arowList.size() >= 3) {
            final MainRecommendComicBean comic3 = mcb.arowList.get(2);
            View item3 = holder.getView(R.id.item3);
            item3.setVisibility(View.VISIBLE);
            final SimpleDraweeView img_cover3 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover3);

            if(mcb.styleType ==3){
                Utils.setDraweeImage(img_cover3, Utils.getBookImageUrlNoRatio(comic3),w,h);
            }else {
                img_cover3.setAspectRatio(Utils.getAspectRatio(comic3));
                Utils.setDraweeImage(img_cover3, Utils.getBookImageUrl(comic3),w,h);
            }
            holder.setText(R.id.tv_comic_name3, comic3.comicName);//标题
            if (TextUtils.isEmpty(comic3.hot)) {
                holder.setText(R.id.tv_comic_human3, Utils.getStringByLongNumber("100000"));//人气
            } else
                holder.setText(R.id.tv_comic_human3, Utils.getStringByLongNumber(comic3.hot));//人气
            setTags(R.id.tv_comic_tag3_1, R.id.tv_comic_tag3_2, R.id.tv_comic_tag3_3, comic3, holder);
            if(mcb.styleType ==3){// 没有 人气
                holder.setVisibility(R.id.ll_hot3,View.GONE);
                initViewShowDetail(holder, comic3, new int[]{R.id.ll_tags3,}, new int[]{});
            }else {
                initViewShowDetail(holder, comic3, new int[]{R.id.ll_tags3,}, new int[]{R.id.ll_hot3});
            }

            comic3.groupId = mcb.groupId;
            jump2Detail(item3, comic3);

        }


        //interwidth
        setInterWidth(mcb, holder.getView(R.id.space1));
        // Both gaps get the same width from the row's interwidth.
        setInterWidth(mcb, holder.getView(R.id.space2));



    }

    /**
     * Each call replaces the view's click listener, so a rebind points the view at the new bean.
     */
    private void jump2Detail(View view, final MainRecommendComicBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged first, with the screen page the list is on. mContext must be
                // an Activity for the casts in this listener.
                UMengHelper.getInstance().onEventComicBookClick(view, bean, (Activity) mContext,getCurrentExitScreen());

                // A non-empty actUrl opens a web page; otherwise the comic detail opens by comicId
                // and comicName.
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    WebActivity.startActivity((Activity) mContext, view, bean.actUrl);

                } else {
                    Utils.startDetailActivity(view, (Activity) mContext, bean.comicId, bean.comicName, false,"book_list");

                }

                // The report runs after navigation has started. Any error in it is printed and
                // swallowed, so the tap still works. It relies on bean.groupId having been set
                // during the bind.
                try {
                    List list = getGroupItem(bean.groupId).list;
                    RHomeReportHelper.getInstance().recommonClickTypeItem(mContext, bean, list,relatedCommicID);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns the row's styleType, or 0 for headers, footers and rows without a bean. ErvType
     * lookups are cached per position in ervTypes and reused on later calls.
     */
    public int getTypeByPosition(int position){
        CanRVMuchAdapter.ErvType ervType=ervTypes.get(position);
        if (ervType==null){
            ervType=getItemErvType(position);
            ervTypes.put(position,ervType);
        }
        MainRecommendComicBean bean = (MainRecommendComicBean) ervType.itemBean;
        if (bean==null){
            // A position with no bean counts as style 0, the same as a header or footer.
            return 0;
        }
        return ervType.isHeaderOrFooter?0:bean.styleType;
    }


    /**
     * Uses the same cached lookup as getTypeByPosition. It also returns the beans of headers and
     * footers, and may return null.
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

    private void changeMainHeaderColorful(CanHolderHelper helper) {
        // mContext must be a BaseActivity for this cast.
        BaseActivity mContext = (BaseActivity) this.mContext;
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_special_title), true);
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_more));
    }

    /**
     * 根据当前item样式（及布局id）切换字体
     */
    private void changeColorful(CanHolderHelper helper, MainRecommendComicBean bean) {
        // styleType decides which text ids go through Utils.changeFont; styles without a case
        // here, such as 15 or 18, get none. Some styles also check layoutId, because the same
        // style can arrive in more than one layout.
        BaseActivity mContext = (BaseActivity) this.mContext;


        switch (bean.styleType) {

            case -1:
                Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));

                break;

            case 1:
                initColorType4(helper, mContext);
                break;

            case 2:
                initColorType2(helper, mContext);
                break;

            case 3:

                // Style 3 uses the single-comic ids only with the sub_3 layout, and the three-slot
                // ids otherwise.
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
                // Style 7 in the sub_7 layout uses single-comic ids; any other layout gets the
                // two-slot set.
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
                // Style 9 uses the same layout test as style 7.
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

                // Style 11 passes more ids in the sub_10 layout than in other layouts.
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

                // For styles 29 to 31, the ids depend on the layout. The ranked heads and sub_31
                // use three slots, sub_29 one comic and sub_30 two slots, and any other layout
                // gets no change.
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

            // Styles 34 and 35 use the names and hot counts of four slots.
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
     * Changes fonts for the name, description and count texts of slots 1 and 2.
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
     * Returns page 1 when no listener is held, as happens when a null is passed as the first
     * listener.
     */
    private int getCurrentExitScreen(){
        return screenPageListener!=null? screenPageListener.getScreenPage() : 1;
    }

    /**
     * Changes fonts for the name, three tags and hot count of each of slots 1 to 3.
     */
    private void initColorType2(CanHolderHelper helper, BaseActivity activity) {
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_name1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag1_1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag1_2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag1_3));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_human1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_name2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag2_1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag2_2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag2_3));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_human2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_name3));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag3_1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag3_2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag3_3));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_human3));
    }

    /**
     * 换一批: moves to the next page of banners, wrapping to the first page when the end is reached
     */
    private List<MainRecommendComicBean> switchList(MainRecommendComicBean bean) {
        if (bean.banners == null)
            return null;
        // changeindex lives on the bean, so the current page survives rebinds and later taps
        // continue from it.
        bean.changeindex++;
        int size = bean.banners.size();
        // Example with 7 banners and changeSpaceSize 3, starting at changeindex 0: the first tap
        // moves to index 1 and returns banners 3 to 5. The next tap gives start 6 and end 9, which
        // is past 7, so the index is set to -1 and the recursive call steps it to 0, returning
        // banners 0 to 2. Banner 6 never appears, because a partial page is skipped.
        int start = bean.changeindex * bean.changeSpaceSize;
        int end = start + bean.changeSpaceSize;
        // A changeSpaceSize of 0 makes every page an empty list.
        if (size >= end)
            return bean.banners.subList(start, end);
        // When even page 0 does not fit (fewer banners than changeSpaceSize), the index is 0 here
        // and null is returned, which ends the recursion.
        if (bean.changeindex != 0) {
            bean.changeindex = -1;
            return switchList(bean);
        }
        return null;
    }

    /**
     * Rebuilds the stacked ranked list inside the given layout. Old children are removed first
     * because the row view is recycled, and each banner is inflated with its own layoutId. Null or
     * empty banners leave the layout empty. Ranks follow list order starting at 1.
     */
    public void add15Item(MainRecommendComicBean bean, LinearLayout layout) {
        layout.removeAllViews();
        if (bean.banners == null || bean.banners.isEmpty())
            return;
        for (int i = 0; i < bean.banners.size(); i++) {
            MainRecommendComicBean comicBean = bean.banners.get(i);
            // Inflating with no parent drops the root's layout params from XML, so the addView
            // calls below supply them.
            View itemView = LayoutInflater.from(mContext).inflate(comicBean.layoutId, null);
            View item = itemView.findViewById(R.id.item);
            TextView tvName = (TextView) itemView.findViewById(R.id.tv_comic_name);
            TextView tvHuman = (TextView) itemView.findViewById(R.id.tv_comic_human);
            TextView tvUpdate = (TextView) itemView.findViewById(R.id.tv_comic_update);
            TextView tvRankNum = (TextView) itemView.findViewById(R.id.tv_rank_num);
            SimpleDraweeView iv = (SimpleDraweeView) itemView.findViewById(R.id.iv_comic_cover);
            iv.setAspectRatio(Utils.getAspectRatio(comicBean));
            Utils.setDraweeImage(iv, Utils.getBookImageUrl_2_1(comicBean), h, w);
            tvName.setText(comicBean.comicName);
            tvHuman.setText(Utils.getStringByLongNumber(comicBean.hot));
            tvRankNum.setText(String.valueOf(i + 1));
            tvUpdate.setText(comicBean.newChapter);
            // The update text is hidden for isshowdetail 0 and 2, and shown for 1 and any other
            // value.
            switch (comicBean.isshowdetail) {
                case 0:
                    tvUpdate.setVisibility(View.GONE);
                    break;
                case 1:
                    tvUpdate.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvUpdate.setVisibility(View.GONE);
                    break;
                default:
                    tvUpdate.setVisibility(View.VISIBLE);
                    break;
            }
            // Copies the row's group so the click report can find this group's list.
            comicBean.groupId = bean.groupId;
            jump2Detail(item, comicBean);
            if (i == 0) {
                layout.addView(itemView);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every item after the first gets a 10 dp top margin, so the first sits flush at
                // the top.
                params.topMargin = PhoneHelper.getInstance().dp2Px(10.0F);
                layout.addView(itemView, params);
            }
        }
    }

    /**
     * The title's left inset is auto_inter_1 when outerwidth is 0 and nothing otherwise; top,
     * right and bottom padding are always reset to 0.
     */
    public void setTextPadding(TextView tv, MainRecommendComicBean mainRecommendItemBean) {
        tv.setPadding(mainRecommendItemBean.outerwidth == 0 ? auto_inter_1 : 0, 0, 0, 0);
    }

    /**
     * 获取间距
     */
    public int getRecommendInterWidth(int type) {
        // For example, interwidth 2 gives auto_inter_2, and an unknown value such as 5 gives
        // auto_inter_1.
        switch (type) {
            case 0:
                return auto_inter_0;
            case 1:
                return auto_inter_1;
            case 2:
                return auto_inter_2;
        }
        return auto_inter_1;
    }

    /**
     * Same mapping for the outer spacings: outerwidth 0, 1 or 2 picks its level, and any other
     * value gives auto_outer_1.
     */
    public int getRecommendOuterWidth(int type) {
        switch (type) {
            case 0:
                return auto_outer_0;
            case 1:
                return auto_outer_1;
            case 2:
                return auto_outer_2;
        }
        return auto_outer_1;
    }

    /**
     * Binds arowList entries in order into slots item1 to item10, each with cover iv_action_des_n
     * and name tv_action_des_n, stopping at the first missing entry. For example, a list of 4
     * binds slots 1 to 4 and returns before slot 5. Entries past the tenth are ignored.
     */
    private void setActionBtn(MainRecommendComicBean mainRecommendComicBean, CanHolderHelper helper) {
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 1)
            return;
        MainRecommendComicBean comicBean = mainRecommendComicBean.arowList.get(0);
        View view = helper.getView(R.id.item1);
        SimpleDraweeView iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_1);
        // Covers are loaded without a ratio at the h by w request size.
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_1, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 2)
            return;
        comicBean = mainRecommendComicBean.arowList.get(1);
        view = helper.getView(R.id.item2);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_2);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_2, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 3)
            return;
        comicBean = mainRecommendComicBean.arowList.get(2);
        view = helper.getView(R.id.item3);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_3);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_3, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 4)
            return;
        comicBean = mainRecommendComicBean.arowList.get(3);
        view = helper.getView(R.id.item4);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_4);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_4, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 5)
            return;
        comicBean = mainRecommendComicBean.arowList.get(4);
        view = helper.getView(R.id.item5);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_5);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_5, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 6)
            return;
        comicBean = mainRecommendComicBean.arowList.get(5);
        view = helper.getView(R.id.item6);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_6);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_6, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 7)
            return;
        comicBean = mainRecommendComicBean.arowList.get(6);
        view = helper.getView(R.id.item7);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_7);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_7, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 8)
            return;
        comicBean = mainRecommendComicBean.arowList.get(7);
        view = helper.getView(R.id.item8);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_8);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_8, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 9)
            return;
        comicBean = mainRecommendComicBean.arowList.get(8);
        view = helper.getView(R.id.item9);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_9);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_9, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 10)
            return;
        comicBean = mainRecommendComicBean.arowList.get(9);
        view = helper.getView(R.id.item10);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_10);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_10, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
    }

    /**
     * 设置间距，用于左右room，有边间距
     */
    private void setSpaceView(MainRecommendComicBean bean, CanHolderHelper helper) {
        View v = helper.getView(R.id.space_view_1);
        if (v != null) {
            ViewGroup.LayoutParams p = v.getLayoutParams();
            p.width = getRecommendOuterWidth(bean.outerwidth) * 2;
            v.requestLayout();
        }
        v = helper.getView(R.id.space_view_2);
        if (v != null) {
            ViewGroup.LayoutParams p = v.getLayoutParams();
            p.width = getRecommendOuterWidth(bean.outerwidth) * 2;
            v.requestLayout();
        }
    }

    public double[] calculate(double a, double b, double e, double c, double d, double f) {
        double n = c / a;
        double y = (f - n * e) / (d - n * b);
        double x = (f - d * y) / c;
        return new double[]{x, y};
    }

    /**
     * Changes fonts of the first visibleSize action texts; counts above ten act as ten. Any error
     * is printed and dropped, so setView carries on.
     */
    private void changeFont(View v, int visibleSize) {
        try {
            if (visibleSize >= 1) {
                TextView tv = v.findViewById(R.id.tv_action_des_1);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 2) {
                TextView tv = v.findViewById(R.id.tv_action_des_2);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 3) {
                TextView tv = v.findViewById(R.id.tv_action_des_3);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 4) {
                TextView tv = v.findViewById(R.id.tv_action_des_4);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 5) {
                TextView tv = v.findViewById(R.id.tv_action_des_5);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 6) {
                TextView tv = v.findViewById(R.id.tv_action_des_6);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 7) {
                TextView tv = v.findViewById(R.id.tv_action_des_7);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 8) {
                TextView tv = v.findViewById(R.id.tv_action_des_8);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 9) {
                TextView tv = v.findViewById(R.id.tv_action_des_9);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 10) {
                TextView tv = v.findViewById(R.id.tv_action_des_10);
                Utils.changeFont(mActivity, tv);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the view tree depth first and gives every TextView, including subclasses such as
     * buttons, the colorBlackB6 colour. It reaches only the children attached at the moment of the
     * call.
     */
    private void setAllTextColor(ViewGroup v) {
        int count = v.getChildCount();
        for (int i = 0; i < count; i++) {
            View v1 = v.getChildAt(i);
            if (v1 instanceof ViewGroup) {
                setAllTextColor((ViewGroup) v1);
            } else if (v1 instanceof TextView) {
                ((TextView) v1).setTextColor(mContext.getResources().getColor(R.color.colorBlackB6));
            }
        }
    }

    /**
     * Frees the held ads and clears the list, so the next ad row starts a new fetch.
     */
    public void reSet() {
        AddViewUtils.destroy(advList);
        advList = null;
    }


    /**
     * With ads held, one is picked by sdkAdvPosition modulo their count and added at once. With
     * none held, a fetch starts and the ad is added when it returns.
     */
    private void addAdv(SdkTypeBean bean, ViewGroup containerView) {
        if (advList == null || advList.isEmpty())
            refreshAdv(bean, containerView);
        else {
            // The modulo spreads many ad rows over few ads. For example, with 2 ads, positions 0,
            // 1 and 2 use ads 0, 1 and 0.
            Object ad = advList.get(bean.sdkAdvPosition % advList.size());
            AddViewUtils.addView(mContext, ad, containerView, bean);
        }
    }

    private void refreshAdv(SdkTypeBean bean, ViewGroup containerView) {
        // The callback captures this row's container and ad bean and adds the ad there once
        // results arrive; mContext must be an Activity.
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, new FeedCallBack() {
            @Override
            public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                // A null or empty result is still stored, so the next addAdv fetches again.
                // A later reply while ads are held is freed, and the held ads are used.
                if (advList != null && !advList.isEmpty() && advList != list) {
                    AddViewUtils.destroy(list);
                    list = advList;
                }
                advList = list;
                if (advList == null || advList.isEmpty())
                    return;
                // Picks the ad with the same modulo rule as addAdv.
                AddViewUtils.addView(mContext, list.get(bean.sdkAdvPosition % advList.size()), containerView, bean);
            }
        }, bean, true);
    }

    /**
     * Changes only the left padding: the inset for outerwidth 0, none otherwise. The other three
     * sides are kept as they are.
     */
    private void setTextLeftSpacePading(int pading, TextView tv) {
        if (pading == 0)
            tv.setPadding(textPadingLeftRight, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
        else
            tv.setPadding(0, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
    }

    private void setTextRightSpacePading(int pading, TextView tv) {
        if (pading == 0)
            tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), textPadingLeftRight, tv.getPaddingBottom());
        else
            tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), 0, tv.getPaddingBottom());
    }

}
