/*
 * Full-screen guide overlay that shows two channel tiles, each with a label and an image, and
 * dismisses itself on any click. Callers may pass the tag beans and layout params before or after
 * the dialog builds its views. Each setter stores its value and applies it only if the target view
 * already exists, and onCrate applies whatever was stored once it has found the views. Every
 * dismissal writes a false show-guide flag through SetConfigBean.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.candialog.CanManagerDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.utils.NavigationBarUtils;
import com.raldazo.icartoon.utils.Utils;

public class TabChooseGuidePop extends CanBaseDialog {
    RelativeLayout ll_item_root;
    TextView tv_channel_edt,tv_other_tag,tv_my_tag;
    /**
     * Params held by the setters below; a non-null value replaces the default placement that
     * onCrate builds.
     */
    RelativeLayout.LayoutParams llMyChannelP;
    RelativeLayout.LayoutParams llOtherMychannelP;

    /**
     * Stores the bean and, if the views already exist, writes its value into the label and loads
     * the image from its key through replaceSortUrl; a null bean is stored but leaves the views
     * unchanged.
     */
    public void setOtherTagBean(BookItemBean otherTagBean) {
        this.otherTagBean = otherTagBean;
        if (otherTagBean!=null){
            if (tv_other_tag!=null){
                tv_other_tag.setText(otherTagBean.value);
            }
            if (iv_other_item!=null){
                Utils.setDraweeImage(iv_other_item, Utils.replaceSortUrl(otherTagBean.key),0,0,true);
            }
        }

    }

    /**
     * Same as setOtherTagBean, applied to the "my" tile's label and image.
     */
    public void setMyTagBean(BookItemBean myTagBean) {
        this.myTagBean = myTagBean;
        if (myTagBean!=null){
            if (tv_my_tag!=null){
                tv_my_tag.setText(myTagBean.value);
            }
            if (iv_my_item!=null){
                Utils.setDraweeImage(iv_my_item, Utils.replaceSortUrl(myTagBean.key),0,0,true);
            }
        }
    }

    SimpleDraweeView iv_other_item,iv_my_item;
    LinearLayout ll_my_channel,ll_other_mychannel;
    BookItemBean otherTagBean,myTagBean;

    /**
     * Applies the params at once only when both they and the view exist; otherwise onCrate applies
     * the stored value later, and null leaves the current params in place.
     */
    public void setLlMyChannelP(RelativeLayout.LayoutParams llMyChannelP) {
        this.llMyChannelP = llMyChannelP;
        if (llMyChannelP!=null&&ll_my_channel!=null){
            ll_my_channel.setLayoutParams(llMyChannelP);
        }
    }

    public void setLlOtherMychannelP(RelativeLayout.LayoutParams llOtherMychannelP) {
        this.llOtherMychannelP = llOtherMychannelP;
        if (llOtherMychannelP!=null&&ll_other_mychannel!=null){
            ll_other_mychannel.setLayoutParams(llOtherMychannelP);
        }
    }

    public TabChooseGuidePop(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Skips show() when the dialog is already showing, so repeated calls do not show it twice.
     */
    public void showPop() {
        if (!isShow()) {
            show();
        }
    }

    @Override
    protected void onCrate() {
        // Zero side margins and MATCH_PARENT height stretch the dialog across the whole screen.
        setLeftRightMargin(0);
        setDialogHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            setContentView(R.layout.pop_tab_choose_guide);

            ll_item_root = (RelativeLayout) findViewById(R.id.ll_item_root);
            ll_my_channel = (LinearLayout) findViewById(R.id.ll_my_channel);
            iv_other_item = (SimpleDraweeView) findViewById(R.id.iv_other_item);
            iv_my_item = (SimpleDraweeView) findViewById(R.id.iv_my_item);
            tv_channel_edt = (TextView) findViewById(R.id.tv_channel_edt);
            // The cast needs the dialog to be opened from a BaseActivity; any other Activity
            // throws ClassCastException, which the catch below only logs, leaving the rest of the
            // setup undone.
            int statusHeight=((BaseActivity) getContext()).getStatusBarHeight();
            // Edit button is a fixed 40x20 dp box pinned right, with its top margin set to
            // dp2Px(12) plus the status-bar height; for example, a 24 px status bar adds 24 px to
            // that margin.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(PhoneHelper.getInstance().dp2Px(40),PhoneHelper.getInstance().dp2Px(20));
            params.topMargin=PhoneHelper.getInstance().dp2Px(12)+statusHeight;
            params.rightMargin=PhoneHelper.getInstance().dp2Px(18);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv_channel_edt.setLayoutParams(params);
            // Default placement of the "my" channel row: full width, with a top margin of
            // dp2Px(91) plus the status-bar height; replaced below when llMyChannelP was set.
            RelativeLayout.LayoutParams paramsMine=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsMine.topMargin=PhoneHelper.getInstance().dp2Px(91)+statusHeight;
            ll_my_channel.setLayoutParams(paramsMine);

            // Bundled images load first, and the bean checks below overwrite them when beans were
            // set before creation.
            Utils.setDraweeImage(iv_my_item, "res:///" + R.mipmap.ic_guide_tab_luoli);
            Utils.setDraweeImage(iv_other_item, "res:///" + R.mipmap.ic_guide_tab_rexue);
            tv_other_tag = (TextView) findViewById(R.id.tv_other_tag);
            tv_my_tag = (TextView) findViewById(R.id.tv_my_tag);
            if (otherTagBean!=null){
                tv_other_tag.setText(otherTagBean.value);
                Utils.setDraweeImage(iv_other_item,Utils.replaceSortUrl(otherTagBean.key),0,0,true);

            }
            if (myTagBean!=null){
                tv_my_tag.setText(myTagBean.value);
                Utils.setDraweeImage(iv_my_item,Utils.replaceSortUrl(myTagBean.key),0,0,true);
            }
            if (llMyChannelP!=null){
                ll_my_channel.setLayoutParams(llMyChannelP);
            }
            // This view is looked up only here, so a setLlOtherMychannelP call made earlier is
            // applied by the check that follows.
            ll_other_mychannel = (LinearLayout) findViewById(R.id.ll_other_mychannel);
            if (llOtherMychannelP!=null){
                ll_other_mychannel.setLayoutParams(llOtherMychannelP);
            }
            // Bottom padding equal to the navigation-bar height; skipped when that height is 0 or
            // SetConfigBean.isHideKey returns true.
            int navigationHeight= NavigationBarUtils.getNavigationBarHeight(mContext);
            if (navigationHeight>0&&!SetConfigBean.isHideKey(mContext)){
                ll_item_root.setPadding(0,0,0,navigationHeight);
            }


        } catch (Throwable e) {
            // A failure in view setup is only logged; the click and dismiss listeners below are
            // still registered because they sit outside the try.
            e.printStackTrace();
        }
        // A click handled by the dialog dismisses it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new CanDialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(CanManagerDialog canManagerDialog) {
                // Persists false for the guide flag on every dismissal, whatever closed the
                // dialog.
                SetConfigBean.putShowTabChooseGuide(mContext, false);
            }
        });

    }
}
