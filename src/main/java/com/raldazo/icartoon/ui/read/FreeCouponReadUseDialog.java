/*
 * Shows a full-screen, bottom-anchored dialog listing free coupons for one comic chapter through
 * FreeCouponReadUseAdapter. In normal mode, tapping a coupon that isAble accepts for the given
 * comic and chapter makes it current, reports it to the listener, and closes the dialog. The
 * "unable coupons" entry fetches expired coupons from the server and opens a second instance of
 * this class in invalid mode. That instance ignores item taps and is cached for reuse. The user
 * for the request comes from setUserBean, or from the App instance when none was set.
 */
package com.raldazo.icartoon.ui.read;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.model.ComicFreeCouponData;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.FreeCouponReadUseAdapter;
import com.raldazo.icartoon.ui.mine.ShieldComicActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.List;

/**
 * 使用卡券界面
 * @module 阅读页面
 */
public class FreeCouponReadUseDialog extends BaseAppCompatDialog {
    /**
     * May be null; the invalid-mode instance is created with no listener, so selection is reported
     * only when one was supplied.
     */
    private OnSeletedListener onSeletedListener;
    private BaseActivity readActivity;
    private FrameLayout fvClose;
    private RecyclerViewEmpty recyclerView;
    private FreeCouponReadUseAdapter adapter;
    private List<ComicFreeCouponBean> buyFRFreeCouponBeans;
    /**
     * When true, the list is read-only and the title shows the invalid-coupon label.
     */
    private boolean isInvalid;
    /**
     * Created on the first successful fetch of invalid coupons and shown again on later taps
     * without another request.
     */
    private FreeCouponReadUseDialog invalidfreeCouponDialog;
    private ComicFreeCouponBean curFreeCoupon;
    private ProgressLoadingView loadingView;
    private String comicId;
    private String chapterId;
    private TextView tvTitle;
    private View headerView;
    public interface OnSeletedListener{
        void onSeletedFreeCoupon(ComicFreeCouponBean t);
    }
    private UserBean userBean;

    /**
     * Optional; if it is never called, getInvalidFreeCoupon falls back to the user held by App.
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * Builds the whole dialog at construction time: it inflates the layout, creates the adapter
     * with the comic, chapter, current coupon and mode, sets up the window, and wires all
     * listeners. The invalid-mode instance passes null for the coupon, comicId and chapterId.
     */
    public FreeCouponReadUseDialog(OnSeletedListener onSeletedListener, @NonNull final BaseActivity context, List<ComicFreeCouponBean> buyFRFreeCouponBeans, ComicFreeCouponBean curFreeCoupon, String comicId, String chapterId, boolean isInvalid) {
        super(context, R.style.CustomDialog);
        this.readActivity = context;
        this.isInvalid = isInvalid;
        this.buyFRFreeCouponBeans = buyFRFreeCouponBeans;
        this.onSeletedListener = onSeletedListener;
        this.curFreeCoupon = curFreeCoupon;
        this.comicId = comicId;
        this.chapterId = chapterId;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_free_coupon_read_use, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        fvClose = (FrameLayout) contentView.findViewById(R.id.fl_close);
        recyclerView = (RecyclerViewEmpty) contentView.findViewById(R.id.can_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        // Each list item is spaced 23 dp apart through the item decoration.
        recyclerView.addItemDecoration(new CanItemDecoration().setHeight(PhoneHelper.getInstance().dp2Px(23)));
        adapter = new FreeCouponReadUseAdapter(recyclerView, this.comicId, this.chapterId, this.curFreeCoupon, this.isInvalid);
        recyclerView.setAdapter(adapter);
        loadingView = (ProgressLoadingView) contentView.findViewById(R.id.loadingView);
        headerView = contentView.findViewById(R.id.header_view);
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        // Window setup is skipped when no window is available; the content is still set.
        if (dialogWindow != null) {
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Utils.isMaxLOLLIPOP()) {
                Window window = dialogWindow;
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Zero decor padding with MATCH_PARENT width and height makes the content fill the
            // screen, and the transparent background leaves only the layout's own drawing visible.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.windowAnimations = R.style.DialogAnimation;
            dialogWindow.setAttributes(lp);
        }

        // With a null or empty list the adapter is left without items.
        if(this.buyFRFreeCouponBeans != null && this.buyFRFreeCouponBeans.size() != 0){
            adapter.setList(buyFRFreeCouponBeans);
        }
        adapter.setOnItemListener(new CanOnItemListener(){
            @Override
            public void onItemChildClick(View view, int position) {
                // An invalid-mode dialog is display only, so every item child click returns here.
                if(isInvalid){
                    return;
                }
                if(view.getId() == R.id.ll_coupon){
                    ComicFreeCouponBean t = (ComicFreeCouponBean) adapter.getItem( position);
                    // A coupon that is not usable for this comic and chapter leaves the dialog
                    // open with nothing selected.
                    if(!t.isAble(FreeCouponReadUseDialog.this.comicId,FreeCouponReadUseDialog.this.chapterId)){
                        return;
                    }
                    // The adapter's current coupon is updated before the listener is told and the
                    // dialog closes.
                    adapter.setCurCouponBean(t);
                    if (onSeletedListener != null) {
                        onSeletedListener.onSeletedFreeCoupon(t);
                    }
                    dismiss();
                }else if(view.getId() == R.id.tv_unable_coupon_view){
                    // A cached invalid dialog is shown again if it is hidden, and no new request
                    // is made, so its list stays as first fetched.
                    if(invalidfreeCouponDialog != null){
                        if(!invalidfreeCouponDialog.isShowing()){
                            invalidfreeCouponDialog.show();
                        }
                        return;
                    }
                    getInvalidFreeCoupon();
                }else if(view.getId() == R.id.tv_des) {
                    ComicFreeCouponBean t = (ComicFreeCouponBean) adapter.getItem( position);
                    // A type 1 coupon's description opens ShieldComicActivity instead of selecting
                    // the coupon; any other type is selected exactly as if its body had been
                    // tapped.
                    if (t.type == 1){
                        Intent intent = new Intent(context, ShieldComicActivity.class);
                        Utils.startActivity( null, context, intent);
                    }else {
                        if(!t.isAble(FreeCouponReadUseDialog.this.comicId,FreeCouponReadUseDialog.this.chapterId)){
                            return;
                        }
                        adapter.setCurCouponBean(t);
                        if (onSeletedListener != null) {
                            onSeletedListener.onSeletedFreeCoupon(t);
                        }
                        dismiss();
                    }
                }
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        fvClose.setOnClickListener(onClickListener);
        // Tapping the header area closes the dialog just like the close button.
        headerView.setOnClickListener(onClickListener);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title opens the web page at Constants.horn_desc.
                WebActivity.startActivity(context,v,Constants.horn_desc);
            }
        });
        // The title reads "失效券" (invalid coupons) in invalid mode and "免费券" (free coupons)
        // otherwise.
        tvTitle.setText(isInvalid ? "失效券" : "免费券");
    }


    /**
     * Shows a progress dialog, resolves the user, and requests page 1 with size 9999 so the whole
     * list comes back in one call. Every path that still has a live activity cancels the progress
     * dialog again.
     */
    private void getInvalidFreeCoupon() {
        readActivity.showProgressDialog("");
        if(userBean == null){
           userBean = App.getInstance().getUserBean();
        }
        // With no user available, the progress dialog is closed and no request is sent or message
        // shown.
        if (userBean == null) {
            readActivity.cancelProgressDialog();
            return;
        }
        // The request is tagged with the reading activity and sends the user's openid, type and
        // auth code.
        CanOkHttp.getInstance().setCacheType(0)
                .setTag(readActivity)
                .url(Utils.getInterfaceApi("shop_getfreecoupon"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("page", "1")
                .add("effect_type", "0")
                .add("size", "9999")
                .addHeader("authorization", userBean.auth_data.authcode)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // If the activity is gone or finishing, the response is dropped without touching
                // the UI.
                if (readActivity == null || readActivity.isFinishing()) {
                    return;
                }
                readActivity.cancelProgressDialog();
                ComicFreeCouponData content = null;
                ResultBean resultBean = Utils.getResultBean(response);
                // Only status 0 is parsed; a parse error is logged and leaves content null, so the
                // user sees the "暂无失效券" (no invalid coupons) message instead.
                if(resultBean != null && resultBean.status == 0) {
                    try {
                        content = JSON.parseObject(resultBean.data,ComicFreeCouponData.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                if (content != null && content.data != null && content.data.size() != 0) {
                    // The invalid-mode dialog is built once, with no listener, current coupon,
                    // comic or chapter; later successful responses reuse it without passing in the
                    // new data.
                    if (invalidfreeCouponDialog == null) {
                        invalidfreeCouponDialog = new FreeCouponReadUseDialog(null, readActivity, content.data, null, null, null, true);
                    }
                    invalidfreeCouponDialog.show();
                } else {
                    PhoneHelper.getInstance().show("暂无失效券");
                }

            }

            @Override
            public void onFailure(int status, int code, String msg) {
                // The same finishing-activity guard as onResponse applies before the error message
                // is shown.
                if (readActivity == null || readActivity.isFinishing()) {
                    return;
                }
                readActivity.cancelProgressDialog();
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }

}
