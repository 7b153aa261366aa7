/*
 * Drives the novel reading screen: page drawing and paging are handed to a PageViewFactory bound
 * to the PageView, while this activity loads the catalog (cached ACache copy first, then the
 * network), the purchase list, the bookmarks and the book detail, and keeps the menus, side
 * drawer, download dialog and purchase flows in step with them. The reading position lives in
 * chapterId and mPageBeginIndex; updateChapterId is the one place that switches chapters, saves
 * the position, reports reading progress and may show ads on a chapter's last page. isBuyAll,
 * isBuy and isLimitFree come from the detail bean and decide whether chapters are bought one by
 * one or as a whole book. initView defers almost all setup by 500 ms, and most methods assume that
 * deferred runnable has already created mFactory, novelReadCenter, the drawer views and the
 * download dialog. EventBus intents from other screens and services arrive in onCanBus and are
 * routed to the matching refresh or purchase step.
 */
package com.raldazo.novel.ui.read;

import android.animation.Animator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canguide.CanGuide;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTPlaqueScreenHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTVideoAdvHelper;
import com.raldazo.icartoon.listener.OnAnimatorListenerImp;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.LightnessController;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.novel.model.NovelBuyChapterAllBean;
import com.raldazo.novel.model.NovelDetailBean;
import com.raldazo.novel.model.NovelInfoBean;
import com.raldazo.novel.model.NovelMarkBean;
import com.raldazo.novel.model.NovelPageInfoBean;
import com.raldazo.novel.model.NovelPurchaseChapterResultBean;
import com.raldazo.novel.model.NovelSeasonAllBean;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelSetConfigBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelCatalogDown;
import com.raldazo.novel.service.NovelCollectionSync;
import com.raldazo.novel.service.NovelDownloadService;
import com.raldazo.novel.service.OnNovelCollectionListener;
import com.raldazo.novel.service.OnNovelDownLoadProgressListener;
import com.raldazo.novel.ui.adapter.NovelCatalogAdapter;
import com.raldazo.novel.ui.adapter.NovelMarkAdapter;
import com.raldazo.novel.ui.adapter.NovelViewPagerAdapter;
import com.raldazo.novel.ui.comment.NovelCommentActivity;
import com.raldazo.novel.ui.comment.NovelCommentEditActivity;
import com.raldazo.novel.ui.detail.NovelBuyBookDialog;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.ui.detail.NovelDetailSupportDialog;
import com.raldazo.novel.ui.detail.NovelSuccessDialog;
import com.raldazo.novel.ui.mine.NovelBuyReadCoinActivity;
import com.raldazo.novel.ui.mine.NovelFeedBackActivity;
import com.raldazo.novel.ui.read.logic.NovelReadCallback;
import com.raldazo.novel.ui.read.logic.NovelReadCenter;
import com.raldazo.novel.ui.read.logic.request.NovelAddMarkRequest;
import com.raldazo.novel.ui.read.logic.request.NovelAddUserReadRequest;
import com.raldazo.novel.ui.read.logic.request.NovelDelMarkRequest;
import com.raldazo.novel.ui.read.logic.request.NovelGetCatalogRequest;
import com.raldazo.novel.ui.read.logic.request.NovelGetMarkRequest;
import com.raldazo.novel.ui.read.logic.request.NovelGetUserBuyNovelRequest;
import com.raldazo.novel.ui.read.logic.request.NovelPurchaseChapterRequest;
import com.raldazo.novel.ui.read.logic.request.NovelSetUserAutoBuyRequest;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.utils.OtherUtils;
import com.raldazo.novel.view.PageView;
import com.raldazo.novel.view.PageViewFactory;
import com.raldazo.novel.view.dialog.NovelDialog;
import com.raldazo.novel.view.dialog.NovelDownloadDialog;
import com.raldazo.novel.view.dialog.NovelReadShareDialog;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;
import com.raldazo.novel.view.statusbar.StatusBarFontHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/**
 * Implements AnimationListener so menu slide and fade animations can block clicks while they run
 * (canTouch), and ScreenAutoTracker so analytics events carry the novel and chapter ids.
 */
public class NovelReadActivity extends BaseActivity implements Animation.AnimationListener, ScreenAutoTracker {

    /**
     * 亮度控制view
     */
    @BindView(R.id.sb_lightness_progress)
    SeekBar sbLightnessProgress;

    /**
     * 顶部栏
     */
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;

    /**
     * 阅读快进滑块
     */
    @BindView(R.id.sb_chapter_progress)
    SeekBar sbChapterProgress;

    /**
     * 字体大小进度条
     */
    @BindView(R.id.sb_font_progress)
    SeekBar sbFontProgress;

    /**
     * 字体变小
     */
    @BindView(R.id.iv_font_minus)
    ImageView ivFontMinus;

    /**
     * 字体变大
     */
    @BindView(R.id.iv_font_plus)
    ImageView ivFontPlus;

    /**
     * 阅读背景1
     */
    @BindView(R.id.iv_bg_0)
    ImageView ivBg0;

    /**
     * 阅读背景2
     */
    @BindView(R.id.iv_bg_1)
    ImageView ivBg1;

    /**
     * 阅读背景3
     */
    @BindView(R.id.iv_bg_2)
    ImageView ivBg2;

    /**
     * 阅读背景4
     */
    @BindView(R.id.iv_bg_3)
    ImageView ivBg3;

    /**
     * 阅读背景5
     */
    @BindView(R.id.iv_bg_4)
    ImageView ivBg4;

    /**
     * 阅读背景6
     */
    @BindView(R.id.iv_bg_5)
    ImageView ivBg5;

    /**
     * 行距1
     */
    @BindView(R.id.tv_line_space_0)
    TextView tvLineSpace0;

    /**
     * 行距2
     */
    @BindView(R.id.tv_line_space_1)
    TextView tvLineSpace1;

    /**
     * 行距3
     */
    @BindView(R.id.tv_line_space_2)
    TextView tvLineSpace2;

    /**
     * 行距4
     */
    @BindView(R.id.tv_line_space_3)
    TextView tvLineSpace3;

    /**
     * 行距5
     */
    @BindView(R.id.tv_line_space_4)
    TextView tvLineSpace4;

    /**
     * 上一章
     */
    @BindView(R.id.tv_pre_chapter)
    TextView tvPreChapter;

    /**
     * 下一章
     */
    @BindView(R.id.tv_nex_chapter)
    TextView tvNexChapter;

    /**
     * 返回
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;

    //--------------------------细节控制--------------------------
    /**
     * 底部设置栏
     */
    @BindView(R.id.ll_setting)
    RelativeLayout llSetting;

    /**
     * 亮度设置栏
     */
    @BindView(R.id.ll_setting_lightness)
    LinearLayout llSettingLightness;

    /**
     * 更多设置栏
     */
    @BindView(R.id.ll_setting_more)
    LinearLayout llSettingMore;

    /**
     * 翻页动画设置栏
     */
    @BindView(R.id.ll_setting_anim)
    LinearLayout llSettingAnim;

    /**
     * 自动阅读设置栏
     */
    @BindView(R.id.ll_setting_auto_read)
    LinearLayout llSettingAutoRead;

    /**
     * 自动阅读设置栏内容
     */
    @BindView(R.id.ll_setting_auto_read_in)
    LinearLayout llSettingAutoReadIn;

    /**
     * 是否真实动画
     */
    @BindView(R.id.ll_anim_real)
    LinearLayout llAnimReal;

    /**
     * 是否真实动画-图标
     */
    @BindView(R.id.iv_anim_real)
    ImageView ivAnimReal;

    /**
     * 是否覆盖动画
     */
    @BindView(R.id.ll_anim_cover)
    LinearLayout llAnimCover;

    /**
     * 是否覆盖动画-图标
     */
    @BindView(R.id.iv_anim_cover)
    ImageView ivAnimCover;

    /**
     * 是否无动画
     */
    @BindView(R.id.ll_anim_none)
    LinearLayout llAnimNone;

    /**
     * 是否无动画-图标
     */
    @BindView(R.id.iv_anim_none)
    ImageView ivAnimNone;

    /**
     * 退出自动阅读
     */
    @BindView(R.id.ll_auto_read_quit)
    LinearLayout llAutoReadQuit;

    /**
     * 自动阅读-开始
     */
    @BindView(R.id.btn_auto_read_start)
    ImageView btnAutoReadStart;

    /**
     * 自动阅读-加速
     */
    @BindView(R.id.btn_auto_speed_plus)
    ImageView btnAutoSpeedPlus;

    /**
     * 自动阅读-减速
     */
    @BindView(R.id.btn_auto_speed_minus)
    ImageView btnAutoSpeedMinus;

    /**
     * 护眼模式
     */
    @BindView(R.id.ll_btn_eye_protect)
    LinearLayout btnEyeProtect;

    /**
     * 护眼模式图标
     */
    @BindView(R.id.iv_eye_protect)
    ImageView ivEyeProtect;

    /**
     * 护眼模式文字
     */
    @BindView(R.id.tv_eye_protect)
    TextView tvEyeProtect;

    /**
     * 亮度-跟随系统
     */
    @BindView(R.id.tv_lightness_system)
    TextView tvLightnessSystem;

    /**
     * Stop button of the auto-read panel, bound by ButterKnife like the other panel controls.
     */
    @BindView(R.id.btn_auto_read_stop)
    ImageView btnAutoReadStop;

    /**
     * 亮度黑色遮层
     */
    @BindView(R.id.view_mask)
    View viewMask;

    /**
     * 护眼模式遮层
     */
    @BindView(R.id.view_eye_save)
    View viewEyeSave;

    /**
     * 自动阅读速度进度条
     */
    @BindView(R.id.sb_auto_speed_progress)
    SeekBar sbAutoSpeedProgress;

    /**
     * 开始自动阅读
     */
    @BindView(R.id.ll_btn_auto_read)
    LinearLayout btnAutoRead;

    /**
     * 更多设置
     */
    @BindView(R.id.ll_btn_setting_more)
    LinearLayout btnSettingMore;

    /**
     * 翻页效果
     */
    @BindView(R.id.ll_btn_page_anim)
    LinearLayout btnPageAnim;

    /**
     * 自动阅读速度提示
     */
    @BindView(R.id.rl_auto_pop)
    RelativeLayout rlAutoPop;

    //--------------------------View Begin--------------------------
    /**
     * 主界面
     */
    @BindView(R.id.pv_novel_view)
    PageView pvNovelView;

    //--------------------------类申明--------------------------
    /**
     * 绘制页面数据类
     */
    private PageViewFactory mFactory;

    /**
     * 阅读的状态及数据中心
     */
    private NovelReadCenter novelReadCenter;

    /**
     * 章节id
     */
    private long chapterId;

    /**
     * 从第几页进行显示
     */
    private long mPageBeginIndex;

    /**
     * 检测是否能够点击，动画执行期间不能点击
     */
    private boolean canTouch = true;

    /**
     * 自动阅读速度提示文字
     */
    @BindView(R.id.tv_auto_pop)
    TextView tvAutoPop;

    /**
     * 详情小说
     */
    private NovelDetailBean mDetailBean;

    //--------------------------动画效果--------------------------
    // 入场动画
    private Animation mTopInAnim;
    /**
     * Counterparts of mTopInAnim; all eight are loaded together and only once by initMenuAnim, and
     * every one of them stays null until toggleMenu first runs.
     */
    private Animation mTopOutAnim;
    private Animation mRightInAnim;
    private Animation mRightOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    private Animation mAlphaInAnim;
    private Animation mAlphaOutAnim;
    /**
     * Catalog index captured when the chapter slider drag starts, or of the current chapter after
     * a catalog response; the chapter-back button jumps to this index, so it must stay within
     * novelInfo.catalogBeanList.
     */
    private int preProgress;
    //////////////////////////////////////////////////////////////////
    //------------------------Catalog Begin------------------------
    //////////////////////////////////////////////////////////////////
    private String[] mTabTitleList;

    /**
     * 打开侧边栏DrawerLayout
     */
    @BindView(R.id.dl_read_drawer)
    DrawerLayout dlReadDrawer;

    /**
     * 目录
     */
    private View viewNovelCatalog;

    /**
     * 标签
     */
    private View viewNovelMark;

    /**
     * 侧边栏页面列表
     */
    private List<View> catalogAndMark;

    /**
     * 侧边栏适配器
     */
    private NovelViewPagerAdapter pagerAdapter;

    /**
     * 打开标签
     */
    @BindView(R.id.ll_btn_mark)
    LinearLayout llBtnMark;

    /**
     * 打开目录
     */
    @BindView(R.id.ll_btn_catalog)
    LinearLayout llBtnCatalog;

    /**
     * Opens the brightness panel in place of the bottom setting bar.
     */
    @BindView(R.id.ll_btn_lightness)
    LinearLayout llBtnLightness;

    /**
     * Label next to the bookmark icon; its color is switched together with the icon whenever the
     * mark state of the current page is evaluated.
     */
    @BindView(R.id.tv_mark)
    TextView tvMark;

    /**
     * 侧边栏显示
     */
    @BindView(R.id.ll_read_side)
    LinearLayout llReadSide;

    /**
     * 打开设置
     */
    @BindView(R.id.ll_btn_setting)
    LinearLayout llBtnSetting;

    /**
     * Floating day/night toggle; its image shows the mode a tap will switch to, and it is hidden
     * while the chapter info panel or a side panel is showing.
     */
    @BindView(R.id.iv_day_night_model)
    ImageView ivDayNightModel;
    /**
     * Returns the reader to the chapter index stored in preProgress after the slider has been used
     * to browse.
     */
    @BindView(R.id.iv_chapter_back)
    ImageView ivChapterBack;

    /**
     * 排序按钮
     */
    @BindView(R.id.iv_sort_type)
    ImageView ivSortType;

    /**
     * 排序
     */
    private boolean sort = false;

    /**
     * 目录标题
     */
    private List<String> seasonList;

    /**
     * 目录列表
     */
    private List<List<NovelSeasonBean.CatalogBean>> chapterList;

    /**
     * 适配器
     */
    private NovelCatalogAdapter catalogAdapter;

    //标签
    private List<NovelMarkBean.MarkItemBean> markList;
    /**
     * Adapter of the bookmark tab; it always receives markList, including after a catalog sort, so
     * marks keep server order.
     */
    private NovelMarkAdapter markAdapter;

    //目录刷新控件
    private NovelProgressRefreshView mCatalogCanRefreshHeader;
    /**
     * Loading, refresh, list and footer views of the catalog tab, found inside the inflated
     * catalog page by initViewCatalog and handed to catalog requests so the request layer can
     * reset them.
     */
    private NovelProgressLoadingView mCatalogLoadingView;
    private CanRefreshLayout mCatalogRefresh;
    private RecyclerViewEmpty mCatalogRecyclerViewEmpty;
    private LoadMoreView mCatalogFooter;
    private LinearLayout llChapterDownload;
    /**
     * Floating season header over the catalog list, updated on scroll with the label of the first
     * visible row.
     */
    private TextView tvSeasonFloat;

    //标签控件
    private NovelProgressRefreshView mMarkCanRefreshHeader;
    /**
     * Mark tab counterparts of the catalog views, found by initViewMark and passed along with each
     * mark request.
     */
    private NovelProgressLoadingView mMarkLoadingView;
    private CanRefreshLayout mMarkRefresh;
    private RecyclerViewEmpty mMarkRecyclerViewEmpty;
    private LoadMoreView mMarkFooter;

    /**
     * 侧边栏ViewPager
     */
    @BindView(R.id.vp_read_side_pager)
    ViewPager vpReadSidePager;

    /**
     * 侧边栏切换TabPagerView
     */
    @BindView(R.id.tab_pager)
    TabPagerView mTabPager;

    /**
     * 下载控制UI
     */
    private View cvDownload;
    /**
     * Top-bar download icon; in whole-book mode for an unbought book it shows a buy icon and a tap
     * opens the buy dialog instead.
     */
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    /**
     * Icon and text of the download card inside the catalog tab, switched between download and
     * whole-book purchase by updateBuyAllBookView.
     */
    private ImageView ivDownloadIco;
    private TextView tvDownloadTip;

    /**
     * 售卖整本书的View
     */
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;

    /**
     * 售卖整本书_价格
     */
    @BindView(R.id.tv_buy_price)
    TextView tvBuyPrice;

    /**
     * 售卖整本钱币持有量
     */
    @BindView(R.id.tv_buy_has_money)
    TextView tvBuyHasMoney;

    /**
     * 售卖整本书购买数量
     */
    @BindView(R.id.tv_buy_many)
    TextView tvBuyMany;

    /**
     * 购买
     */
    @BindView(R.id.tv_buy_buy)
    TextView tvBuyBuy;

    /**
     * Auto-buy icon and text of the buy bar, bound from the layout.
     */
    @BindView(R.id.iv_buy_auto)
    ImageView ivBuyAuto;

    @BindView(R.id.tv_buy_auto_next_chapter)
    TextView tvBuyAutoNext;

    /**
     * Auto-buy toggle icon and text inside the popup menu; passed to setAutoBuyNext so their style
     * flips only after the server accepts the change.
     */
    private ImageView ivAuto;
    private TextView tvAuto;

    //--------------------整本购买--------------------
    /**
     * 是否已下载全部章节
     */
    private boolean isAllDownload;
    /**
     * 是否为整本购买模式
     */
    private boolean isBuyAll = false;
    /**
     * 用户是否已经购买这本书
     */
    private boolean isBuy = false;
    /**
     * 是否为限时免费
     */
    private boolean isLimitFree = false;
    /**
     * 目录下载
     */
    private NovelDownloadDialog downloadDialog;

    /**
     * Percentage of the catalog reached, shown in the chapter info panel and updated by the
     * slider, the chapter buttons and catalog responses.
     */
    @BindView(R.id.tv_chapter_press)
    TextView tvChapterPress;
    /**
     * Name of the chapter under the chapter slider thumb, updated while dragging.
     */
    @BindView(R.id.tv_chapter_name)
    TextView tvChapterName;

    /**
     * Chapter info panel with name and percentage; made visible while browsing chapters, and
     * hidden when a side panel opens or the menu closes.
     */
    @BindView(R.id.ll_chapter_info)
    LinearLayout llChapterInfo;

    /**
     * 续章控制
     */
    private View llAutoNextChapter;
    /**
     * Divider above the auto-buy row in the popup; hidden with that row in whole-book mode.
     */
    private View viewAutoBuyLine;

    /**
     * 书籍id
     */
    private int novelId;
    /**
     * Seconds read while the activity is resumed, counted in 5-second steps by the interval timer
     * and sent as whole minutes when the activity is destroyed.
     */
    private int readTime;
    /**
     * Timer and its callback are created once in onResume and reused on each later resume; onPause
     * cancels the timer.
     */
    private RxTimerUtil rxTimerUtil;
    private RxTimerUtil.IRxNextInterval rxNext;

    //--------------------------广告Begin--------------------------
    private OpenAdvBean advBean;
    /**
     * Video ad config fetched at startup; like advBean it is only used when a chapter's last page
     * is reached.
     */
    private OpenAdvBean advBeanVideo;

    //--------------------------Data--------------------------
    private NovelInfoBean novelInfo;
    /**
     * Seasons from the last catalog response, cached or fresh, kept so onResponse can rebuild
     * purchase flags when the book becomes bought without another request.
     */
    private List<NovelSeasonBean> mChapterInfoBeans;

    /**
     * 标记添加动画
     */
    @BindView(R.id.iv_mark_top_anim_ic)
    ImageView ivMarkTopAnimIc;

    /**
     * 书签图标
     */
    @BindView(R.id.iv_mark_ic)
    ImageView ivMarkIc;

    /**
     * 是否已加入书架
     */
    private boolean mIsCollected = false;

    /**
     * 加载视图
     */
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;

    /**
     * Share dialog rebuilt after every catalog response so it carries the book name, author text
     * and cover from novelInfo; null until the first response.
     */
    private NovelReadShareDialog readShareDialog;

    /**
     * Add-to-bookcase button, only shown while the book is not collected.
     */
    @BindView(R.id.ll_add_book2bookcase)
    LinearLayout llAddBook2bookcase;
    /**
     * Top-right drop-down menu, built once by initPopupWindow and toggled by popupShowAsDropDown.
     */
    private PopupWindow popupWindow;

    /**
     * Overlay that holds a snapshot of the current page during the day/night crossfade; hidden at
     * rest.
     */
    @BindView(R.id.sdv_night)
    SimpleDraweeView sdvNight;
    /**
     * Opens the popup menu; requires network.
     */
    @BindView(R.id.iv_more)
    ImageView ivMore;

    /**
     * Required by Animation.AnimationListener; repeats do not change canTouch.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Opens the reader without a detail bean; the detail is then fetched by getNovelData after
     * setup.
     */
    public static void startActivity(Activity activity, int novelId, long novelChapterId, long pageBeginIndex) {
        startActivity(activity, novelId, novelChapterId, pageBeginIndex, null);
    }


    /**
     * pageBeginIndex travels as "intent_goto" and becomes mPageBeginIndex; 0 opens the chapter
     * from its start, any other value is passed as the start offset to the chapter request. A null
     * detail bean is stored as the extra and later treated as absent.
     */
    public static void startActivity(Activity activity, int novelId, long novelChapterId, long pageBeginIndex, NovelDetailBean mNovelDetail) {
        Intent intent = new Intent(activity, NovelReadActivity.class);
        intent.putExtra("intent_bean", novelId);
        intent.putExtra("intent_id", novelChapterId);
        intent.putExtra("intent_goto", pageBeginIndex);
        intent.putExtra("intent_other", mNovelDetail);
        // Started for a result with request code 0; no result handling appears in this class.
        Utils.startActivityForResult(null, activity, intent, 0);
    }

    /**
     * Binds the views and reads the intent right away, but defers the factory, drawer, listeners
     * and data loading by 500 ms; anything calling mFactory or novelReadCenter without a null
     * check depends on that deferred runnable having run.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // The theme has to be set before setContentView for the full-screen style to apply to the
        // inflated layout.
        setTheme(R.style.AppTheme_Full_Back);
        hideStatusBar();
        setContentView(R.layout.novel_activity_read);

        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A chapter id of 0 means none was given; onResponse then picks the first chapter of the
        // catalog.
        chapterId = getIntent().getLongExtra("intent_id", 0);
        mPageBeginIndex = intent.getLongExtra("intent_goto", 0);

        // novelId stays 0 when the extra is missing; getUmengCommonPvBean retries reading it
        // later.
        if (intent.hasExtra("intent_bean")) {
            novelId = intent.getIntExtra("intent_bean", 0);
        }

        if (intent.hasExtra("intent_other")) {
            mDetailBean = (NovelDetailBean) getIntent().getSerializableExtra("intent_other");
            if (mDetailBean != null && mDetailBean.bodyData != null) {
                // A charge mode of 2 switches the screen to whole-book purchase; limited free
                // needs both the flag at 1 and a count-down above 0, so is_count_down 1 with
                // count_down 0 is not treated as free.
                isBuyAll = mDetailBean.bodyData.novel_charge_mode == 2;
                isBuy = mDetailBean.bodyData.is_buy == 1;
                isLimitFree = mDetailBean.bodyData.is_count_down == 1 && mDetailBean.bodyData.count_down > 0;
            }
        }

        setScreenAlwaysOn();
        // The full-screen loading view stays until NOVEL_ACTION_CHAPTER_SUCCESS or
        // NOVEL_ACTION_CHAPTER_FAIL arrives in onCanBus.
        loadingView.setProgress(true, false, "");
        // Locked closed so horizontal swipes reach the page view for paging; the drawer is only
        // opened from the catalog button.
        dlReadDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Posted so the stored brightness is applied once the page view is attached, and the
        // status bar is hidden again after layout.
        this.pvNovelView.post(new Runnable() {
            @Override
            public void run() {
                //   获取屏幕亮度
                int lightness = NovelSetConfigBean.getLightness(context);
                setBrightness(lightness, sbLightnessProgress);
                //隐藏状态栏
                hideStatusBar();
            }
        });

        // Order inside this runnable matters: the factory must exist before the style setters,
        // initSlideView must precede initListener and initData because both use the drawer views,
        // the download dialog and novelReadCenter must exist before initListener and initData, and
        // initPopupWindow must precede updateBuyAllBookView, which hides popup rows.
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFactory = new PageViewFactory(NovelReadActivity.this);
                mFactory.init(context, pvNovelView);

                //获取字体大小
                int textSize = NovelSetConfigBean.getTextSize(context);
                // The stored font step (0..8) is only reflected on the seek bar here; the factory
                // gets the size from its own init, and changeFontSize applies later changes.
                sbFontProgress.setProgress(textSize);

                //初始化列间距
                int lineSpacing = NovelSetConfigBean.getLineSpacing(context);
                setSpaceSelected(lineSpacing);

                //动画效果
                initAnimStyle();
                //阅读背景
                initBgStyle();
                //护眼模式
                initEyeSave();

                //侧滑view
                initSlideView();
                //初始化popupWindow界面
                initPopupWindow();
                //下载对话框
                downloadDialog = new NovelDownloadDialog(context);

                //检测加入书架
                checkIsCollected();
                novelReadCenter = new NovelReadCenter(context);

                //监听相关
                initListener();

                //获取相关数据
                initData();
                //刷新是否购买模式
                updateBuyAllBookView();
                getNovelData();
            }
        }, 500);

        // Orientation policy is applied 3 s after start, and again whenever
        // NOVEL_ACTION_IS_LANDSCAPE_SWITCH arrives.
        pvNovelView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 设置是否允许横屏
                setLandscapeSwitch();
            }
        }, 3000);

        //获取广告
        AdvUpHelper.getInstance().getSDKNovelRead(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object dat) {
                if (dat instanceof OpenAdvBean) {
                    advBean = (OpenAdvBean) dat;
                }
            }
        });

        //获取视频广告
        AdvUpHelper.getInstance().getSDKNovelReadVideo(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object dat) {
                if (dat instanceof OpenAdvBean) {
                    advBeanVideo = (OpenAdvBean) dat;
                }
            }
        });

        // Sets the toggle icon to match the stored night flag before any tap.
        setivDayNightModel();
    }

    /**
     * 初始化监听
     */
    public void initListener() {
        initCatalogListener();
        initMarkListener();
        initSeekBarListener();
        initFactoryListener();
        initDownLoadProgressListener();
    }

    /**
     * 获取目录和标签数据，优先使用缓存
     */
    public void initData() {
        //获取缓存的数据
        int isGetCache = 0;
        int uid = 0;
        ACache cache = Utils.getACache(context);
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean != null) {
            uid = userBean.Uid;

            // The catalog cache is per book while the purchase cache is per user and book; both
            // are only read when a novel user is logged in.
            String catalogSpKey = "NOVEL_SAVE_CATALOG" + novelId;
            String catalogBuySpKey = "NOVEL_SAVE_BUY" + userBean.Uid + novelId;
            if (cache != null) {
                NovelSeasonAllBean mCatalog = (NovelSeasonAllBean) cache.getAsObject(catalogSpKey);
                if (mCatalog != null && mCatalog.list != null && mCatalog.list.size() > 0) {
                    mChapterInfoBeans = mCatalog.list;
                    // In whole-book mode one purchase flag covers every chapter, so the
                    // per-chapter buy list is not needed and the cached catalog alone is enough.
                    if (isBuyAll) {
                        isGetCache = 1;
                        onCatalogResponse(mCatalog.list, true);
                    } else {
                        NovelBuyChapterAllBean mCatalogBuy = (NovelBuyChapterAllBean) cache.getAsObject(catalogBuySpKey);
                        if (mCatalogBuy != null && mCatalogBuy.list != null) {
                            isGetCache = 1;
                            onCatalogResponse(mCatalog.list, mCatalogBuy.list, true);
                        }
                    }
                }
            }
        }

        //没有缓存数据时显示加载并请求
        if (isGetCache == 0) {

            mCatalogLoadingView.setProgress(true, false, "");
            mCatalogLoadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //请求接口
                    getCatalogData(true);
                }
            }, 500);
        } else {
            getCatalogData(true, true);
        }


        //获取标签
        isGetCache = 0;
        String markSpKey = "NOVEL_SAVE_MARK" + uid + novelId;
        if (cache != null) {
            NovelMarkBean mNovelMark = (NovelMarkBean) cache.getAsObject(markSpKey);
            if (mNovelMark != null && mNovelMark.getList() != null) {
                isGetCache = 1;

                //显示标签信息
                mMarkRecyclerViewEmpty.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMarkLoadingView.setProgress(false, false, "");
                        mMarkRefresh.refreshComplete();
                        mMarkFooter.loadMoreComplete();
                        onMarkResponse(mNovelMark.getList());
                    }
                }, 500);

            }
        }

        // Marks come from the network only when no cached list exists; a pull-to-refresh or an
        // add/delete event fetches them again later.
        if (isGetCache == 0) {
            getMarkData();
        }

        // Reports the opening position right away so the server records the book as being read.
        addUserRead();
    }

    /**
     * 提交阅读进度
     */
    private void addUserRead() {
        NovelAddUserReadRequest mRequest = new NovelAddUserReadRequest();
        mRequest.novel_id = novelId;
        mRequest.chapter_id = chapterId;

        if (mFactory != null) {
            NovelPageInfoBean mPageInfo = mFactory.getMCurPage();
            if (mPageInfo != null) {
                mRequest.page = mPageInfo.getBegin();
            }

            if (novelReadCenter != null) {
                novelReadCenter.postAddUserRead(this, mRequest);
            }
        }
    }

    /**
     * 控件点击事件
     */
    @OnClick({R.id.ll_top_bar, R.id.ll_setting_in, R.id.ll_setting_lightness_in, R.id.ll_setting_more_in
            , R.id.ll_setting, R.id.ll_setting_lightness
            , R.id.ll_setting_more, R.id.ll_setting_anim, R.id.ll_setting_auto_read
            , R.id.tv_pre_chapter, R.id.tv_nex_chapter, R.id.iv_bg_0, R.id.iv_bg_1
            , R.id.iv_bg_2, R.id.iv_bg_3, R.id.iv_bg_4, R.id.iv_bg_5, R.id.tv_line_space_0
            , R.id.tv_line_space_1, R.id.tv_line_space_2, R.id.tv_line_space_3, R.id.tv_line_space_4
            , R.id.ll_btn_page_anim, R.id.ll_btn_lightness, R.id.iv_lightness_minus, R.id.iv_lightness_plus
            , R.id.tv_lightness_system, R.id.ll_anim_real, R.id.btn_auto_speed_minus, R.id.ll_anim_cover
            , R.id.ll_anim_none, R.id.ll_btn_eye_protect, R.id.ll_btn_catalog, R.id.ll_btn_mark
            , R.id.ll_btn_auto_read, R.id.ll_btn_setting_more, R.id.ll_auto_read_quit, R.id.ll_btn_setting
            , R.id.iv_font_minus, R.id.iv_font_plus, R.id.btn_auto_speed_plus, R.id.iv_sort_type
            , R.id.iv_download, R.id.iv_back, R.id.ll_add_book2bookcase, R.id.iv_more, R.id.iv_day_night_model, R.id.iv_chapter_back})
    public void onViewClicked(View view) {
        if (!canTouch) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.ll_top_bar || id == R.id.ll_setting_in
                || id == R.id.ll_setting_lightness_in || id == R.id.ll_setting_more_in
                || id == R.id.ll_setting_auto_read_in) {
            //空点击，拦截点击事件
        } else if (id == R.id.ll_setting || id == R.id.ll_setting_lightness
                || id == R.id.ll_setting_more || id == R.id.ll_setting_anim
                || id == R.id.ll_setting_auto_read) {
            // The outer panels fill the screen around their content, so tapping them closes
            // whichever panel is open.
            toggleMenu();
        } else if (id == R.id.tv_pre_chapter) {
            try {
                //点击了上一章
                if (mFactory == null || mFactory.getMCurChapter() == null) {
                    return;
                }
                // getPreChapter returns null at the first chapter, so the button then does
                // nothing.
                NovelSeasonBean.CatalogBean mCatalogBean = mFactory.getPreChapter(mFactory.getMCurChapter().getNovel_chapter_id());
                if (mCatalogBean == null) {
                    return;
                }
                // The id switch runs before the content request so the saved position and the
                // reading report refer to the new chapter.
                updateChapterId(mCatalogBean.getNovel_chapter_id());

                // 改变标题
                DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                // Example: index 4 in a catalog of 50 chapters gives 4 / 50 * 100 = 8.0%; when the
                // catalog list is missing the divisor falls back to 100.
                int chapterIdx = mFactory.getChapterIndexById(mCatalogBean.novel_chapter_id);
                double preProgress = 100d;
                if (novelInfo != null && novelInfo.catalogBeanList != null) {
                    preProgress = novelInfo.catalogBeanList.size();
                }
                String progressTip = decimalFormat.format((double) (chapterIdx) / preProgress * 100) + "%";
                tvChapterPress.setText(progressTip);
                sbChapterProgress.setProgress(chapterIdx);
                // The chapter info panel replaces the day/night toggle while chapters are being
                // browsed.
                if (llChapterInfo.getVisibility() == View.GONE) {
                    llChapterInfo.setVisibility(View.VISIBLE);
                    ivDayNightModel.startAnimation(mAlphaOutAnim);
                    ivDayNightModel.setVisibility(View.GONE);
                }

                //请求上一章数据
                mFactory.getChapterContent(0, mCatalogBean.getNovel_chapter_id());
                //预加载前后章节
                mFactory.cachePreAndNextChapter(mCatalogBean.getNovel_chapter_id());
            } catch (Throwable e) {
                // Any failure, such as a chapter index outside the slider range, is only logged so
                // a tap cannot crash the reader.
                AppLogger.e("Throwable");
            }
        } else if (id == R.id.tv_nex_chapter) {
            try {
                //点击了下一章
                if (mFactory == null || mFactory.getMCurChapter() == null) {
                    return;
                }
                // getNexChapter returns null at the last chapter, leaving the button without
                // effect.
                NovelSeasonBean.CatalogBean mCatalogBean = mFactory.getNexChapter(mFactory.getMCurChapter().getNovel_chapter_id());
                if (mCatalogBean == null) {
                    return;
                }
                updateChapterId(mCatalogBean.getNovel_chapter_id());

                // 改变标题
                DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                int chapterIdx = mFactory.getChapterIndexById(mCatalogBean.novel_chapter_id);
                double nextProgress = 100d;
                if (novelInfo != null && novelInfo.catalogBeanList != null) {
                    nextProgress = novelInfo.catalogBeanList.size();
                }
                String progressTip = decimalFormat.format((double) (chapterIdx) / nextProgress * 100) + "%";
                tvChapterPress.setText(progressTip);
                sbChapterProgress.setProgress(chapterIdx);
                if (llChapterInfo.getVisibility() == View.GONE) {
                    llChapterInfo.setVisibility(View.VISIBLE);
                    ivDayNightModel.startAnimation(mAlphaOutAnim);
                    ivDayNightModel.setVisibility(View.GONE);
                }

                //请求下一章数据
                mFactory.getChapterContent(0, mCatalogBean.getNovel_chapter_id());
                //预加载前后章节
                mFactory.cachePreAndNextChapter(mCatalogBean.getNovel_chapter_id());
            } catch (Throwable e) {
                AppLogger.e("Throwable");
            }
        } else if (id == R.id.ll_btn_catalog) {
            //目录
            if (null != catalogAdapter) {
                catalogAdapter.notifyDataSetChanged();
            }
            if (null != markAdapter) {
                markAdapter.notifyDataSetChanged();
            }
            toggleMenu();

            dlReadDrawer.openDrawer(llReadSide);
        } else if (id == R.id.ll_btn_lightness) {
            // Brightness, bookmark, more, add to bookcase and the popup menu all refuse to work
            // offline and show the network error toast instead.
            if (PhoneHelper.getInstance().isNetworkAvailable()) {
                toggleMenuLightness();
            } else {
                PhoneHelper.getInstance().show(getString(R.string.novel_msg_network_error));
            }
        } else if (id == R.id.ll_btn_mark) {
            if (PhoneHelper.getInstance().isNetworkAvailable()) {
                try {

                    // The icon's tag is set in onTouchCenter when the menu opens: false means the
                    // current page has no mark, so one is added; true, or a tag never set, takes
                    // the delete path.
                    if (ivMarkIc != null && ivMarkIc.getTag() != null
                            && !(Boolean) ivMarkIc.getTag()) {
                        //添加标签
                        addMark();
                    } else {
                        //删除标签
                        List<NovelMarkBean.MarkItemBean> markItemBeanList = OtherUtils.getPageMarkList(markList, mFactory.getMCurChapter().getNovel_chapter_id(), mFactory.getMCurPage());
                        if (!markItemBeanList.isEmpty()) {
                            delMark(markItemBeanList.get(0));
                        }

                        // The tag is cleared at once, before the server confirms, so a second tap
                        // in the same menu session goes to the add path.
                        ivMarkIc.setTag(false);
                    }
                    toggleMenu();
                } catch (Throwable e) {
                    AppLogger.e("Throwable");
                }
            } else {
                PhoneHelper.getInstance().show(getString(R.string.novel_msg_network_error));
            }
        } else if (id == R.id.ll_btn_setting) {//更多
            if (PhoneHelper.getInstance().isNetworkAvailable()) {
                toggleMenuMore();
            } else {
                PhoneHelper.getInstance().show(getString(R.string.novel_msg_network_error));
            }
        } else if (id == R.id.iv_font_minus) {//字体变小
            // Font changes move one step of the 0..8 scale; changeFontSize ignores steps outside
            // it.
            changeFontSize(-1);
        } else if (id == R.id.iv_font_plus) {//字体变大
            changeFontSize(1);
        } else if (id == R.id.iv_bg_0) {//点击了第一个背景
            // Indexes 0..5 map to the six background swatches; night mode refuses all of them.
            setPageBackgroundStyle(0);
        } else if (id == R.id.iv_bg_1) {//点击了第2个背景
            setPageBackgroundStyle(1);
        } else if (id == R.id.iv_bg_2) {//点击了第3个背景
            setPageBackgroundStyle(2);
        } else if (id == R.id.iv_bg_3) {//点击了第4个背景
            setPageBackgroundStyle(3);
        } else if (id == R.id.iv_bg_4) {//点击了第5个背景
            setPageBackgroundStyle(4);
        } else if (id == R.id.iv_bg_5) {//点击了第6个背景
            setPageBackgroundStyle(5);
        } else if (id == R.id.tv_line_space_0) {//行距1
            setSpace(0);
        } else if (id == R.id.tv_line_space_1) {//行距2
            setSpace(1);
        } else if (id == R.id.tv_line_space_2) {//行距3
            setSpace(2);
        } else if (id == R.id.tv_line_space_3) {//行距4
            setSpace(3);
        } else if (id == R.id.tv_line_space_4) {//行距5
            setSpace(4);
        } else if (id == R.id.ll_btn_page_anim) {//点击了翻页效果
            toggleMenuAnim();
        } else if (id == R.id.ll_btn_auto_read) {
            // Auto-read needs the current chapter to be free (price 0 or below) or already bought,
            // and only starts when there is more to read: a next chapter, or a page before the
            // last. Example: 10 pages, index 9 and no next chapter means no start, though the menu
            // still closes.
            try {
                //点击了开始自动阅读
                NovelSeasonBean.CatalogBean mCatalogBean = mFactory.getMCurChapter();
                if (mCatalogBean != null && (mCatalogBean.novel_chapter_price <= 0 || mCatalogBean.novel_is_buy != 0)) {
                    //非付费章节，或付费章节已购买
                    if (mFactory.getNexChapter(mCatalogBean.getNovel_chapter_id()) != null
                            || mFactory.getMCurPage().getIndex() < mCatalogBean.pages.size() - 1) {
                        mFactory.startAutoRead();
                        showReadGuide();
                    }
                    toggleMenu();
                } else {
                    PhoneHelper.getInstance().show(getString(R.string.navel_please_buy));
                }
            } catch (Throwable e) {
                AppLogger.e("Throwable");
            }
        } else if (id == R.id.btn_auto_speed_minus) {//自动阅读速度减
            // Speed buttons move the slider by one step within 0..90; the value reaches the
            // factory when the auto-read panel closes.
            setAutoReadSpeed(-1);
        } else if (id == R.id.btn_auto_speed_plus) {//自动阅读速度加
            setAutoReadSpeed(1);
        } else if (id == R.id.ll_auto_read_quit) {//退出自动阅读
            // Stops auto-read completely, unlike pauseAutoRead which is used when a tap interrupts
            // it.
            mFactory.stopAutoRead();
            toggleMenu();
        } else if (id == R.id.ll_btn_eye_protect) {
            //护眼模式
            if (viewEyeSave.getVisibility() == View.GONE) {
                viewEyeSave.setVisibility(View.VISIBLE);
                ivEyeProtect.setImageResource(R.mipmap.icon_setting_eye_selected);
                NovelSetConfigBean.putEyeProtectionMode(context, true);
            } else {
                viewEyeSave.setVisibility(View.GONE);
                ivEyeProtect.setImageResource(R.mipmap.icon_setting_eye);
                NovelSetConfigBean.putEyeProtectionMode(context, false);
            }
            toggleMenu();
        } else if (id == R.id.ll_btn_setting_more) {
            //触发了设置的更多
            NovelReadSettingActivity.startActivity(this);
            toggleMenu();
        } else if (id == R.id.ll_anim_real) {
            //触发了动画选择
            setPageTurningMode(PageView.READ_ANIM_STYLE_REAL);
        } else if (id == R.id.ll_anim_cover) {
            setPageTurningMode(PageView.READ_ANIM_STYLE_COVER);
        } else if (id == R.id.ll_anim_none) {
            setPageTurningMode(PageView.READ_ANIM_STYLE_NONE);
        } else if (id == R.id.iv_lightness_minus) {
            //触发了亮度调节
            int lightness = sbLightnessProgress.getProgress() - 1;
            setBrightness(lightness, sbLightnessProgress);
            NovelSetConfigBean.putLightness(context, lightness);
        } else if (id == R.id.iv_lightness_plus) {
            int lightness = sbLightnessProgress.getProgress() + 1;
            setBrightness(lightness, sbLightnessProgress);
            NovelSetConfigBean.putLightness(context, lightness);
        } else if (id == R.id.tv_lightness_system) {
            // Selecting "follow system" sets the mask value to 255, deselecting sets it to 0;
            // setMaskView stores that value and the flag is stored separately for the next start.
            boolean isSystemLightness = !tvLightnessSystem.isSelected();
            int lightness;
            if (isSystemLightness) {
                lightness = 255;
                setMaskView(lightness);
                sbLightnessProgress.setProgress(lightness);
                NovelSetConfigBean.putLightness(context, lightness);
            } else {
                lightness = 0;
                setMaskView(lightness);
                sbLightnessProgress.setProgress(lightness);
                NovelSetConfigBean.putLightness(context, lightness);
            }

            setAutoBrightness(isSystemLightness, tvLightnessSystem);
            NovelSetConfigBean.putSystemLightness(context, isSystemLightness);
        } else if (id == R.id.iv_sort_type) {
            //触发了排序按钮
            if (sort) {
                reverseCatalog();
                ivSortType.setImageResource(R.mipmap.ico_positive_sequence10);
            } else {
                reverseCatalog();
                ivSortType.setImageResource(R.mipmap.ico_reverse_order9);
            }
            catalogAdapter.setData(seasonList, chapterList);
            markAdapter.setList(markList);
            sort = !sort;
        } else if (id == R.id.iv_download) {
            //触发了下载
            if (isBuyAll) {//整本购买模式
                if (isBuy) {
                    showDownloadDialog();
                } else {
                    showBuyBookDialog();
                }
            } else {
                showDownloadDialog();
            }
        } else if (id == R.id.ll_add_book2bookcase) {
            //加入书架
            if (PhoneHelper.getInstance().isNetworkAvailable()) {
                add2Bookcase();
            } else {
                PhoneHelper.getInstance().show(getString(R.string.novel_msg_network_error));
            }
        } else if (id == R.id.iv_more) {
            if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                PhoneHelper.getInstance().show(getString(R.string.novel_msg_network_error));
                return;
            }

            //弹出右上角菜单
            popupShowAsDropDown(ivMore);
        } else if (id == R.id.iv_day_night_model) {
            //切换昼夜模式
            toggleMenu();
            new RxTimerUtil().timer(200, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    setDayNightModel();

                    //付费章节未购买时刷新当前页
                    try {
                        // A paid, unbought chapter shows a purchase page drawn by the factory; it
                        // is redrawn so it takes the new day or night colors.
                        if (mFactory != null && mFactory.getMCurChapter() != null
                                && mFactory.getMCurChapter().novel_chapter_price > 0
                                && mFactory.getMCurChapter().novel_is_buy == 0) {
                            mFactory.currentPage();
                        }
                    } catch (Throwable e) {
                        AppLogger.e("Throwable");
                    }
                }
            });


        } else if (id == R.id.iv_chapter_back) {
            // Jumps back to the chapter index held in preProgress. Example: preProgress 9 in 200
            // chapters shows (9 + 1) / 200 * 100 = 5.0%.
            if (null == novelInfo || null == novelInfo.catalogBeanList) {
                return;
            }
            NovelSeasonBean.CatalogBean mCatalogBean = novelInfo.catalogBeanList.get(preProgress);
            if (mCatalogBean != null) {
                updateChapterId(mCatalogBean.getNovel_chapter_id());

                long mNovelChapterId = mCatalogBean.getNovel_chapter_id();
                DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                String progress = decimalFormat.format((double) (preProgress + 1) / (double) (novelInfo.catalogBeanList.size()) * 100) + "%";
                tvChapterPress.setText(progress);
                sbChapterProgress.setProgress(mFactory.getChapterIndexById(mNovelChapterId));
                mFactory.getChapterContent(0, mNovelChapterId);
                mFactory.cachePreAndNextChapter(mNovelChapterId);
            }
        }

    }

    /**
     * Copies every pixel of the source into a new ARGB_8888 bitmap of the same size through an int
     * array of width * height entries, so a 1080 x 1920 source needs 2,073,600 ints in between.
     */
    private Bitmap getTransparentBitmapCopy(Bitmap sourceImg) {
        int width = sourceImg.getWidth();
        int height = sourceImg.getHeight();
        int[] pixels = new int[width * height];
        sourceImg.getPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap copyImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        copyImg.setPixels(pixels, 0, width, 0, 0, width, height);
        return copyImg;
    }

    /**
     * 3. 设置昼夜模式
     */
    private void setDayNightModel() {
        try {
            Bitmap bitmap = pvNovelView.getReallyBitmap();
            // A recycled copy cannot be drawn, so it is treated like a missing one and the switch
            // happens without animation.
            Bitmap myBitmap = Bitmap.createBitmap(bitmap);
            if (null != myBitmap && myBitmap.isRecycled()) {
                myBitmap = null;
            }
            if (null != myBitmap) {

                sdvNight.getHierarchy().setPlaceholderImage(new BitmapDrawable(myBitmap));
                sdvNight.setVisibility(View.VISIBLE);
                sdvNight.setAlpha(1.0f);
                // Leaving night mode sets the mask value to 255 before the theme switch; entering
                // night mode sets it to 0 only after the fade ends.
                if (SkinPreference.getInstance().isNight()) {
                    setMaskView(0xff);
                }
                setDayNightModelAnime(false);
                new RxTimerUtil().timer(100, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        // The timer and the animator can fire after the activity has finished, so
                        // both check it is still alive before touching views.
                        if (null == context || context.isFinishing() || null == sdvNight) {
                            return;
                        }
                        sdvNight.animate().setDuration(1000).alpha(0.0f).setListener(new OnAnimatorListenerImp() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (null == context || context.isFinishing() || null == sdvNight) {
                                    return;
                                }
                                sdvNight.setVisibility(View.GONE);
                                if (SkinPreference.getInstance().isNight()) {
                                    setMaskView(0);
                                }
                            }
                        }).start();
                    }
                });
            } else {
                sdvNight.setVisibility(View.GONE);
                setDayNightModelAnime(true);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            sdvNight.setVisibility(View.GONE);
            setDayNightModelAnime(true);
        }

    }

    /**
     * Flips the stored night flag and the page background. Style 6 is the one used whenever night
     * mode is on, outside the 0..5 range of the six selectable backgrounds; leaving night restores
     * the stored day style. isLightNess applies the mask values here when the crossfade is not
     * doing it.
     */
    private void setDayNightModelAnime(boolean isLightNess) {
        if (SkinPreference.getInstance().isNight()) {
            mFactory.setPageBackgroundStyle(NovelSetConfigBean.getBackgroundStyle(context));
            SkinPreference.getInstance().putNight(false).commitEditor();
            if (isLightNess) {
                setMaskView(0xff);
            }
        } else {
            if (isLightNess) {
                setMaskView(0);
            }
            SkinPreference.getInstance().putNight(true).commitEditor();
            mFactory.setPageBackgroundStyle(6);
        }

        // Refreshes the toggle icon so it shows the mode a next tap would switch to.
        setivDayNightModel();
    }

    /**
     * 设置遮罩
     *
     * @param val
     */
    private void setMaskView(int val) {
        try {
            //写进配置文件
            NovelSetConfigBean.putLightness(context, val);
            viewMask.setBackgroundColor(Color.parseColor(LightnessController.getMaskAlpha(val)));
            sbLightnessProgress.setProgress(val);
        } catch (Throwable e) {
            AppLogger.e(e);
        }
    }

    /**
     * 设置自动阅读速度
     *
     * @param val
     */
    private void setAutoReadSpeed(int val) {
        int nowVal = sbAutoSpeedProgress.getProgress() + val;
        if (nowVal >= 0 && nowVal <= 90) {
            sbAutoSpeedProgress.setProgress(nowVal);
            tvAutoPop.setText(String.valueOf(nowVal + 10));
        }
    }

    /**
     * EventBus事件处理
     *
     * @param intent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "NOVEL_ACTION_CHAPTER_SUCCESS":
                //小说章节内容获取成功
                if (loadingView.getVisibility() == View.VISIBLE) {
                    if (OtherUtils.isLandscape(context)) {
                        //横屏模式
                        if (loadingView.getWidth() != pvNovelView.getmScreenWidth()) {
                            pvNovelView.setmScreenWidth(loadingView.getWidth());
                            pvNovelView.setmScreenHeight(loadingView.getHeight());
                            pvNovelView.createBitmap();
                            mFactory.reSetData();
                        } else {
                            showReadMuneGuide();
                        }
                    } else {
                        //竖屏模式
                        if (loadingView.getHeight() != pvNovelView.getmScreenHeight()) {
                            pvNovelView.setmScreenWidth(loadingView.getWidth());
                            pvNovelView.setmScreenHeight(loadingView.getHeight());
                            pvNovelView.createBitmap();
                            mFactory.reSetData();
                        } else {
                            showReadMuneGuide();
                        }
                    }

                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                        }
                    }, 500);
                }
                // Closes the progress dialog a purchase may have opened before the chapter
                // request.
                cancelProgressDialog();
                break;
            case "NOVEL_ACTION_CHAPTER_FAIL":
                //小说章节内容获取失败
                if (loadingView.getVisibility() == View.VISIBLE) {
                    // The loader shows its retry state; its retry handler fetches the catalog
                    // again.
                    loadingView.setProgress(false, true, R.string.msg_network_error);
                }
                cancelProgressDialog();
                break;

            case "NOVEL_ACTION_ADD_MARK_SUCCESS":
                //标签添加成功
                getMarkData();
                break;

            case "NOVEL_ACTION_IS_LANDSCAPE_SWITCH":
                //横屏开关
                setLandscapeSwitch();
                break;

            case "NOVEL_ACTION_SCREEN_ALWAYS_ON":
                //屏幕常亮
                setScreenAlwaysOn();
                break;
            case "NOVEL_ACTION_READ_PAGE_DEL_MARK":
                //删除标签
                delMark((NovelMarkBean.MarkItemBean) intent.getSerializableExtra("intent_bean"));
                break;
            case "NOVEL_ACTION_GET_READ_PAGE_SHOW_SET":
                //分页属性修改，重新获取数据计算
                mFactory.getNovelShowSet();
                break;
            case "NOVEL_ACTION_REFRESH_BUY_CUR_CHAPTER":
                //购买本章节
                buyThisChapter();
                break;
            case "NOVEL_ACTION_REFRESH_SHOW_COMMENTS":
                // Reloads the current chapter at the saved offset so the comments block shown in
                // it is fresh.
                refreshChapterContent();
                break;
            case "NOVEL_EVENT_LOGOUT":
            case "NOVEL_EVENT_LOGIN":
                //账号发生变化，需要刷新目录数据
                setUIUserCoin();
                getCatalogData(false);
                break;
            case "NOVEL_SAVE_SINGLE_HAND_MODEL":
                //触发了单手模式
                mFactory.setOneHandMode(NovelSetConfigBean.isSingleHandModel(context));
                break;

            // After a whole-book purchase the catalog is rebuilt from the last seasons with isBuy
            // set, marking every chapter bought without a new request.
            case "NOVEL_EVENT_BUY_ALL_BOOK":
                //更新购买信息
                isBuy = true;
                updateBuyAllBookView();
                onResponse(mChapterInfoBeans);
                break;
            // A finished download marks only the named chapter as downloaded; intents without an
            // id are ignored.
            case "ACTION_REFRESH_NOVEL_CATALOG":
                //下载完成，刷新数据
                if (intent.hasExtra("intent_id")) {
                    //有目标章节，更新目标状态
                    refreshDown(intent.getLongExtra("intent_id", 0));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Updates the download dialog's balance and redraws the current page so a purchase page shows
     * the new balance.
     */
    private void setUIUserCoin() {
        try {
            if (downloadDialog != null) {
                downloadDialog.setMoney();
            }
            mFactory.currentPage();
        } catch (Exception e) {
            AppLogger.e("Exception");
        }

    }

    //------------------------Animation Begin------------------------
    /**
     * 初始化菜单动画
     */
    private void initMenuAnim() {
        if (mTopInAnim != null) return;

        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mRightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        mRightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        mAlphaInAnim = AnimationUtils.loadAnimation(this, R.anim.anima_alpha_share_in);
        mAlphaOutAnim = AnimationUtils.loadAnimation(this, R.anim.anima_alpha_share_out);
        mAlphaOutAnim.setDuration(200);

        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
        mRightOutAnim.setDuration(200);

        mBottomInAnim.setAnimationListener(this);
        mBottomOutAnim.setAnimationListener(this);
        mRightInAnim.setAnimationListener(this);
        mRightOutAnim.setAnimationListener(this);
        mAlphaInAnim.setAnimationListener(this);
        mAlphaOutAnim.setAnimationListener(this);
    }

    /**
     * Any listened-to menu animation blocks clicks from its start until an end is reported.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        canTouch = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        canTouch = true;
    }

    //--------------------------Menu Begin--------------------------
    /**
     * 5.1 显示/隐藏亮度调节
     */
    private void toggleMenuLightness() {
        hideAddBook2bookcaseBtn();
        llSetting.startAnimation(mBottomOutAnim);
        llSetting.setVisibility(View.GONE);
        llSettingLightness.setVisibility(View.VISIBLE);
        llSettingLightness.startAnimation(mBottomInAnim);
        if (llChapterInfo.getVisibility() == View.VISIBLE) {
            llChapterInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 5.2显示/隐藏更多设置
     */
    private void toggleMenuMore() {
        hideAddBook2bookcaseBtn();
        llSetting.startAnimation(mBottomOutAnim);
        llSetting.setVisibility(View.GONE);
        llSettingMore.setVisibility(View.VISIBLE);
        llSettingMore.startAnimation(mBottomInAnim);
        if (llChapterInfo.getVisibility() == View.VISIBLE) {
            llChapterInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 5.3 显示/隐藏翻页动画
     */
    private void toggleMenuAnim() {
        llSettingMore.startAnimation(mBottomOutAnim);
        llSettingMore.setVisibility(View.GONE);
        llSettingAnim.setVisibility(View.VISIBLE);
        llSettingAnim.startAnimation(mBottomInAnim);
        if (llChapterInfo.getVisibility() == View.VISIBLE) {
            llChapterInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 自动阅读时
     */
    private void toggleMenuAutoRead() {
        llTopBar.setVisibility(View.VISIBLE);
        llTopBar.startAnimation(mTopInAnim);
        llSettingAutoRead.setVisibility(View.VISIBLE);
        llSettingAutoRead.startAnimation(mBottomInAnim);

        initAutoSpeed();
        if (llChapterInfo.getVisibility() == View.VISIBLE) {
            llChapterInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the first visible panel together with the top bar, checking setting, brightness,
     * animation, more and auto-read in that order; when none is visible it opens the top bar and
     * setting bar. Closing the auto-read panel resumes auto-read with speed 90 - progress, so
     * progress 30 gives 60. Opening resyncs the chapter percentage when chapterId differs from the
     * catalog's highlighted chapter.
     */
    private void toggleMenu() {
        initMenuAnim();

        if (llSetting.getVisibility() == View.VISIBLE) {
            hideAddBook2bookcaseBtn();
            llTopBar.startAnimation(mTopOutAnim);
            llSetting.startAnimation(mBottomOutAnim);
            llTopBar.setVisibility(View.GONE);
            llSetting.setVisibility(View.GONE);
            if (llChapterInfo.getVisibility() == View.VISIBLE) {
                llChapterInfo.setVisibility(View.GONE);
            }
            hideStatusBar();
        } else if (llSettingLightness.getVisibility() == View.VISIBLE) {
            llTopBar.startAnimation(mTopOutAnim);
            llSettingLightness.startAnimation(mBottomOutAnim);
            llTopBar.setVisibility(View.GONE);
            llSettingLightness.setVisibility(View.GONE);
            hideStatusBar();
        } else if (llSettingAnim.getVisibility() == View.VISIBLE) {
            llTopBar.startAnimation(mTopOutAnim);
            llSettingAnim.startAnimation(mBottomOutAnim);
            llTopBar.setVisibility(View.GONE);
            llSettingAnim.setVisibility(View.GONE);
            hideStatusBar();
        } else if (llSettingMore.getVisibility() == View.VISIBLE) {
            llTopBar.startAnimation(mTopOutAnim);
            llSettingMore.startAnimation(mBottomOutAnim);
            llTopBar.setVisibility(View.GONE);
            llSettingMore.setVisibility(View.GONE);
            hideStatusBar();
        } else if (llSettingAutoRead.getVisibility() == View.VISIBLE) {
            llTopBar.startAnimation(mTopOutAnim);
            llSettingAutoRead.startAnimation(mBottomOutAnim);
            llTopBar.setVisibility(View.GONE);
            llSettingAutoRead.setVisibility(View.GONE);
            if (mFactory.getAutoReading()) {
                mFactory.setAutoReadSpeed(90 - sbAutoSpeedProgress.getProgress());
                mFactory.reStartAutoRead();
            }
            hideStatusBar();
        } else {
            llTopBar.setVisibility(View.VISIBLE);
            llSetting.setVisibility(View.VISIBLE);
            llTopBar.startAnimation(mTopInAnim);
            llSetting.startAnimation(mBottomInAnim);
            showAddBook2bookcaseBtn();

            showStatusBar();

            if (catalogAdapter != null) {
                if (chapterId != catalogAdapter.getReadingChapterId()) {
                    try {
                        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                        int chapterIdx = mFactory.getChapterIndexById(chapterId);
                        String preProgress = decimalFormat.format((double) (chapterIdx) / (double) (novelInfo.catalogBeanList.size()) * 100) + "%";
                        tvChapterPress.setText(preProgress);
                        sbChapterProgress.setProgress(chapterIdx);
                    } catch (Exception e) {
                        AppLogger.e("Exception");
                    }

                }
            }

        }
    }

    /**
     * 更改文字大小
     *
     * @param val 修改大小
     */
    private void changeFontSize(int val) {
        int progress = sbFontProgress.getProgress() + val;
        if (progress >= 0 && progress <= 8) {
            sbFontProgress.setProgress(progress);
            int size = progress * 2 + 12;
            size = PhoneHelper.getInstance().dp2Px(size);
            mFactory.changeFontSize(size);
            NovelSetConfigBean.putTextSize(context, progress);
        }
    }

    /**
     * 设置亮度
     *
     * @param val 亮度值
     */
    private void setBrightness(int val, SeekBar seekbar) {
        if (val >= 0 && val <= seekbar.getMax()) {
            if (tvLightnessSystem.isSelected()) {
                setAutoBrightness(false, tvLightnessSystem);
            }

            seekbar.setProgress(val);
            setMaskView(val);
        }

    }

    /**
     * 设置自动亮度
     *
     * @param selected
     * @param view
     */
    private void setAutoBrightness(boolean selected, TextView view) {
        if (selected) {
            view.setTextColor(getResources().getColor(R.color.novelColorPrimary));
        } else {
            view.setTextColor(getResources().getColor(R.color.colorBlack6));
        }
        view.setSelected(selected);
    }

    /**
     * 更改目录排序
     */
    private void reverseCatalog() {
        try {
            Collections.reverse(seasonList);
            Collections.reverse(chapterList);
            int index = 0;
            while (index < chapterList.size()) {
                Collections.reverse(chapterList.get(index));
                index++;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置背景色
     *
     * @param style
     */
    private void setPageBackgroundStyle(int style) {
        if (!SkinPreference.getInstance().isNight()) {
            mFactory.setPageBackgroundStyle(style);
            NovelSetConfigBean.putBackgroundStyle(context, style);
            setBgSelected(style);
        } else {
            PhoneHelper.getInstance().show(R.string.novel_can_not_change_bg);
        }
    }

    /**
     * 设置 页面背景色
     *
     * @param selectedIndex
     */
    private void setBgSelected(int selectedIndex) {
        ImageView[] list = new ImageView[]{ivBg0, ivBg1, ivBg2, ivBg3, ivBg4, ivBg5};
        for (int i = 0; i < list.length; i++) {
            if (i == selectedIndex) {
                list[i].setImageResource(R.mipmap.icon_select_bj);
            } else {
                list[i].setImageResource(R.color.colorTransparent);
            }

        }
    }

    /**
     * 设置阅读行距
     *
     * @param val
     */
    private void setSpace(int val) {
        mFactory.changeLineSpace(val);
        NovelSetConfigBean.putLineSpacing(context, val);
        setSpaceSelected(val);
    }

    /**
     * 设置行界面 间距
     *
     * @param selectedIndex
     */
    private void setSpaceSelected(int selectedIndex) {
        View[] list = new View[]{tvLineSpace0, tvLineSpace1, tvLineSpace2, tvLineSpace3, tvLineSpace4};
        for (int i = 0; i < list.length; i++) {
            list[i].setSelected(i == selectedIndex);
        }
    }

    /**
     * 设置动画
     *
     * @param selectedIndex
     */
    private void setAnimStyleSelected(int selectedIndex) {
        View[] list = new View[]{ivAnimReal, ivAnimCover, ivAnimNone};
        for (int i = 0; i < list.length; i++) {
            if (i == selectedIndex) {
                list[i].setVisibility(View.VISIBLE);
            } else {
                list[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置翻转模式
     *
     * @param val
     */
    private void setPageTurningMode(int val) {
        mFactory.setReadAnimStyle(val);
        NovelSetConfigBean.putPageTurningMode(context, val);
        setAnimStyleSelected(val);
        toggleMenu();
    }

    /**
     * 初始化动画
     */
    private void initAnimStyle() {
        int turningMode = NovelSetConfigBean.getPageTurningMode(context);
        mFactory.setReadAnimStyle(turningMode);
        setAnimStyleSelected(turningMode);
    }


    /**
     * In night mode style 6 is applied and no day swatch is highlighted; otherwise the stored day
     * style is applied and marked.
     */
    private void initBgStyle() {
        if (SkinPreference.getInstance().isNight()) {
            mFactory.setPageBackgroundStyle(6);
        } else {
            int style = NovelSetConfigBean.getBackgroundStyle(context);
            mFactory.setPageBackgroundStyle(style);
            setBgSelected(style);
        }
    }

    /**
     * 初始化护眼模式
     */
    private void initEyeSave() {
        viewEyeSave.setBackgroundColor(OtherUtils.getColor(0x14));
        if (NovelSetConfigBean.isEyeProtectionMode(context)) {
            viewEyeSave.setVisibility(View.VISIBLE);
            ivEyeProtect.setImageResource(R.mipmap.icon_setting_eye_selected);
            tvEyeProtect.setTextColor(getResources().getColor(R.color.novelColorBright));
        } else {
            viewEyeSave.setVisibility(View.GONE);
            ivEyeProtect.setImageResource(R.mipmap.icon_setting_eye);
            tvEyeProtect.setTextColor(getResources().getColor(R.color.colorBlack6));
        }
    }

    /**
     * 屏幕方向控制
     */
    private void setLandscapeSwitch() {
        if (NovelSetConfigBean.isLandscapeSwitch(context)) {
            //允许随传感器旋转
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            //固定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 7. 初始化自动阅读速度
     */
    private void initAutoSpeed() {
        int hasSpeed = NovelSetConfigBean.getNovelSaveAutoReadSpeed(context);
        sbAutoSpeedProgress.setProgress(hasSpeed);
        tvAutoPop.setText(String.valueOf(hasSpeed + 10));

        sbAutoSpeedProgress.post(new Runnable() {
            @Override
            public void run() {
                float pos =
                        sbAutoSpeedProgress.getWidth() * (hasSpeed / 103f) + sbAutoSpeedProgress.getLeft();
                rlAutoPop.setX(pos);

            }
        });
    }

    /**
     * 保持屏幕常亮
     */
    private void setScreenAlwaysOn() {
        if (NovelSetConfigBean.isScreenAlwaysOn(context)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Offline, or with the book already collected, back exits directly; otherwise a dialog asks
     * about the bookcase and both buttons exit, the positive one also calling add2Bookcase.
     */
    @Override
    public void onBackPressed() {
        if (PhoneHelper.getInstance().isNetworkAvailable()) {
            if (mIsCollected) {
                super.onBackPressed();
            } else {
                // 用户点击了退出，提示加入书架
                new NovelDialog.Builder(this)
                        .setMessage(R.string.navel_collect_book)
                        .setSubMessage(R.string.navel_collect_book2bookcase)
                        .setPositiveButton(R.string.navel_collect_yes, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkList) {
                                NovelReadActivity.super.onBackPressed();
                                add2Bookcase();
                            }
                        }).setNegativeButton(R.string.navel_collect_no, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkList) {
                        NovelReadActivity.super.onBackPressed();
                    }
                }).show();
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The download listener is cleared first so the service stops calling into this activity. The
     * read time, reading position and browse record are all sent while the factory still holds the
     * current page, and the factory is recycled only after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        NovelDownloadService.setOnNovelDownLoadProgressListener(null);

        updateReadTime();
        long currPageIndex = 0;
        NovelPageInfoBean pageInfo = null;
        if (mFactory != null) {
            pageInfo = mFactory.getMCurPage();
        }
        if (pageInfo != null) {
            currPageIndex = pageInfo.getBegin();
        }

        addUserRead();

        if (novelInfo != null && mFactory != null) {
            //缓存浏览记录
            NovelCollectionSync.cacheBrowseRecordThread(novelInfo, mFactory.getMCurChapter(), currPageIndex);
        }

        super.onDestroy();

        if (mFactory != null) {
            //释放资源
            mFactory.recycle();
        }
    }

    /**
     * Builds the top-right popup once. A transparent background with outside touch lets a tap
     * outside dismiss it; focusable lets it take back presses. The auto-buy row starts visible and
     * styled from the stored flag; updateBuyAllBookView hides it in whole-book mode.
     */
    private void initPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.novel_popup_more, null);
        popupWindow = new PopupWindow(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置点击外部隐藏
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setFocusable(true);

        llAutoNextChapter = popupView.findViewById(R.id.ll_auto_buy_next_chapter);
        viewAutoBuyLine = popupView.findViewById(R.id.view_auto_buy_line);
        View detailView = popupView.findViewById(R.id.ll_this_detail);
        View shareItemView = popupView.findViewById(R.id.ll_this_share);
        View autoBuyView = popupView.findViewById(R.id.ll_auto_buy_next_chapter);
        ivAuto = popupView.findViewById(R.id.iv_auto_buy_next_chapter);
        tvAuto = popupView.findViewById(R.id.tv_auto_buy_next_chapter);
        View helpView = popupView.findViewById(R.id.ll_this_help);

        boolean isNovelAutoBuy = NovelSetConfigBean.isNovelAutoBuy(context);
        llAutoNextChapter.setVisibility(View.VISIBLE);
        viewAutoBuyLine.setVisibility(View.VISIBLE);
        setPopAutoBuyBtnStyle(isNovelAutoBuy, ivAuto, tvAuto);


        // Every popup entry dismisses the popup before acting.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDismiss();
                int id = view.getId();
                if (id == R.id.ll_this_detail) {
                    //更多详情
                    Intent intent = new Intent(context, NovelDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("intent_id", novelId);
                    startActivity(intent);
                    finish();
                } else if (id == R.id.ll_this_share) {
                    //更多分享
                    NovelReadActivity.this.toggleMenu();
                    // The share dialog exists only after a catalog response, so before that the
                    // entry just closes the menu.
                    if (readShareDialog != null) {
                        readShareDialog.show();
                    }
                } else if (id == R.id.ll_auto_buy_next_chapter) {
                    //自动续订
                    setAutoBuyNext(true, ivAuto, tvAuto);
                } else if (id == R.id.ll_this_help) {
                    //帮助与反馈
                    Intent intent = new Intent(context, NovelFeedBackActivity.class);
                    Utils.startActivity(view, context, intent);
                }


            }
        };

        detailView.setOnClickListener(listener);
        shareItemView.setOnClickListener(listener);
        autoBuyView.setOnClickListener(listener);
        helpView.setOnClickListener(listener);

    }

    /**
     * Toggles the popup: the dismiss listener is set on every call and restores the bookcase
     * button and the full-screen state when the popup closes.
     */
    private void popupShowAsDropDown(View parent) {
        if (null != popupWindow) {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //显示加入书架按钮
                    showAddBook2bookcaseBtn();

                    hideStatusBar();
                }
            });
        }
        if (popupWindow.isShowing()) {
            popupDismiss();
        } else {
            //隐藏加入书架按钮
            hideAddBook2bookcaseBtn();

            popupWindow.showAsDropDown(parent);
        }

    }

    /**
     * The bookcase button only returns while the book is not collected; the day/night toggle is
     * shown with every call.
     */
    private void showAddBook2bookcaseBtn() {
        if (!mIsCollected && llAddBook2bookcase.getVisibility() == View.GONE) {
            llAddBook2bookcase.setVisibility(View.VISIBLE);
            llAddBook2bookcase.startAnimation(mRightInAnim);
        }
        ivDayNightModel.setVisibility(View.VISIBLE);
        ivDayNightModel.startAnimation(mAlphaInAnim);
    }

    /**
     * The collected check has to be false for the bookcase button to slide out, which is why
     * add2Bookcase hides it before setting mIsCollected.
     */
    private void hideAddBook2bookcaseBtn() {
        if (!mIsCollected && llAddBook2bookcase.getVisibility() == View.VISIBLE) {
            llAddBook2bookcase.startAnimation(mRightOutAnim);
            llAddBook2bookcase.setVisibility(View.GONE);
        }
        if (ivDayNightModel.getVisibility() == View.VISIBLE) {
            ivDayNightModel.startAnimation(mAlphaOutAnim);
            ivDayNightModel.setVisibility(View.GONE);
        }
    }

    private void popupDismiss() {
        popupWindow.dismiss();
    }

    /**
     * Page 0 is the catalog and page 1 the marks; the pager's page listener relies on this order
     * to show the sort button only on the catalog.
     */
    private void initViewPager() {
        mTabTitleList = new String[]{getResources().getString(R.string.read_list), getResources().getString(R.string.read_book_mark)};
        viewNovelCatalog = LayoutInflater.from(context).inflate(R.layout.novel_fragment_catalog_slide, null);
        viewNovelMark = LayoutInflater.from(context).inflate(R.layout.novel_fragment_mark, null);
        catalogAndMark = new ArrayList<>();
        catalogAndMark.add(viewNovelCatalog);
        catalogAndMark.add(viewNovelMark);
        pagerAdapter = new NovelViewPagerAdapter(context, catalogAndMark);
        vpReadSidePager.setAdapter(pagerAdapter);

        mTabPager.setTabMode(1);
        mTabPager.setTabGravity(1);
        mTabPager.setTabMinWidth(PhoneHelper.getInstance().dp2Px(80.0F));
        mTabPager.setTabs(vpReadSidePager, mTabTitleList, getResources().getColor(R.color.colorBlack7), App.getInstance().getResources().getColor(R.color.novelColorTabPagerViewBack), 15, R.layout.novel_item_read_mark_tab);
        mTabPager.setShapeSpace(PhoneHelper.getInstance().dp2Px(15.0F));
        mTabPager.setShapeColor(getResources().getColor(R.color.novelColorPrimary));
        mTabPager.create();
    }

    /**
     * Finds the catalog tab's views and uses its loader as the list's empty view, so the loader
     * shows whenever the list has no rows.
     */
    private void initViewCatalog() {
        cvDownload = viewNovelCatalog.findViewById(R.id.cv_chapter_download);
        ivDownloadIco = viewNovelCatalog.findViewById(R.id.iv_download_ico);
        tvDownloadTip = viewNovelCatalog.findViewById(R.id.tv_download_tip);

        //目录加载处理
        mCatalogCanRefreshHeader = viewNovelCatalog.findViewById(R.id.can_refresh_header);
        mCatalogLoadingView = viewNovelCatalog.findViewById(R.id.loadingView);
        mCatalogRefresh = viewNovelCatalog.findViewById(R.id.refresh);
        mCatalogRefresh.setRefreshEnabled(true);
        mCatalogRecyclerViewEmpty = viewNovelCatalog.findViewById(R.id.can_content_view);
        mCatalogRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mCatalogRecyclerViewEmpty.setEmptyView(mCatalogLoadingView);
        llChapterDownload = viewNovelCatalog.findViewById(R.id.ll_chapter_download);
        tvSeasonFloat = viewNovelCatalog.findViewById(R.id.tv_season_float);
        mCatalogFooter = viewNovelCatalog.findViewById(R.id.footer);
        mCatalogFooter.attachTo(mCatalogRecyclerViewEmpty, false);
        mCatalogFooter.getTextView().setText(getString(R.string.novel_empty_no_more));

        //适配器
        catalogAdapter = new NovelCatalogAdapter(this);

        //目录
        mCatalogRecyclerViewEmpty.setAdapter(catalogAdapter);

        // Default icons are the download ones; updateBuyAllBookView switches them to purchase
        // icons for an unbought whole-book title.
        ivDownload.setImageResource(R.mipmap.icon_menu_download);
        ivDownloadIco.setImageResource(R.mipmap.ico_download_much);
        tvDownloadTip.setText(R.string.novel_download_some);
    }

    /**
     * The mark tab's empty view is its loader, carrying the "no marks yet" message and hint.
     */
    private void initViewMark() {
        //标签
        mMarkCanRefreshHeader = viewNovelMark.findViewById(R.id.can_refresh_header);
        mMarkLoadingView = viewNovelMark.findViewById(R.id.loadingView);
        mMarkLoadingView.setMessage(getString(R.string.novel_msg_do_not_add_mark));
        mMarkLoadingView.setDifinitionMsgDes(getString(R.string.novel_msg_please_add_mark));
        mMarkRefresh = viewNovelMark.findViewById(R.id.refresh);
        mMarkRefresh.setRefreshEnabled(true);
        mMarkRecyclerViewEmpty = viewNovelMark.findViewById(R.id.can_content_view);
        mMarkRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mMarkRecyclerViewEmpty.setEmptyView(mMarkLoadingView);
        mMarkFooter = viewNovelMark.findViewById(R.id.footer);
        mMarkFooter.attachTo(mMarkRecyclerViewEmpty, false);
        mMarkFooter.getTextView().setText(getString(R.string.novel_empty_no_more));

        //标签适配器
        markAdapter = new NovelMarkAdapter(mMarkRecyclerViewEmpty);
        mMarkRecyclerViewEmpty.setAdapter(markAdapter);
    }

    /**
     * 初始化侧滑目录、标签视图
     */
    private void initSlideView() {
        initViewPager();
        initViewCatalog();
        initViewMark();
    }

    /**
     * 侧滑目录监听（刷新，切换章节，下载，整本购买，切换显示等）
     */
    private void initCatalogListener() {
        mCatalogRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {
                // The floating header is hidden while pulling so it does not overlap the refresh
                // header.
                tvSeasonFloat.setVisibility(View.GONE);
            }

            @Override
            public void onReset() {
                if (mCatalogCanRefreshHeader != null) {
                    mCatalogCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
        // A pull refresh goes through the auto-buy check again and reloads the current chapter.
        mCatalogRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //获取目录
                getCatalogData(true);
            }

        });
        // Retry also asks for the book detail, which getNovelData skips when the detail is already
        // known.
        mCatalogLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCatalogLoadingView.setProgress(true, false, "");
                mCatalogLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCatalogData(true);
                        getNovelData();
                    }
                }, 500);
            }
        });
        // Asks the factory to switch to the tapped chapter's first page. The switch is committed,
        // saved with offset 0 and highlighted when the device is online or the factory reports it
        // refreshed the chapter; otherwise a network error is shown and the drawer stays open.
        catalogAdapter.setOnCatalogItemClickListener(new NovelCatalogAdapter.OnCatalogItemClickListener() {
            @Override
            public void onItemClick(NovelSeasonBean.CatalogBean mCatalogBean) {
                //执行了刷新并切换章节
                boolean isRefreshChapter = mFactory.getChapterContent(3, novelId, mCatalogBean.getNovel_chapter_id(), 1);
                //预加载前后章节
                mFactory.cachePreAndNextChapter(mCatalogBean.getNovel_chapter_id());

                if (PhoneHelper.getInstance().isNetworkAvailable() || isRefreshChapter) {
                    OtherUtils.saveCatalogDownloadArray(mCatalogBean.novel_id, null, mCatalogBean.novel_chapter_id, 0);
                    updateChapterId(mCatalogBean.getNovel_chapter_id());
                    catalogAdapter.setReadingChapterId(mCatalogBean.novel_chapter_id);
                    catalogAdapter.notifyDataSetChanged();

                    dlReadDrawer.closeDrawers();
                } else {
                    PhoneHelper.getInstance().show(getString(R.string.novel_msg_network_error));
                }

            }
        });

        // Shows the label of the first visible row in the floating header; a row with no label
        // hides it.
        mCatalogRecyclerViewEmpty.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (tvSeasonFloat.getVisibility() == View.GONE) {
                    tvSeasonFloat.setVisibility(View.VISIBLE);
                }
                int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                Object temp = catalogAdapter.getItemString(pos);

                if (temp != null) {
                    tvSeasonFloat.setText(String.valueOf(temp));
                } else {
                    tvSeasonFloat.setVisibility(View.GONE);
                }
            }

        });
        llChapterDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBuyAll) {//整本购买模式
                    if (isBuy) {
                        showDownloadDialog();
                    } else {
                        showBuyBookDialog();
                    }
                } else {
                    showDownloadDialog();
                }
            }
        });

        // The sort button only applies to the catalog, so it is made invisible on the marks page.
        vpReadSidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ivSortType.setVisibility(View.VISIBLE);
                } else {
                    ivSortType.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // On each drawer open the catalog highlight is moved to the chapter being read, since
        // chapters may have changed through paging.
        dlReadDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (catalogAdapter != null) {
                    if (chapterId != catalogAdapter.getReadingChapterId()) {
                        catalogAdapter.setReadingChapterId(chapterId);
                        catalogAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * 侧滑 标签 监听
     */
    private void initMarkListener() {
        mMarkRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                if (mMarkCanRefreshHeader != null) {
                    mMarkCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
        mMarkRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMarkData();
            }

        });

        mMarkLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMarkLoadingView.setProgress(true, false, "");
                mMarkLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMarkData();
                    }
                }, 500);
            }
        });
        // A mark stores its page start as text. It is used only if its chapter is still in the
        // catalog and the start lies in 0..wordscount; otherwise it is reported as stale and
        // deleted. Example: wordscount 3000 and bpage "3500" is stale. Text that is not a number
        // is only logged.
        markAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                try {
                    NovelMarkBean.MarkItemBean temp = markList.get(position);
                    NovelSeasonBean.CatalogBean mCurCatalog = mFactory.getCurChapterById(temp.getBTid());
                    long pageBegin = Long.parseLong(temp.getBpage());
                    if (mCurCatalog != null && pageBegin <= mCurCatalog.novel_chapter_wordscount && pageBegin >= 0) {
                        updateChapterId(temp.getBTid());
                        mFactory.goToMarkPage(temp);
                    } else {
                        PhoneHelper.getInstance().show(getString(R.string.novel_deprecated_mark));
                        delMark(temp);
                    }
                    dlReadDrawer.closeDrawers();
                } catch (Exception e) {
                    AppLogger.e("Exception");
                }

            }
        });
    }

    /**
     * 设置初始化页面监听信息
     */
    private void initFactoryListener() {
        //设置相关回调
        mFactory.setTouchListener(new PageView.TouchListener() {
            @Override
            public void onTouchCenter() {
                //弹出菜单
                if (!canTouch) return;
                // While auto-reading, a center tap pauses it and shows the speed panel instead of
                // the normal menu.
                if (mFactory.getAutoReading()) {
                    toggleMenuAutoRead();
                    mFactory.pauseAutoRead();
                } else {
                    // Before the menu opens, the bookmark icon, its tag and label color are set
                    // from whether any mark falls on the current page; onViewClicked reads that
                    // tag.
                    if (llSetting.getVisibility() == View.GONE) {
                        if (mFactory.getMCurChapter() != null && mFactory.getMCurPage() != null) {

                            List<NovelMarkBean.MarkItemBean> markItemBeanList = OtherUtils.getPageMarkList(markList, mFactory.getMCurChapter().getNovel_chapter_id(), mFactory.getMCurPage());
                            if (!markItemBeanList.isEmpty()) {
                                ivMarkIc.setImageResource(R.mipmap.icon_menu_bookmark_selected);
                                ivMarkIc.setTag(true);
                                tvMark.setTextColor(getResources().getColor(R.color.novelColorBright));
                            } else {
                                ivMarkIc.setImageResource(R.mipmap.icon_menu_bookmark);
                                ivMarkIc.setTag(false);
                                tvMark.setTextColor(getResources().getColor(R.color.colorBlack6));
                            }
                        }

                    }
                    toggleMenu();
                }

            }

            // Returns true when auto-read was interrupted or prePage reported false, false
            // otherwise; the chapter id is refreshed after each turn so crossing into another
            // chapter is recorded.
            @Override
            public Boolean onPrePage() {
                //上一页
                if (mFactory.getAutoReading()) {
                    toggleMenuAutoRead();
                    mFactory.pauseAutoRead();
                    if (mFactory.getMCurChapter() != null) {
                        updateChapterId(mFactory.getMCurChapter().novel_chapter_id);
                    }
                    return true;
                }
                boolean hasChapter = mFactory.prePage();

                //更新章节信息
                if (mFactory.getMCurChapter() != null) {
                    updateChapterId(mFactory.getMCurChapter().novel_chapter_id);
                }

                if (!hasChapter) {
                    return true;
                } else {
                    return false;
                }
            }

            // Mirror of onPrePage for forward turns, using nextPage.
            @Override
            public Boolean onNextPage() {
                //下一页
                if (mFactory.getAutoReading()) {
                    toggleMenuAutoRead();
                    mFactory.pauseAutoRead();
                    if (mFactory.getMCurChapter() != null) {
                        updateChapterId(mFactory.getMCurChapter().novel_chapter_id);
                    }
                    return true;
                }

                boolean hasChapter = mFactory.nextPage();
                //更新章节信息
                if (mFactory.getMCurChapter() != null) {
                    updateChapterId(mFactory.getMCurChapter().novel_chapter_id);
                }

                if (!hasChapter) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onCancel() {
                //取消触发事件
                mFactory.cancelPage();
            }

            // Copies only the book's metadata into a new bean for the footer screen; the chapter
            // list stays behind.
            @Override
            public void onNextPageDown() {
                if (null == novelInfo) {
                    return;
                }
                NovelInfoBean info = new NovelInfoBean();
                info.novelId = novelInfo.novelId;
                info.novelName = novelInfo.novelName;
                info.path = novelInfo.path;
                info.coverAddr = novelInfo.coverAddr;
                info.author = novelInfo.author;
                info.authorId = novelInfo.authorId;
                info.author_headimg = novelInfo.author_headimg;
                info.authorSay = novelInfo.authorSay;
                info.copyright = novelInfo.copyright;
                info.copyright2 = novelInfo.copyright2;
                info.introduction = novelInfo.introduction;
                info.novel_yuepiao = novelInfo.novel_yuepiao;
                info.novel_dashang = novelInfo.novel_dashang;
                info.novel_status = novelInfo.novel_status;
                info.novel_message = novelInfo.novel_message;
                NovelReadFooterActivity.startActivity(NovelReadActivity.this, false, info);
            }

            @Override
            public void onTouchBuyMany() {
                //触发了批量购买
                showDownloadDialog();
            }

            // Logged-out users count as having 0 coins. When the price exceeds the balance, e.g.
            // price 30 with 20 coins, the recharge screen opens; in whole-book mode the buy or
            // download dialog opens; otherwise the chapter is bought.
            @Override
            public void onTouchBuyThis() {
                NovelUserBean userBean = NovelUserBean.getUserBean();
                int readCoin = 0;
                if (userBean != null) {
                    readCoin = userBean.readcoin;
                }

                //单章购买
                if (mFactory.getMCurChapter().novel_chapter_price > readCoin) {
                    //阅币不足，直接跳转充值页面
                    NovelBuyReadCoinActivity.startActivity(pvNovelView, context);
                } else {
                    if (isBuyAll) {//整本购买模式
                        if (isBuy) {
                            showDownloadDialog();
                        } else {
                            showBuyBookDialog();
                        }
                    } else {
                        //阅币充足，提交支付请求
                        showProgressDialog(getString(R.string.navel_down_text_8));
                        NovelPurchaseChapterRequest mRequest = new NovelPurchaseChapterRequest();
                        mRequest.chapter_ids = String.valueOf(mFactory.getMCurChapter().novel_chapter_id);
                        novelReadCenter.purchaseNovelChapter(context, mRequest, new NovelReadCallback<NovelPurchaseChapterResultBean>() {
                            @Override
                            public void onSuccess(NovelPurchaseChapterResultBean bean) {
                                // After a purchase the chapter is reopened from its start, marked
                                // bought locally, and the new balance from Cdiamonds is saved into
                                // the stored user.
                                mPageBeginIndex = 0;
                                updateChapterId(mFactory.getMCurChapter().novel_chapter_id);
                                refreshBuy(chapterId);
                                getChapterContent();

                                //重设阅币
                                userBean.readcoin = bean.Cdiamonds;
                                NovelUserBean.setUserBean(JSON.toJSONString(userBean));
                            }

                            @Override
                            public void onFailed(int code) {
                                cancelProgressDialog();
                            }
                        });
                    }
                }
            }

            @Override
            public void onTouchAutoBuyNext() {
                //自动续章
                setAutoBuyNext(true, ivAuto, tvAuto);
            }

            // The comment screens take the chapter id as int, so it is narrowed from long.
            @Override
            public void onTouchCommentMore() {
                //更多评论
                if (null == novelInfo) return;
                NovelSeasonBean.CatalogBean mCatalogBean = mFactory.getMCurChapter();

                String chapterName = "";
                if (mCatalogBean != null) {
                    chapterName = mCatalogBean.getNovel_chapter_name();
                }

                NovelCommentActivity.startActivity(context, novelInfo.novelName, novelId, (int) chapterId, chapterName);
            }

            @Override
            public void onTouchCommentSofa() {
                //添加沙发
                if (null == novelInfo) return;
                NovelSeasonBean.CatalogBean mCatalogBean = mFactory.getMCurChapter();

                String chapterName = "";
                if (mCatalogBean != null) {
                    chapterName = mCatalogBean.getNovel_chapter_name();
                }

                NovelCommentEditActivity.startActivity(context, novelId, novelInfo.novelName, "", (int) chapterId, chapterName);
            }

            // false opens the monthly ticket dialog, true the reward dialog.
            @Override
            public void onTouchYP() {
                //月票
                supportDialog(false);
            }

            @Override
            public void onTouchDS() {
                //打赏
                supportDialog(true);
            }
        });

        // A tap on the full-screen loader opens the menu, so the top bar and back button can be
        // reached while loading.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCatalogData(true);
                    }
                }, 500);
            }
        });
        //网络监听回调
        mFactory.setOnNetworkAvailableListener(new PageViewFactory.onNetworkAvailableListener() {
            @Override
            public void onNetworkAvailable(boolean isAvailable) {
                PhoneHelper.getInstance().show(getString(R.string.novel_msg_network_error));
            }
        });
    }

    /**
     * 打开月票或打赏弹窗
     *
     * @param isDS
     */
    private void supportDialog(boolean isDS) {

        NovelDetailSupportDialog supportDialog = new NovelDetailSupportDialog(context, isDS, novelId, new NovelDetailSupportDialog.OnSupportCallBack() {
            @Override
            public void onMonthSuccess(int surplus, int count) {
                String countStr = "+" + String.valueOf(count);

                new NovelSuccessDialog.Builder(context)
                        .setTitle(getString(R.string.novel_detail_support_month_success))
                        .setDesc1(Html.fromHtml(getString(R.string.novel_detail_support_month_success_desc1, countStr)))
                        .show();
            }

            @Override
            public void onRewardSuccess(int reward, int Ticket, int Changever) {
                String countStr = "+" + String.valueOf(Ticket);
                String extraStr;
                NovelSuccessDialog.Builder builder = new NovelSuccessDialog.Builder(context)
                        .setTitle(getString(R.string.novel_detail_support_reward_do_success))
                        .setDesc1(Html.fromHtml(getString(R.string.novel_detail_support_reward_do_success_desc1, countStr)));
                if (Changever != 0) {
                    //有额外奖励
                    extraStr = "+" + String.valueOf(Changever);
                    builder.setDesc2(Html.fromHtml(getString(R.string.novel_detail_support_reward_do_success_desc2, extraStr)));
                }
                builder.show();
            }
        });
        supportDialog.show();
        supportDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //隐藏状态栏
                hideStatusBar();
            }
        });
    }

    /**
     * 自动订阅下一章
     *
     * @param needToast
     * @param ivAuto
     * @param tvAuto
     */
    private void setAutoBuyNext(final boolean needToast, ImageView ivAuto, TextView tvAuto) {
        boolean isNovelAutoBuy = NovelSetConfigBean.isNovelAutoBuy(context);
        String type;
        if (isNovelAutoBuy) {
            type = "del";
        } else {
            type = "add";
        }
        NovelSetUserAutoBuyRequest request = new NovelSetUserAutoBuyRequest();
        request.novel_ids = String.valueOf(novelId);
        request.action = type;

        novelReadCenter.setUserAutoBuyNovel(context, request, new NovelReadCallback<Object>() {
            @Override
            public void onSuccess(Object bean) {
                //修改用户配置
                NovelSetConfigBean.putNovelAutoBuy(context, !isNovelAutoBuy);
                // Redraws the current page so a purchase page reflects the new auto-buy state.
                mFactory.currentPage();
                if (needToast) {
                    if (isNovelAutoBuy) {
                        PhoneHelper.getInstance().show(context.getString(R.string.navel_read_buy_auto_next_close));
                    } else {
                        PhoneHelper.getInstance().show(context.getString(R.string.navel_read_buy_auto_next_open));
                    }
                }

                if (ivAuto != null && tvAuto != null) {
                    setPopAutoBuyBtnStyle(!isNovelAutoBuy, ivAuto, tvAuto);
                }
            }
        });
    }

    /**
     * 更新自动订阅按钮样式
     *
     * @param selected
     * @param ivAuto
     * @param tvAuto
     */
    private void setPopAutoBuyBtnStyle(boolean selected, ImageView ivAuto, TextView tvAuto) {
        if (selected) {
            ivAuto.setImageResource(R.mipmap.icon_dropdown_buy_selected);
            tvAuto.setText(context.getString(R.string.navel_read_buy_auto_next_on));
            tvAuto.setTextColor(getResources().getColor(R.color.novelColorBright));
        } else {
            ivAuto.setImageResource(R.mipmap.icon_dropdpwn_buy);
            tvAuto.setText(context.getString(R.string.navel_read_buy_auto_next));
            tvAuto.setTextColor(getResources().getColor(R.color.colorBlack6));
        }
    }

    /**
     * One listener serves the brightness, speed, chapter and font sliders and branches on the
     * slider id; every branch is wrapped so a bad index is only logged.
     */
    private void initSeekBarListener() {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    int id = seekBar.getId();
                    // Brightness follows every change, including calls from setProgress, and
                    // clears "follow system".
                    if (id == R.id.sb_lightness_progress) {
                        if (tvLightnessSystem.isSelected()) {
                            setAutoBrightness(false, tvLightnessSystem);
                        }
                        //触发手势修改亮度
                        setMaskView(progress);
                        NovelSetConfigBean.putLightness(context, progress);
                    } else if (id == R.id.sb_auto_speed_progress) {
                        //执行了自动阅读调整效果
                        float pos = seekBar.getWidth() * (progress / 103f) + seekBar.getLeft();
                        rlAutoPop.setX(pos);
                        tvAutoPop.setText(String.valueOf(progress + 10));
                    } else if (id == R.id.sb_chapter_progress) {
                        // Shows the name and position the drag would jump to. Example: progress 0
                        // in 120 chapters shows 1 / 120 * 100 = 0.8%.
                        tvChapterName.setText(novelInfo.catalogBeanList.get(progress).getNovel_chapter_name());
                        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                        String progressTip = decimalFormat.format((double) (progress + 1) / (double) (novelInfo.catalogBeanList.size()) * 100) + "%";
                        tvChapterPress.setText(progressTip);
                    }

                } catch (Throwable e) {
                    AppLogger.e("Throwable");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                try {
                    // The index at drag start is kept in preProgress so the chapter-back button
                    // can return to it.
                    if (seekBar.getId() == R.id.sb_chapter_progress) {
                        //更新章节滑动信息
                        preProgress = seekBar.getProgress();
                        if (llChapterInfo.getVisibility() == View.GONE) {
                            llChapterInfo.setVisibility(View.VISIBLE);
                            ivDayNightModel.startAnimation(mAlphaOutAnim);
                            ivDayNightModel.setVisibility(View.GONE);
                        }
                    }
                } catch (Throwable e) {
                    AppLogger.e("Throwable");
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    int id = seekBar.getId();
                    // The chapter jump happens only on release, so dragging across many chapters
                    // loads just the one chosen.
                    if (id == R.id.sb_chapter_progress) {
                        //跳转到选中的章节
                        NovelSeasonBean.CatalogBean mCatalogBean = novelInfo.catalogBeanList.get(seekBar.getProgress());
                        if (mCatalogBean != null) {
                            long mNovelChapterId = mCatalogBean.getNovel_chapter_id();
                            updateChapterId(mNovelChapterId);
                            mFactory.getChapterContent(0, mNovelChapterId);
                            mFactory.cachePreAndNextChapter(mNovelChapterId);
                        }
                    } else if (id == R.id.sb_auto_speed_progress) {
                        //保存自动阅读速度
                        NovelSetConfigBean.putNovelSaveAutoReadSpeed(context, seekBar.getProgress());
                    } else if (id == R.id.sb_font_progress) {
                        changeFontSize(0);
                    }

                } catch (Throwable e) {
                    AppLogger.e("Throwable");
                }
            }
        };
        sbLightnessProgress.setOnSeekBarChangeListener(listener);
        sbAutoSpeedProgress.setOnSeekBarChangeListener(listener);
        sbChapterProgress.setOnSeekBarChangeListener(listener);
        sbFontProgress.setOnSeekBarChangeListener(listener);
    }

    /**
     * On rotation the page bitmap is rebuilt for the new size, the pages recomputed, and style and
     * background reapplied. The download dialog is closed because downloads are offered only in
     * portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.e("onConfigurationChanged " + newConfig.toString());
        try {
            hideStatusBar();
            if (mFactory != null) {
                if (null != pvNovelView) {
                    pvNovelView.createBitmap();
                }
                mFactory.reSetData();
                initAnimStyle();
                initBgStyle();
            }

            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }

        } catch (Throwable e) {
            AppLogger.e("Throwable");
        }
    }

    /**
     * 购买本章
     */
    private void buyThisChapter() {
        NovelSeasonBean.CatalogBean mCatalogBean = mFactory.getMCurChapter();
        if (mCatalogBean == null) return;

        if (mCatalogBean.novel_chapter_price > 0 && mCatalogBean.novel_is_buy == 0) {
            if (mFactory.getAutoReading()) {
                //如果开启了自动阅读，关闭自动阅读
                mFactory.stopAutoRead();
            } else {
                if (NovelSetConfigBean.isNovelAutoBuy(context)) {
                    NovelUserBean userBean = NovelUserBean.getUserBean();
                    int readCoin = 0;
                    if (userBean != null) {
                        readCoin = userBean.readcoin;
                    }

                    if (mCatalogBean.novel_chapter_price <= readCoin) {
                        //阅币充足,提交支付请求
                        showProgressDialog(getString(R.string.navel_down_text_8));

                        NovelPurchaseChapterRequest mRequest = new NovelPurchaseChapterRequest();
                        mRequest.chapter_ids = String.valueOf(mCatalogBean.novel_chapter_id);
                        novelReadCenter.purchaseNovelChapter(context, mRequest, new NovelReadCallback<NovelPurchaseChapterResultBean>() {
                            @Override
                            public void onSuccess(NovelPurchaseChapterResultBean bean) {
                                mPageBeginIndex = 0;

                                //重设阅币
                                userBean.readcoin = bean.Cdiamonds;
                                NovelUserBean.setUserBean(JSON.toJSONString(userBean));

                                updateChapterId(mCatalogBean.novel_chapter_id);
                                getCatalogData(false);

                            }

                            @Override
                            public void onFailed(int code) {
                                cancelProgressDialog();
                            }
                        });

                    }
                }
            }
        }
    }

    /**
     * 获取目录列表
     */
    private void getCatalogData(boolean hadOtherDialog) {
        getCatalogData(hadOtherDialog, false);

    }

    /**
     * 另一个布尔值为缓存的时候
     *
     * @param hadOtherDialog
     * @param isCache
     */
    private void getCatalogData(final boolean hadOtherDialog, final boolean isCache) {
        NovelGetCatalogRequest mRequest = new NovelGetCatalogRequest();
        mRequest.novelId = novelId;
        mRequest.mCatalogCanRefreshHeader = mCatalogCanRefreshHeader;
        mRequest.mCatalogFooter = mCatalogFooter;
        mRequest.mCatalogRefresh = mCatalogRefresh;
        mRequest.mCatalogLoadingView = mCatalogLoadingView;

        novelReadCenter.getCatalogData(context, mRequest, new NovelReadCallback<List<NovelSeasonBean>>() {
            @Override
            public void onSuccess(final List<NovelSeasonBean> mNovelSeasonBeans) {
                mChapterInfoBeans = mNovelSeasonBeans;
                //显示
                cvDownload.setVisibility(View.VISIBLE);

                if (isBuyAll) {
                    //重置状态，隐藏容器
                    mCatalogLoadingView.setProgress(false, false, "");
                    mCatalogRefresh.refreshComplete();
                    mCatalogFooter.loadMoreComplete();

                    onCatalogResponse(mNovelSeasonBeans, hadOtherDialog);
                } else {
                    NovelGetUserBuyNovelRequest mRequest = new NovelGetUserBuyNovelRequest();
                    mRequest.novelId = novelId;
                    mRequest.mCatalogCanRefreshHeader = mCatalogCanRefreshHeader;
                    mRequest.mCatalogFooter = mCatalogFooter;
                    mRequest.mCatalogRefresh = mCatalogRefresh;
                    mRequest.mCatalogLoadingView = mCatalogLoadingView;
                    novelReadCenter.getUserBuyNovel(context, mRequest, new NovelReadCallback<List<String>>() {
                        @Override
                        public void onSuccess(List<String> buyList) {
                            onCatalogResponse(mNovelSeasonBeans, buyList, hadOtherDialog);
                        }

                        @Override
                        public void onFailed(int code) {
                            if (!isCache) {
                                //提示用户网络错误
                                loadingView.setProgress(false, true, R.string.msg_network_error);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
                if (!isCache) {
                    //提示用户网络错误
                    loadingView.setProgress(false, true, R.string.msg_network_error);
                }
                // On failure the download card and the floating header are hidden, since no
                // catalog backs them.
                cvDownload.setVisibility(View.GONE);
                tvSeasonFloat.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 渲染网络请求返回目录数据
     *
     * @param catalog
     * @param hadOtherDialog
     */
    private void onCatalogResponse(final List<NovelSeasonBean> catalog, boolean hadOtherDialog) {
        onResponse(catalog);
        checkAutoBuy(hadOtherDialog);
        cancelProgressDialog();

        initShareDialog();
    }

    /**
     * 渲染网络请求返回目录数据
     *
     * @param catalog
     * @param buy
     * @param hadOtherDialog
     */
    private void onCatalogResponse(final List<NovelSeasonBean> catalog, List<String> buy, boolean hadOtherDialog) {
        onResponse(buy, catalog);
        checkAutoBuy(hadOtherDialog);

        //关闭进度框
        cancelProgressDialog();

        initShareDialog();
    }

    /**
     * Rebuilds the season titles and chapter lists, setting each chapter's downloaded flag from
     * the local download table and its bought flag from isBuy alone. Any chapter missing locally
     * clears isAllDownload. It then pushes the catalog to the factory, applies the saved sort,
     * chooses the first chapter when none is set, and updates the slider, the percentage and the
     * download dialog.
     */
    private void onResponse(final List<NovelSeasonBean> catalog) {
        if (catalog == null) {
            return;
        }
        isAllDownload = true;

        //目录分季标题
        seasonList = new ArrayList<>();
        //0 获取本地数据库中已下载列表
        List<NovelCatalogDown> mDownLoadFiles = OtherUtils.getNovelCatalogDownload(novelId);
        //显示目录 分季
        chapterList = new ArrayList<>();
        for (NovelSeasonBean item : catalog) {
            seasonList.add(item.getName());
            if (item.getList() != null) {
                for (int i = 0; i < item.getList().size(); i++) {
                    // getDownLoad scans the whole download list for each chapter, so the work
                    // grows with chapters times downloads.
                    NovelCatalogDown tempDownloadInfo = getDownLoad(mDownLoadFiles, item.getList().get(i).novel_chapter_id);
                    if (tempDownloadInfo != null) {
                        item.getList().get(i).path = tempDownloadInfo.path;
                        item.getList().get(i).novel_is_down = 1;
                    } else {
                        item.getList().get(i).novel_is_down = 0;
                        isAllDownload = false;
                    }
                    if (isBuy) {
                        item.getList().get(i).novel_is_buy = 1;
                    } else {
                        item.getList().get(i).novel_is_buy = 0;
                    }

                }
            }
            chapterList.add(item.getList());
        }
        //更新数据至Factory
        novelInfo = getNovelInfo(catalog);
        mFactory.setNovelInfo(novelInfo);

        if (sort) {
            //倒序排序
            reverseCatalog();

        }
        // A chapter id of 0 means none was given, so reading starts at the first chapter of the
        // flat list.
        if (chapterId == 0 && novelInfo != null && novelInfo.catalogBeanList != null && novelInfo.catalogBeanList.size() > 0) {
            chapterId = novelInfo.catalogBeanList.get(0).novel_chapter_id;
        }
        //设置当前阅读章节
        catalogAdapter.setReadingChapterId(chapterId);

        catalogAdapter.setData(seasonList, chapterList);
        //显示底部文案
        mCatalogFooter.setNoMore(true);
        //初始化快进滑块
        sbChapterProgress.setMax(novelInfo.catalogBeanList.size() - 1);
        if (mFactory.getCurChapterById(chapterId) != null) {
            tvChapterName.setText(mFactory.getCurChapterById(chapterId).getNovel_chapter_name());
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        int chapteridx = mFactory.getChapterIndexById(chapterId);
        // Example: index 24 in 100 chapters shows (24 + 1) / 100 * 100 = 25.0%.
        String curprogress = decimalFormat.format((double) (chapteridx + 1) / (double) (novelInfo.catalogBeanList.size()) * 100) + "%";
        tvChapterPress.setText(curprogress);
        sbChapterProgress.setProgress(chapteridx);
        this.preProgress = chapteridx;
        //刷新下载页
        downloadDialog.setChapterInfo(novelId, catalog);
        downloadDialog.setNovelName(novelInfo.novelName);
        downloadDialog.setReadingChapterId(chapterId);
        downloadDialog.initDownloadDialog(isBuyAll);
    }

    /**
     * Same as the whole-book variant, except each chapter's bought flag comes from the id list
     * returned by the server.
     */
    private void onResponse(List<String> buy, final List<NovelSeasonBean> catalog) {
        isAllDownload = true;
        //目录分季标题
        seasonList = new ArrayList<>();
        //0 获取本地数据库中已下载列表
        List<NovelCatalogDown> mDownLoadFiles = OtherUtils.getNovelCatalogDownload(novelId);
        //显示目录 分季
        chapterList = new ArrayList<>();
        for (NovelSeasonBean item : catalog) {
            seasonList.add(item.getName());
            if (item.getList() != null) {
                for (int i = 0; i < item.getList().size(); i++) {
                    NovelCatalogDown tempDownloadInfo = getDownLoad(mDownLoadFiles, item.getList().get(i).novel_chapter_id);
                    if (tempDownloadInfo != null) {
                        item.getList().get(i).path = tempDownloadInfo.path;
                        item.getList().get(i).novel_is_down = 1;
                    } else {
                        item.getList().get(i).novel_is_down = 0;
                        isAllDownload = false;
                    }
                    if (isBuy(buy, item.getList().get(i).novel_chapter_id)) {
                        item.getList().get(i).novel_is_buy = 1;
                    } else {
                        item.getList().get(i).novel_is_buy = 0;
                    }

                }
            }
            chapterList.add(item.getList());
        }
        //更新数据至Factory
        novelInfo = getNovelInfo(catalog);
        mFactory.setNovelInfo(novelInfo);

        if (sort) {
            //倒序排序
            reverseCatalog();

        }
        if (chapterId == 0 && novelInfo != null && novelInfo.catalogBeanList != null && novelInfo.catalogBeanList.size() > 0) {
            chapterId = novelInfo.catalogBeanList.get(0).novel_chapter_id;
        }
        //设置当前阅读位置
        catalogAdapter.setReadingChapterId(chapterId);

        catalogAdapter.setData(seasonList, chapterList);
        //显示底部文案
        mCatalogFooter.setNoMore(true);
        //初始化快进滑块
        sbChapterProgress.setMax(novelInfo.catalogBeanList.size() - 1);
        if (mFactory.getCurChapterById(chapterId) != null) {
            tvChapterName.setText(mFactory.getCurChapterById(chapterId).getNovel_chapter_name());
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        int chapteridx = mFactory.getChapterIndexById(chapterId);
        String curprogress = decimalFormat.format((double) (chapteridx + 1) / (double) (novelInfo.catalogBeanList.size()) * 100) + "%";
        tvChapterPress.setText(curprogress);
        sbChapterProgress.setProgress(chapteridx);
        this.preProgress = chapteridx;
        //刷新下载页
        downloadDialog.setChapterInfo(novelId, catalog);
        downloadDialog.setNovelName(novelInfo.novelName);
        downloadDialog.setReadingChapterId(chapterId);
        downloadDialog.initDownloadDialog(isBuyAll);
    }

    /**
     * Returns the first download record for the chapter id, or null when the list is null, empty
     * or has no match.
     */
    private NovelCatalogDown getDownLoad(List<NovelCatalogDown> mDownLoadFiles, long chapterId) {
        if (mDownLoadFiles == null || mDownLoadFiles.isEmpty()) {
            return null;
        }
        for (NovelCatalogDown temp : mDownLoadFiles) {
            if (temp != null && temp.chapterId == chapterId) {
                return temp;
            }
        }
        return null;
    }

    /**
     * 刷新章节下载
     *
     * @param chapterId
     */
    private void refreshDown(long chapterId) {
        try {
            int sesionIdx = 0;
            for (sesionIdx = 0; sesionIdx < chapterList.size(); sesionIdx++) {
                for (int chapIdx = 0; chapIdx < chapterList.get(sesionIdx).size(); chapIdx++) {
                    NovelSeasonBean.CatalogBean item = chapterList.get(sesionIdx).get(chapIdx);
                    if (item.novel_chapter_id == chapterId) {
                        item.novel_is_down = 1;
                        break;
                    }
                }
            }

            for (int chapIdx = 0; chapIdx < novelInfo.catalogBeanList.size(); chapIdx++) {
                NovelSeasonBean.CatalogBean item = novelInfo.catalogBeanList.get(chapIdx);
                if (item.novel_chapter_id == chapterId) {
                    item.novel_is_down = 1;
                    break;
                }
            }

            //触发了已下载
            mFactory.setNovelInfo(novelInfo);

            //重设数据
            catalogAdapter.setData(seasonList, chapterList);
            //显示底部文案
            mCatalogFooter.setNoMore(true);

            downloadDialog.setChapterInfo(novelInfo);
            downloadDialog.setReadingChapterId(chapterId);
            downloadDialog.initDownloadDialog(isBuyAll);
        } catch (Exception e) {
            AppLogger.e("Exception");
        }


    }

    /**
     * 刷新购买状态
     *
     * @param chapterId
     */
    private void refreshBuy(long chapterId) {
        try {
            int sesionIdx = 0;
            for (sesionIdx = 0; sesionIdx < chapterList.size(); sesionIdx++) {
                for (int chapIdx = 0; chapIdx < chapterList.get(sesionIdx).size(); chapIdx++) {
                    NovelSeasonBean.CatalogBean item = chapterList.get(sesionIdx).get(chapIdx);
                    if (item.novel_chapter_id == chapterId) {
                        item.novel_is_buy = 1;
                        break;
                    }
                }
            }

            for (int chapIdx = 0; chapIdx < novelInfo.catalogBeanList.size(); chapIdx++) {
                NovelSeasonBean.CatalogBean item = novelInfo.catalogBeanList.get(chapIdx);
                if (item.novel_chapter_id == chapterId) {
                    item.novel_is_buy = 1;
                    break;
                }
            }
            //触发了已购买
            mFactory.setNovelInfo(novelInfo);

            //重设数据
            catalogAdapter.setData(seasonList, chapterList);
            //显示底部文案
            mCatalogFooter.setNoMore(true);

            downloadDialog.setChapterInfo(novelInfo);
            downloadDialog.setNovelName(novelInfo.novelName);
            downloadDialog.setReadingChapterId(chapterId);
            downloadDialog.initDownloadDialog(isBuyAll);
        } catch (Exception e) {
            AppLogger.e("Exception");
        }


    }

    /**
     * 检查当前章节是否能自动购买，能则直接提交购买，否则请求章节内容
     *
     * @param hadOtherDialog
     */
    private void checkAutoBuy(boolean hadOtherDialog) {
        if (hadOtherDialog) {
            NovelSeasonBean.CatalogBean mChapter = mFactory.getCurChapterById(chapterId);
            if (mChapter != null && mChapter.novel_chapter_price > 0 && mChapter.novel_is_buy == 0) {
                if (NovelSetConfigBean.isNovelAutoBuy(context) && !isLimitFree && isBuyAll && !isBuy) {
                    NovelUserBean userBean = NovelUserBean.getUserBean();
                    int readCoin = 0;
                    if (userBean != null) {
                        readCoin = userBean.readcoin;
                    }

                    //自动购买模式，而且钱包充足
                    if (mChapter.novel_chapter_price <= readCoin) {
                        //钱包充足,直接提交购买
                        NovelPurchaseChapterRequest mRequest = new NovelPurchaseChapterRequest();
                        mRequest.chapter_ids = String.valueOf(chapterId);
                        novelReadCenter.purchaseNovelChapter(context, mRequest, new NovelReadCallback<NovelPurchaseChapterResultBean>() {
                            @Override
                            public void onSuccess(NovelPurchaseChapterResultBean bean) {
                                //重设阅币
                                userBean.readcoin = bean.Cdiamonds;
                                NovelUserBean.setUserBean(JSON.toJSONString(userBean));

                                //刷新目录
                                getCatalogData(false);
                            }

                            @Override
                            public void onFailed(int code) {
                                //请求页面数据
                                getChapterContent();
                            }
                        });
                    } else {
                        //钱包不充足
                        cancelProgressDialog();
                        //请求页面数据
                        getChapterContent();
                    }
                } else {
                    cancelProgressDialog();
                    //请求页面数据
                    getChapterContent();
                }
            } else {
                //请求页面数据
                getChapterContent();
            }
        } else {
            //请求页面数据
            getChapterContent();
        }
    }

    /**
     * A stored offset reopens the chapter at that point, e.g. 1520, through the four-argument
     * call; 0 opens it from the start. The neighbours are prefetched either way.
     */
    private void getChapterContent() {
        if (mPageBeginIndex != 0) {
            mFactory.getChapterContent(3, novelId, chapterId, mPageBeginIndex);
        } else {
            mFactory.getChapterContent(0, novelId, chapterId);
        }
        //预加载前后章节
        mFactory.cachePreAndNextChapter(chapterId);
    }

    /**
     * Always passes the saved offset so the reader stays on the same page while the chapter
     * reloads.
     */
    private void refreshChapterContent() {
        mFactory.getChapterContent(3, novelId, chapterId, mPageBeginIndex);
        //预加载前后章节
        mFactory.cachePreAndNextChapter(chapterId);

    }

    /**
     * 是否购买了该章节
     *
     * @param buylist
     * @param chapterId
     * @return
     */
    private boolean isBuy(List<String> buylist, long chapterId) {
        if (buylist == null || buylist.size() == 0) {
            return false;
        }
        for (String id : buylist) {
            if (id.equals(String.valueOf(chapterId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新章节id
     *
     * @param chapterId
     */
    private void updateChapterId(long chapterId) {
        NovelPageInfoBean pageInfo = mFactory.getMCurPage();
        if (pageInfo != null) {
            mPageBeginIndex = pageInfo.getBegin();
        }

        if (this.chapterId != chapterId) {
            addUserRead();
        }
        this.chapterId = chapterId;
        OtherUtils.saveCatalogDownloadArray(novelId, null, chapterId, mPageBeginIndex);
        UserTaskNewHelper.getInstance().executeTask(context, 76, novelId + "_" + chapterId);

        //判断是否为本章节最后一页
        if (mFactory.isChapterLastPage()) {
            AppLogger.e("章节最后一页，显示广告");
            //显示广告
            if (advBean != null && (advBean.comic_id <= 0 || (advBean.comic_id > 0 && advBean.comic_id == novelId))) {
                TTPlaqueScreenHelper.getInstance().setView(context, advBean, true);
            }

            if (advBeanVideo != null && (advBeanVideo.comic_id <= 0 || (advBeanVideo.comic_id > 0 && advBeanVideo.comic_id == novelId))) {
                TTVideoAdvHelper.getInstance().setVideo(context, advBeanVideo);
            }
        }

    }

    /**
     * 获取小说相关信息，保存特定章节信息，用于显示
     *
     * @param ary
     * @return
     */
    private NovelInfoBean getNovelInfo(List<NovelSeasonBean> ary) {
        NovelInfoBean back = new NovelInfoBean();

        if (mDetailBean != null && mDetailBean.bodyData != null) {
            back.novel_total_price = mDetailBean.bodyData.novel_total_price;
        }


        if (ary != null && ary.size() > 0) {
            NovelSeasonBean item = ary.get(0);
            back.novelId = novelId;
            back.author = item.getAuthor_name();
            back.author_headimg = item.getAuthor_headimg();
            back.coverAddr = item.getNovel_coverimg_addr();
            back.novelName = item.getNovel_name();
            back.authorSay = item.getDesc();


            back.novel_yuepiao = item.getNovel_yuepiao();
            back.novel_dashang = item.getNovel_dashang();
            back.novel_message = item.getNovel_message();
            back.novel_status = item.getNovel_status();
            back.copyright = item.getCopyright_desc();
            back.copyright2 = getString(R.string.novel_detail_copyright);
            back.introduction = getString(R.string.navel_author_description);
            List<NovelSeasonBean.CatalogBean> catalogBeans = new ArrayList<>();
            for (NovelSeasonBean season : ary) {
                //每卷第一章标记需要显示卷首页
                for (int i = 0; i < season.getList().size(); i++) {
                    NovelSeasonBean.CatalogBean temp = season.getList().get(i);
                    if (i == 0) {
                        temp.haveCovPage = 1;
                        temp.haveSeasonPage = 1;
                        temp.seasonDes = season.getName();
                    }
                    catalogBeans.add(temp);
                }
            }
            back.catalogBeanList = catalogBeans;
            return back;

        }

        return back;
    }

    /**
     * Requests the book's marks with the mark tab's views attached for the request layer, and
     * renders the returned list.
     */
    private void getMarkData() {
        NovelGetMarkRequest mNovelGetMark = new NovelGetMarkRequest();
        mNovelGetMark.novelId = novelId;
        mNovelGetMark.mMarkCanRefreshHeader = mMarkCanRefreshHeader;
        mNovelGetMark.mMarkFooter = mMarkFooter;
        mNovelGetMark.mMarkRefresh = mMarkRefresh;
        mNovelGetMark.mMarkLoadingView = mMarkLoadingView;
        novelReadCenter.getMarkData(context, mNovelGetMark, new NovelReadCallback<List<NovelMarkBean.MarkItemBean>>() {
            @Override
            public void onSuccess(List<NovelMarkBean.MarkItemBean> mNovelMark) {
                //渲染小说标签数据
                onMarkResponse(mNovelMark);
            }
        });
    }

    /**
     * 渲染小说标签数据
     *
     * @param ary
     */
    private void onMarkResponse(List<NovelMarkBean.MarkItemBean> ary) {
        markList = ary;
        markAdapter.setList(markList);
        mMarkFooter.setNoMore(true);
    }

    //--------------------------添加标签Begin-------------------------

    /**
     * 添加标签触发事件
     */
    private void addMark() {
        if (markList != null && markList.size() + 1 > 50) {
            PhoneHelper.getInstance().show(getString(R.string.novel_no_more_mark));
            return;
        }
        if (mFactory != null && mFactory.getMCurPage() != null && mFactory.getMCurChapter() != null) {
            //判断是否为特殊页无法添加
            if (mFactory.getMCurPage().getPageType() == 1 || mFactory.getMCurPage().getPageType() == 2
                    || mFactory.getMCurPage().getPageType() == 3 || mFactory.getMCurPage().getPageType() == 7) {
                PhoneHelper.getInstance().show(getString(R.string.novel_can_not_add_mark));
                return;
            }

            NovelPageInfoBean mPage = mFactory.getMCurPage();
            String content = null;
            int location = (int) mPage.getBegin();
            String title;
            //默认 标签内容为前两行文案
            if (mPage.getLines().size() <= 0) {
                //用小说名
                if (novelInfo != null) {
                    content = novelInfo.novelName;
                } else {
                    content = mFactory.getMCurChapter().novel_chapter_name;
                }
            } else if (mPage.getLines().size() == 1) {
                content = mPage.getLines().get(0);
            } else {
                content = mPage.getLines().get(0) + mPage.getLines().get(1);
            }

            title = mFactory.getMCurChapter().novel_chapter_name;

            //添加标签请求
            NovelAddMarkRequest mRequest = new NovelAddMarkRequest();
            mRequest.novelId = novelId;
            mRequest.chapter_id = mFactory.getMCurChapter().novel_chapter_id;
            mRequest.content = content;
            mRequest.location = location;
            mRequest.title = title;
            novelReadCenter.addMark(context, mRequest, new NovelReadCallback() {
                @Override
                public void onSuccess(Object o) {
                    ivMarkIc.setImageResource(R.mipmap.icon_menu_bookmark_selected);
                    ivMarkIc.setTag(true);
                    tvMark.setTextColor(getResources().getColor(R.color.novelColorBright));
                    // The drop-down mark icon slides in, stays one second and slides out.
                    ivMarkTopAnimIc.setVisibility(View.VISIBLE);
                    ivMarkTopAnimIc.startAnimation(mTopInAnim);
                    ivMarkTopAnimIc.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ivMarkTopAnimIc.startAnimation(mTopOutAnim);
                            ivMarkTopAnimIc.setVisibility(View.GONE);
                        }
                    }, 1000);

                    UserTaskNewHelper.getInstance().executeTask(context, 62, String.valueOf(novelId));
                }
            });
        }
    }

    /**
     * The book id for the request is read from the mark's getBCid, and the marks are refetched
     * once the server confirms.
     */
    private void delMark(NovelMarkBean.MarkItemBean mMarkItem) {
        NovelDelMarkRequest mRequest = new NovelDelMarkRequest();
        mRequest.novelId = mMarkItem.getBCid();
        mRequest.chapter_id = mMarkItem.getBTid();
        mRequest.bid = mMarkItem.getBid();
        novelReadCenter.delMark(context, mRequest, new NovelReadCallback() {
            @Override
            public void onSuccess(Object o) {
                //重新获取标签数据
                getMarkData();
                PhoneHelper.getInstance().show(getResources().getString(R.string.novel_setting_mark_del));
            }
        });
    }

    /**
     * 加入书架
     */
    private void add2Bookcase() {
        NovelCollectionSync.addToBookCase(String.valueOf(novelId), true, new OnNovelCollectionListener() {
            @Override
            public void onSuccess() {
                //消息提示
                PhoneHelper.getInstance().show(R.string.novel_detail_do_collect_success);
                //隐藏图标
                hideAddBook2bookcaseBtn();
                mIsCollected = true;
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Base-class setup hooks stay empty because this screen does its loading in initView's
     * deferred runnable.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    /**
     * 是否已经收藏
     */
    private void checkIsCollected() {
        mIsCollected = NovelCollectionSync.isNovelColletedById(novelId);
    }

    /**
     * Registers this activity as the download service's progress listener until onDestroy clears
     * it, and hides the status bar again when the download dialog closes.
     */
    private void initDownLoadProgressListener() {
        if (downloadDialog != null) {
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hideStatusBar();
                }
            });
        }
        NovelDownloadService.setOnNovelDownLoadProgressListener(new OnNovelDownLoadProgressListener() {
            @Override
            public void onDownLoadComplete() {
            }

            @Override
            public void onDownLoadNovelStart(int bookId) {
            }

            @Override
            public void onDownLoadNovelProgress(int bookId, NovelSeasonBean.CatalogBean catalogBean) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Progress is shown only for this book and only while the download dialog is
                // visible.
                if (bookId == novelId) {
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.setDownText(getString(R.string.navel_down_progress
                                , String.valueOf(catalogBean.progress)) + "%");
                        downloadDialog.setBgX(catalogBean.progress);

                    }
                }
            }

            @Override
            public void onDownLoadFail() {
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.setDownText(getString(R.string.navel_download_immediately));
                    downloadDialog.setDownSetEnabled();
                }
            }

            @Override
            public void onDownLoadNovelComplete(int bookId, int totalDownLoadCount, ArrayList<Long> downLoadList) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // When this book's download finishes with the dialog open, the dialog closes and
                // the catalog is reloaded to pick up the new downloaded flags.
                if (bookId == novelId) {
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.setDownSetEnabled();
                        downloadDialog.dismiss();
                        downloadDialog.setDownText(getString(R.string.navel_download_immediately));
                        PhoneHelper.getInstance().show(getString(R.string.navel_down_success));

                        getCatalogData(false);
                    }
                }

                // Chapter ids are sent to the task helper as a JSON array of "novelId_chapterId"
                // strings, e.g. ["12_345","12_346"], or null when the list is empty; this runs for
                // any finished book.
                String jsonStr = null;
                if (downLoadList != null && downLoadList.size() != 0) {
                    List<String> temp = new ArrayList<>();
                    for (int i = 0; i < downLoadList.size(); i++) {
                        long catalogId = downLoadList.get(i);
                        temp.add(novelId + "_" + String.valueOf(catalogId));
                    }
                    jsonStr = JSON.toJSONString(temp);
                }

                UserTaskNewHelper.getInstance().executeTask(context, 67, jsonStr, totalDownLoadCount);
            }

        });
    }

    /**
     * Tells the base activity this screen uses its full-screen theme.
     */
    @Override
    protected boolean isThemeFull() {
        return true;
    }

    /**
     * Makes the base activity register for EventBus so onCanBus receives intents.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initThemeStatusBar();
    }

    /**
     * Applies only to activity class names containing "novel" and to API 21 and above, where the
     * status bar color can be set: white when the status bar font helper reports a mode above 0,
     * the theme color otherwise.
     */
    protected void initThemeStatusBar() {
        if (getLocalClassName().contains("novel")) {
            //如果当前是小说
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上可以设置状态栏颜色
                if (StatusBarFontHelper.getStatusBarMode() > 0) {
                    getWindow().setStatusBarColor(App.getInstance().getResources().getColor(R.color.themeWhite));
                } else {
                    getWindow().setStatusBarColor(App.getInstance().getResources().getColor(R.color.themeStatusColor));
                }
            }
        }
    }

    /**
     * 设置状态栏显示
     */
    private void showStatusBar() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);

        if (((ViewGroup) context.getWindow().getDecorView()).getChildCount() == 2) {
            //延时更新层级
            new RxTimerUtil().timer(100, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    nightViewBringToFront();
                }
            });

        }

    }

    /**
     * 隐藏状态栏
     */
    private void hideStatusBar() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);

        setNavigationBar();
    }

    /**
     * 隐藏底部虚拟导航栏
     */
    @Override
    public void setNavigationBar() {
        try {
            int flag;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                } else {
                    flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }
                context.getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化分享dialog
     */
    private void initShareDialog() {
        if (novelInfo != null) {
            readShareDialog = new NovelReadShareDialog(this, novelInfo.novelName, novelInfo.authorSay, novelInfo.coverAddr, novelId);
        } else {
            readShareDialog = new NovelReadShareDialog(this, null, null, null, 0);
        }
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int platform, OauthInfo oauth) {
                PhoneHelper.getInstance().show(R.string.share_success);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
                readShareDialog.addUserShare(platform);
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int platform, String msg) {
                super.onNoInstall(platform, msg);
                PhoneHelper.getInstance().show(msg);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
            }
        });
    }

    /**
     * 统计阅读时长的操作
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (rxTimerUtil == null) {
            rxTimerUtil = new RxTimerUtil();
        }
        if (rxNext == null) {
            rxNext = new RxTimerUtil.IRxNextInterval() {
                @Override
                public void doNext(long number, RxTimerUtil rxTimerUtil) {
                    readTime = readTime + 5;
                }
            };
        }
        rxTimerUtil.interval(5 * 1000, rxNext);

        //确保状态栏进行隐藏
        hideStatusBar();
    }

    /**
     * Cancelling the timer stops the count while the reader is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (rxTimerUtil != null) {
            rxTimerUtil.cancel();
        }
    }

    /**
     * Sends reading time only for logged-in users with at least a minute read. Whole minutes are
     * added to the stored weekly total: readTime 185 and currweekread 40 send 3 + 40 = 43. On a
     * 200 status the stored user is replaced and NOVEL_EVENT_READ_TIME is posted.
     */
    private void updateReadTime() {
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null || readTime < 60) {
            return;
        }

        int time = (readTime / 60) + userBean.currweekread;
        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("getuserinfo"))
                .add("openid", userBean.openid)
                .add("type", "kmh")
                .add("readtime", String.valueOf(time))
                .addMap(App.getInstance().getNovelPostMap())
                .setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        ResultBean result = Utils.getResultBean(object);
                        if (result == null || result.status != 200) {
                            return;
                        }
                        try {
                            NovelUserBean.setUserBean(result.data);
                            EventBus.getDefault().post(new Intent("NOVEL_EVENT_READ_TIME"));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int code, String msg) {
                        super.onFailure(errorCode, code, msg);
                    }
                });
    }

    /**
     * Shows the auto-read guide layout over a fully transparent background; the guide is
     * identified by the key "NOVEL_READ_GUIDE".
     */
    private void showReadGuide() {
        new CanGuide.Builder(context, "NOVEL_READ_GUIDE")
                .setIsStatusBarHeight(false)
                .setHideNavigationBarHeight(true)
                .setBackgroundColor(0x00000000)
                .setLayoutId(R.layout.novel_guide_read)
                .show();
    }

    /**
     * Same setup as showReadGuide for the menu guide, which onCanBus shows once the first chapter
     * has loaded at the right size.
     */
    private void showReadMuneGuide() {
        new CanGuide.Builder(context, "NOVEL_READ_MENU_GUIDE")
                .setIsStatusBarHeight(false)
                .setHideNavigationBarHeight(true)
                .setBackgroundColor(0x00000000)
                .setLayoutId(R.layout.novel_guide_read_menu)
                .show();
    }

    /**
     * Adds the novel and chapter ids as strings to each tracked screen event.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            properties.put("novelId", Integer.toString(novelId));
            properties.put("chapterId", Long.toString(chapterId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * 弹出购买整本小说dialog
     */
    private void showBuyBookDialog() {
        if (mDetailBean == null) {
            return;
        }
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null || userBean.mhuser_isdevice == 1) {//设备登录或者未登录
            UserBean mUser = App.getInstance().getUserBean();
            if (mUser == null || "device".equalsIgnoreCase(mUser.type)) {
                Intent intent = new Intent(context, LoginAccountUpActivity.class);
                Utils.startActivity(null, context, intent);
                return;
            }
        }
        new NovelBuyBookDialog(context, mDetailBean, userBean).show();
    }

    /**
     * 弹窗下载dialog
     */
    private void showDownloadDialog() {
        if (!PhoneHelper.getInstance().isNetworkAvailable()) {
            PhoneHelper.getInstance().show(getString(R.string.novel_msg_network_error));
            return;
        }

        if (OtherUtils.isLandscape(context)) {
            PhoneHelper.getInstance().show(getString(R.string.navel_down_on_portrait));
        } else {
            dlReadDrawer.closeDrawer(llReadSide);
            if (isAllDownload) {
                PhoneHelper.getInstance().show(getString(R.string.navel_down_no_need));
            } else {
                toggleMenu();
                downloadDialog.show();
            }
        }
    }

    //获取小说详情，网络请求失败时尝试从缓存读取数据
    private void getNovelData() {
        if (mDetailBean != null) {
            return;
        }
        CanOkHttp okHttp = CanOkHttp.getInstance();
        NovelUserBean userBean = NovelUserBean.getUserBean();//小说登录用户
        if (userBean != null) {
            okHttp.add("openid", userBean.openid)
                    .add("type", userBean.type);
        }
        okHttp.url(NovelUtils.getInterfaceApi("getnovelinfo"))
                .add("novel_id", String.valueOf(novelId))
                .addMap(App.getInstance().getNovelGetMap())
                .setTag(context)
                .setCacheType(0).get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        ResultBean result = Utils.getResultBean(object);
                        if (result != null && result.status == 200) {
                            try {
                                mDetailBean = JSON.parseObject(result.data, NovelDetailBean.class);
                                isBuyAll = mDetailBean.bodyData.novel_charge_mode == 2;
                                isBuy = mDetailBean.bodyData.is_buy == 1;
                                isLimitFree = mDetailBean.bodyData.is_count_down == 1 && mDetailBean.bodyData.count_down > 0;
                                if (isBuy) {
                                    updateBuyAllBookView();
                                    // mChapterInfoBeans is null until a catalog arrives, and
                                    // onResponse then returns without changes.
                                    onResponse(mChapterInfoBeans);
                                }
                            } catch (Throwable e) {
                                AppLogger.e(e);
                            }

                        } else if (null != result && result.status == 404) {
                            PhoneHelper.getInstance().show(R.string.novel_detail_book_404);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int code, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ACache mCache = Utils.getACache(context);
                        if (mCache != null) {
                            mDetailBean = (NovelDetailBean) mCache.getAsObject("NOVEL_DETAIL_" + novelId);
                            try {
                                isBuyAll = mDetailBean.bodyData.novel_charge_mode == 2;
                                isBuy = mDetailBean.bodyData.is_buy == 1;
                                isLimitFree = mDetailBean.bodyData.is_count_down == 1 && mDetailBean.bodyData.count_down > 0;
                                if (isBuyAll) {
                                    updateBuyAllBookView();
                                    onResponse(mChapterInfoBeans);
                                }
                            } catch (Throwable e) {
                                AppLogger.e(e);
                            }

                        }
                    }
                });
    }

    /**
     * 更新下载模式为整本购买
     */
    private void updateBuyAllBookView() {
        if (!isBuyAll) {
            return;
        }

        try {
            llAutoNextChapter.setVisibility(View.GONE);
            viewAutoBuyLine.setVisibility(View.GONE);

            //修改图标
            if (isBuy) {
                ivDownloadIco.setImageResource(R.mipmap.ico_download_much);
                tvDownloadTip.setText(R.string.novel_download_some);
                ivDownload.setImageResource(R.mipmap.icon_menu_download);
            } else {
                ivDownloadIco.setImageResource(R.mipmap.icon_dropdpwn_buy);
                tvDownloadTip.setText(R.string.novel_buy_whole_book);
                ivDownload.setImageResource(R.mipmap.icon_dropdpwn_buy);
            }

            mFactory.currentPage();
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }


    /**
     * Expose the purchase flags taken from the detail bean to code holding this activity.
     */
    public boolean isBuyAll() {
        return isBuyAll;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public boolean isLimitFree() {
        return isLimitFree;
    }

    public void setLimitFree(boolean limitFree) {
        isLimitFree = limitFree;
    }

    /**
     * Fills the page view record with the novel id, reading it from the intent if the deferred
     * setup has not run yet, and the title when the detail is known, before the base class returns
     * it.
     */
    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        if (umengCommonPvBean != null) {
            if (novelId == 0 && getIntent().hasExtra("intent_bean")) {
                novelId = getIntent().getIntExtra("intent_bean", 0);
            }
            umengCommonPvBean.novel_id = String.valueOf(novelId);
            if (null != mDetailBean && mDetailBean.bodyData != null) {
                umengCommonPvBean.novel_name = mDetailBean.bodyData.novel_name;
            }
        }
        return super.getUmengCommonPvBean();
    }

    /**
     * Shows the day icon in night mode and the night icon in day mode, i.e. the mode a tap
     * switches to.
     */
    public void setivDayNightModel() {
        ivDayNightModel.setImageResource(SkinPreference.getInstance().isNight() ? R.mipmap.icon_menu_day : R.mipmap.icon_menu_night);
    }
}
