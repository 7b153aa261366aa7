/*
 * Forwards login, share and result callbacks to CanShare.getInstance(), passing a fixed integer
 * code per method and the listener held by this helper. The share methods send the content from
 * getShareBean, which builds a default on first use if none was set. The listener and content are
 * read when each call is made, so they must be set beforehand. onResponse and onActivityResult
 * relay platform results back to CanShare, and onDestroy clears the listener both here and in
 * CanShare.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.content.Intent;

import com.canyinghao.canshare.CanShare;
import com.canyinghao.canshare.listener.ShareListener;
import com.canyinghao.canshare.model.ShareContent;
import com.sina.weibo.sdk.api.share.BaseResponse;

/**
 * 分享帮助类,
 * 1.非必须使用
 * 2.需要注意如果微信或者微博,需要在应用过程中在特定的位置接受回调
 */
public class ShareHelper {


    private Context context;
    private ShareListener shareListener;
    private ShareContent shareContent;

    /**
     * Returns a new helper on every call, so the listener and content are not shared between
     * callers.
     */
    public static ShareHelper getInstance(Context context) {
        return new ShareHelper(context);
    }

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }



    /**
     * qq 登陆
     */
    public void qqLogin() {
        // Login calls pass only the code and the listener; no share content is built.
        CanShare.getInstance().oauth(context, 0, shareListener);
    }

    /**
     * qq 空间分享
     */
    public void qqZoneShare() {

        // The same call as qqShare, with code 1 instead of 0.
        CanShare.getInstance().share(context, 1, getShareBean(), shareListener);
    }

    /**
     * qq 分享
     */
    public void qqShare() {

        CanShare.getInstance().share(context, 0, getShareBean(), shareListener);
    }


    /**
     * 微信登陆
     */
    public void weiChatLogin() {
        CanShare.getInstance().oauth(context, 2, shareListener);
    }

    /**
     * 微信分享
     */
    public void weiChatShare() {

        CanShare.getInstance().share(context, 2, getShareBean(), shareListener);
    }

    /**
     * 微信 朋友圈分享
     */
    public void weiChatTimeLineShare() {

        CanShare.getInstance().share(context, 3, getShareBean(), shareListener);
    }

    /**
     * sina 登陆
     */
    public void sinaLogin() {
        CanShare.getInstance().oauth(context, 4, shareListener);
    }

    /**
     * sina 分享
     */
    public void sinaShare() {
        // Code 4 is also what sinaLogin passes to oauth.
        CanShare.getInstance().share(context, 4, getShareBean(), shareListener);
    }

    /**
     * 请在WXEntryActivity的onResp方法添加
     *
     * @param baseResp
     */
    public void onResponse(BaseResponse baseResp) {
        CanShare.getInstance().onResponse(baseResp);
    }


    /**
     * 请在onActivityResult方法添加
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        CanShare.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void setShareContent(ShareContent shareContent){
        this.shareContent = shareContent;
    }
    /**
     * The default gets share way 3 and is kept for later calls. setShareContent replaces it, and
     * passing null makes the next call build a fresh default.
     */
    public ShareContent getShareBean() {

        if(shareContent==null){
            shareContent =new ShareContent();
            shareContent.setShareWay(3);
        }




        return shareContent;
    }

    public void onDestroy() {
        shareListener = null;
        // Also clears the listener on CanShare's shared instance, which affects any other helper
        // using it.
        CanShare.getInstance().setShareListener(null);
    }


}
