/*
 * Shows a full-screen share dialog for a community article over a blurred snapshot of the host
 * activity. It offers five share targets plus report, join-circle and delete buttons. Construction
 * inflates the layout, binds views, takes the share helper from the host activity and installs a
 * listener that reports every share outcome. setData supplies the article and reruns initView,
 * which chooses which buttons and hints are visible depending on whether the logged-in user owns
 * the article. showBlurringView captures the host screen as the blur source and then shows the
 * dialog. Each button tap is handled in onViewClicked by view id, after which the dialog dismisses
 * itself.
 */
package com.raldazo.icartoon.ui.community;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommunityArticleBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.JoinCircleRequest;
import com.raldazo.icartoon.view.other.BlurringView;
import com.raldazo.icartoon.view.other.ShareHelper;

public class CommunityShareDialog extends BaseAppCompatDialog {

    private BaseActivity baseActivity;
    private CommunityArticleBean articleBean;
    private CircleLogicCenter communityLogicCenter;
    /**
     * Affects only the owner's view, where it chooses between showing the delete button and
     * showing hint3.
     */
    private boolean isFromDetail;
    /**
     * Obtained from the host activity, so the share listener set below is attached to the
     * activity's helper.
     */
    private ShareHelper shareView;
    /**
     * Read only by the delete button, which passes the article Id to it.
     */
    private ShareCallback callback;
    private ItemClickListener itemClickListener;

    /**
     * Shown in place of the join button when the article's IsFocus equals 1.
     */
    @BindView(R.id.hint1)
    LinearLayout hint1;
    @BindView(R.id.hint2)
    LinearLayout hint2;
    /**
     * Shown only for the user's own article outside the detail screen, in place of the delete
     * button.
     */
    @BindView(com.comic.shenmanhua.R.id.hint3)
    LinearLayout hint3;
    @BindView(R2.id.ll_share_view)
    LinearLayout llShareView;
    @BindView(com.comic.shenmanhua.R.id.blurring_view)
    BlurringView mBlurringView;
    @BindView(com.comic.shenmanhua.R.id.btn_delete)
    LinearLayout mButtonDelete;  //删除动态
    @BindView(com.comic.shenmanhua.R.id.btn_qq_zone)
    LinearLayout mButtonQzone;   //QQ空间
    @BindView(com.comic.shenmanhua.R.id.btn_qq)
    LinearLayout mButtonQQ;      //好友
    @BindView(com.comic.shenmanhua.R.id.btn_report)
    LinearLayout mButtonReport;  //举报
    @BindView(com.comic.shenmanhua.R.id.btn_sina)
    LinearLayout mButtonSina;    //新浪微博
    @BindView(com.comic.shenmanhua.R.id.btn_wchat)
    LinearLayout mButtonWeChat;  //微信
    @BindView(com.comic.shenmanhua.R.id.btn_wchat_circle)
    LinearLayout mButtonWXMoments;//朋友圈
    @BindView(com.comic.shenmanhua.R.id.btn_join)
    LinearLayout mButtonJoin;    //加入
    @BindView(R2.id.sdv_header_bg)
    ImageView mSdvHeaderBg;


    /**
     * initView runs here before any setData call, so at this point it only wires the blur source
     * and the tap-to-dismiss backdrop. Its early return leaves button visibility as the layout
     * defines it.
     */
    public CommunityShareDialog(BaseActivity baseActivity) {
        super(baseActivity, R.style.dynamic);
        this.baseActivity = baseActivity;
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_community_share,null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this,view);
        if (this.baseActivity != null) {
            shareView = this.baseActivity.getShareView();
        }
        initView();
        setShareViewListener();
    }

    /**
     * Inflates with the dialog's own context rather than the activity, so the views pick up the
     * dialog theme.
     */
    public CommunityShareDialog(BaseActivity baseActivity, int dialog) {
        super(baseActivity, R.style.dynamic);
        this.baseActivity = baseActivity;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_community_share,null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this,view);
        if (this.baseActivity != null) {
            shareView = this.baseActivity.getShareView();
        }
        initView();
        setShareViewListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The match-parent size and transparent background let the full-screen layout and the
        // blurred backdrop show edge to edge.
        Window window = getWindow();
        if (null != window) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        }

    }

    private void setShareViewListener() {
        // Every outcome shows a toast and closes the activity's progress dialog, which
        // onViewClicked opens before sharing. The isFinishing check avoids touching an activity
        // that is closing.
        shareView.setShareListener(new CanShareListener() {

            @Override
            public void onComplete(int platformId, OauthInfo mQQToken) {
                PhoneHelper.getInstance().show(R.string.share_success);
                if (baseActivity != null && !baseActivity.isFinishing() && shareView != null) {
                    baseActivity.cancelProgressDialog();
                }

            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
                if (baseActivity != null && !baseActivity.isFinishing() && shareView != null) {
                    baseActivity.cancelProgressDialog();
                }
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (baseActivity != null && !baseActivity.isFinishing() && shareView != null) {
                    baseActivity.cancelProgressDialog();
                }
            }

            @Override
            public void onNoInstall(int platform, String msg) {
                super.onNoInstall(platform, msg);
                // Shows the message supplied by the share library, such as a note that the target
                // app is not installed.
                PhoneHelper.getInstance().show(msg);
                if (baseActivity != null && !baseActivity.isFinishing() && shareView != null) {
                    baseActivity.cancelProgressDialog();
                }

            }
        });
    }

    /**
     * Needs to be called before the dialog is shown; without it the button set from the layout
     * stays as it is. initView also re-attaches the backdrop listener, which only replaces the
     * earlier one.
     */
    public void setData(CommunityArticleBean articleBean, boolean isFromDetail) {
        this.articleBean = articleBean;
        this.isFromDetail = isFromDetail;
        initView();
    }

    @OnClick({R2.id.btn_qq, R2.id.btn_sina, R2.id.btn_qq_zone, R2.id.btn_report,R2.id.btn_wchat,R2.id.btn_wchat_circle,R2.id.btn_delete,R2.id.btn_join})
    public void onViewClicked(View view) {
        // All five share buttons go to one branch, which chooses the platform later by the same
        // view id.
        int id = view.getId();
        if (id == R.id.btn_qq || id == R.id.btn_wchat || id == R.id.btn_wchat_circle || id == R.id.btn_sina || id == R.id.btn_qq_zone) {//分享
            baseActivity.showProgressDialog("");
            shareThreePartyPlatform(view);
        } else if (id == R.id.btn_report) {
            InformationReportActivity.startActivity(baseActivity);
            // The report screen opens before the optional listener is told about the report.
            if (itemClickListener != null) {
                itemClickListener.doReport(view);
            }
        } else if (id == R.id.btn_join) {
            joinStars();
        } else if (id == R.id.btn_delete) {
            callback.delete(articleBean.Id);
        }

        // Dismisses after every button, including share buttons; sharing goes on through the
        // activity's helper after the dialog closes.
        if (isShowing()) {
            dismiss();
        }
    }

    private void initView() {
        // The blurring view draws a blurred copy of mSdvHeaderBg, which showBlurringView fills
        // with a screen snapshot.
        mBlurringView.setBlurredView(mSdvHeaderBg);

        llShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        if (articleBean == null) {
            return;
        }

        //自己
        UserBean userBean = App.getInstance().getUserBean();
        // With no logged-in user the article counts as someone else's. Example: Uid "42" and
        // UserIdentifier 42 give String.valueOf "42", which equals the Uid, so the user is the
        // owner and isOthers is false.
        boolean isOthers = userBean == null ? true : !userBean.Uid.equals(String.valueOf(articleBean.UserIdentifier));
        if (isOthers) {     //别人
            mButtonDelete.setVisibility(View.GONE);
            mButtonReport.setVisibility(View.VISIBLE);

            // IsFocus 1 means the user is already in the circle, so hint1 replaces the join
            // button; any other value shows join.
            if (1 == articleBean.IsFocus) {//已加入
                mButtonJoin.setVisibility(View.GONE);
                hint1.setVisibility(View.VISIBLE);
            }else {
                //加入
                mButtonJoin.setVisibility(View.VISIBLE);
                hint1.setVisibility(View.GONE);
            }

            hint2.setVisibility(View.VISIBLE);
            hint3.setVisibility(View.GONE);

        }else {
            mButtonReport.setVisibility(View.GONE);

            // For owners, delete is offered only when the dialog comes from the detail screen;
            // otherwise hint3 takes its place.
            if (isFromDetail) {
                mButtonDelete.setVisibility(View.VISIBLE);
                hint3.setVisibility(View.GONE);
            }else {
                mButtonDelete.setVisibility(View.GONE);
                hint3.setVisibility(View.VISIBLE);
            }

            if (1 == articleBean.IsFocus) {//已加入
                mButtonJoin.setVisibility(View.GONE);
                hint1.setVisibility(View.VISIBLE);
            }else {
                //加入
                mButtonJoin.setVisibility(View.VISIBLE);
                hint1.setVisibility(View.GONE);
            }
            hint2.setVisibility(View.VISIBLE);
        }
    }

    private void shareThreePartyPlatform(View view) {

        if (articleBean == null || shareView == null) {
            return;
        }
        // Every platform gets the same title, bundled image, image URL and link; only the text
        // varies by platform.
        ShareContent sc = new ShareContent();
        sc.title = articleBean.Title;

        String shareContent = baseActivity.getResources().getString(R.string.mkxq_share_txt);
        sc.mShareImageBitmap = BitmapFactory.decodeResource(baseActivity.getResources(), R.mipmap.community_share);
        sc.imageUrl = Constants.SHARE_MKXQ_DEFURL;
        sc.URL = Constants.WEB_M_APP;


        shareView.setShareContent(sc);
        int i = view.getId();

        if (i == R.id.btn_sina) {
            // Only Sina gets the app URL appended to the text; the other platforms send the text
            // alone and carry the link in sc.URL.
            sc.content = shareContent + Constants.WEB_M_APP;
            shareView.sinaShare();

        } else if (i == R.id.btn_qq_zone) {

            sc.content = shareContent;
            shareView.qqZoneShare();

        } else if (i == R.id.btn_qq) {

            sc.content = shareContent;
            shareView.qqShare();

        } else if (i == R.id.btn_wchat) {

            sc.content = shareContent;
            shareView.weiChatShare();

        } else if (i == R.id.btn_wchat_circle) {

            sc.content = shareContent;
            shareView.weiChatTimeLineShare();

        }
    }

    private void joinStars() {
        if (communityLogicCenter == null) {
            // Created on the first join and reused afterwards.
            communityLogicCenter = new CircleLogicCenter(baseActivity);
        }

        JoinCircleRequest request = new JoinCircleRequest();
        request.addStarId(articleBean.StarId);
        request.addName(articleBean.StarName);

        communityLogicCenter.joinCircle(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object args) {
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    // The toast is posted through runOnUiThread, so it shows on the main thread
                    // whichever thread delivers the callback.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneHelper.getInstance().show(baseActivity.getString(R.string.msg_community_join_success, articleBean.StarName));
                        }
                    });
                }

            }

            @Override
            public void onFailed(int code) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(R.string.opr_failed);
                    }
                });
            }
        });
    }

    /**
     * Use this instead of show() to get the blurred backdrop. It draws the host's root view into
     * its drawing cache and puts that bitmap under the blurring view. A recycled or missing
     * bitmap, or any Throwable thrown while capturing, falls back to plain white.
     */
    public void showBlurringView() {
        if (baseActivity != null) {
            try {
                View view = baseActivity.getRootView();
                view.setDrawingCacheEnabled(true);
                Bitmap bmp = view.getDrawingCache();
                if (bmp != null && bmp.isRecycled()) {
                    bmp = null;
                }
                if (bmp != null) {
                    mSdvHeaderBg.setImageBitmap(bmp);
                } else {
                    mSdvHeaderBg.setImageResource(R.color.colorWhite);
                }

            } catch (Throwable e) {
                e.printStackTrace();
                mSdvHeaderBg.setImageResource(R.color.colorWhite);
            }
            // Forces the blurring view to redraw from the newly set image before the dialog
            // appears.
            mBlurringView.invalidate();

        } else {
            mSdvHeaderBg.setImageResource(R.color.colorWhite);
            mBlurringView.invalidate();
        }
        super.show();
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.callback = shareCallback;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Notified after the report screen has been started.
     */
    public interface ItemClickListener {
        void doReport(View view);
    }

    /**
     * delete receives the article Id when the delete button is tapped.
     */
    public interface ShareCallback {

        void join(int starId, String starName);

        void delete(int articleId);
    }

}
