/*
 * Dialog that explains one task award: the amount with its unit, an icon, a title, an HTML
 * description, and a subtitle showing what the user currently holds of that award type. onCrate
 * inflates one of three layouts chosen by platform flags and binds its views. setAwardBean then
 * fills them from the bean and the user captured at construction. For most types the subtitle
 * comes straight from the user bean; for a group of package types it arrives later from a network
 * query. The nested Builder creates the dialog and chooses between two ways of showing it.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.CardPackageBean;
import com.raldazo.icartoon.model.ExpBottleBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;

import java.util.Date;

public class TaskAwardDescDialog extends CanBaseDialog {

    @BindView(R.id.iv_icon)
    SimpleDraweeView ivIcon;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Snapshot of the logged-in user taken in the constructor and never refreshed, so subtitles
     * reflect the user state at construction time.
     */
    private UserBean userBean;

    private TaskDataBean.AwardBean awardBean;

    /**
     * Count from the last package query; it starts at 0 and is never reset, so a query with no
     * match shows 0 on first use or the previous result afterwards.
     */
    private long targetNum;

    public TaskAwardDescDialog(@NonNull Activity activity) {
        super(activity);
        // A null user here makes initView open the login screen instead of filling the subtitle.
        userBean=App.getInstance().getUserBean();
        setSystemDialog(true);
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        // Default layout, replaced by the Kmh variant when isKmh is true (checked first, so it
        // wins if both flags hold), else by the Iym variant.
        int layoutId= com.raldazo.icartoon.R.layout.dialog_task_award_desc;
        if (PlatformBean.isKmh()){
            layoutId=com.raldazo.icartoon.R.layout.dialog_task_award_desc_kmh;
        }else if (PlatformBean.isIym()){
            layoutId=com.raldazo.icartoon.R.layout.dialog_task_award_desc_iym;
        }
        View view=LayoutInflater.from(mContext).inflate(layoutId,null);
        setContentView(view);
        // Binds the annotated fields to views inside the inflated layout; each binding is a
        // required lookup, so every bound id must exist in all three layouts or ButterKnife
        // throws.
        ButterKnife.bind(this,view);
    }

    /**
     * Fills the views from the bean, treating icon as a path appended to TASK_ICON_DOMAIN.
     */
    public void setAwardBean(TaskDataBean.AwardBean awardBean) {
        this.awardBean = awardBean;
        initView();
    }
    /**
     * Passing true for iconIsFullUrl loads icon as a complete URL with no domain prefix.
     */
    public void setAwardBean(TaskDataBean.AwardBean awardBean,boolean iconIsFullUrl) {
        this.awardBean = awardBean;
        initView(iconIsFullUrl);
    }

    private void initView() {
        initView(false);

    }

    private void initView(boolean iconIsFullUrl) {
        // A null bean returns at once and leaves whatever the views already show.
        if (awardBean==null){
            return;
        }
        // Amount followed directly by the unit text from getUnitString; an amount of 5 gives "5"
        // followed by that unit string, and the same string is reused in the title.
        String num=awardBean.amount+ Utils.getUnitString(awardBean.target_type,awardBean.target_unit);
        tvNum.setText(num);
        if (iconIsFullUrl){
            Utils.setDraweeImage(ivIcon,awardBean.icon);
        }else {
            Utils.setDraweeImage(ivIcon, Constants.TASK_ICON_DOMAIN+awardBean.icon);
        }

        tvTitle.setText(mContext.getString(com.raldazo.icartoon.R.string.task_new_award_title_num,awardBean.award_name,num));
        // The movement method is set so that links in the HTML description respond to taps.
        tvDesc.setMovementMethod(CustomLinkMovementMethod.getInstance());
        tvDesc.setText(Html.fromHtml(awardBean.description));
        // With no user, the login screen opens and the method returns before the subtitle is set,
        // so it keeps its layout text.
        if (userBean==null){
            LoginAccountActivity.startActivity(mContext);
            return;
        }

        try {
            // target_type picks the subtitle: a balance for 0, 2001 and 3001; card expiry for 1 to
            // 9; experience progress for 9999; and an asynchronous package count for 1001 to 1006.
            // Any other value leaves the subtitle unchanged.
            switch (awardBean.target_type){
                case 0:
                    String coinNum=Utils.getStringByLongNumber(userBean.ecy_coin);
                    String subEcy=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_1,coinNum);
                    tvSubTitle.setText(subEcy);
                    break;
                case 1://免广告卡
                    String disDate;
                    // Cases 1 to 9 follow one pattern: a flag equal to 1 means the card is held,
                    // and its timestamp, read by Date as epoch milliseconds, becomes the end date;
                    // any other flag shows the no-card text.
                    if (userBean.is_card_adblock==1){
                        disDate=DateHelper.getInstance().getDataString_11(new Date(userBean.card_adblock));
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_end_date,disDate);
                    }else {
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.my_clean_card_date_no);
                    }
                    tvSubTitle.setText(disDate);
                    break;
                case 2://会员卡
                    if (userBean.is_card_vip==1){
                        disDate=DateHelper.getInstance().getDataString_11(new Date(userBean.card_vip));
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_end_date,disDate);
                    }else {
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.my_clean_card_date_no);
                    }
                    tvSubTitle.setText(disDate);
                    break;
                case 3:
                    if (userBean.is_card_gold_free==1){
                        disDate=DateHelper.getInstance().getDataString_11(new Date(userBean.card_gold_free));
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_end_date,disDate);
                    }else {
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.my_clean_card_date_no);
                    }
                    tvSubTitle.setText(disDate);
                    break;
                case 4:
                    if (userBean.is_card_platinum_free==1){
                        disDate=DateHelper.getInstance().getDataString_11(new Date(userBean.card_platinum_free));
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_end_date,disDate);
                    }else {
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.my_clean_card_date_no);
                    }
                    tvSubTitle.setText(disDate);
                    break;
                case 5:
                    if (userBean.is_card_black_free==1){
                        disDate=DateHelper.getInstance().getDataString_11(new Date(userBean.card_black_free));
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_end_date,disDate);
                    }else {
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.my_clean_card_date_no);
                    }
                    tvSubTitle.setText(disDate);
                    break;
                case 6:
                    if (userBean.is_card_supreme_free==1){
                        disDate=DateHelper.getInstance().getDataString_11(new Date(userBean.card_supreme_free));
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_end_date,disDate);
                    }else {
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.my_clean_card_date_no);
                    }
                    tvSubTitle.setText(disDate);
                    break;
                case 7:
                    if (userBean.is_card_double_up==1){
                        disDate=DateHelper.getInstance().getDataString_11(new Date(userBean.card_double_up));
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_end_date,disDate);
                    }else {
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.my_clean_card_date_no);
                    }
                    tvSubTitle.setText(disDate);
                    break;
                case 8:
                    if (userBean.is_card_triple_up==1){
                        disDate=DateHelper.getInstance().getDataString_11(new Date(userBean.card_triple_up));
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_end_date,disDate);
                    }else {
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.my_clean_card_date_no);
                    }
                    tvSubTitle.setText(disDate);
                    break;
                case 9:
                    if (userBean.is_card_quadruple_up==1){
                        disDate=DateHelper.getInstance().getDataString_11(new Date(userBean.card_quadruple_up));
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_end_date,disDate);
                    }else {
                        disDate=mContext.getString(com.raldazo.icartoon.R.string.my_clean_card_date_no);
                    }
                    tvSubTitle.setText(disDate);
                    break;
                case 9999:
                    // Shows current over next-level experience; for example, CexpUp 120 and
                    // nextlevelexp 500 give "120/500", each side passed through
                    // getStringByLongNumber.
                    long start=userBean.CexpUp;
                    long end=userBean.nextlevelexp;
                    String sub=Utils.getStringByLongNumber(start)+"/"+Utils.getStringByLongNumber(end);
                    String subExp=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_1,sub);
                    tvSubTitle.setText(subExp);
                    break;
                case 2001://钻石
                    String diamonds=Utils.getStringByLongNumber(userBean.diamonds);
                   String subdiamond=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_1,diamonds);
                    tvSubTitle.setText(subdiamond);
                    break;
                case 3001://金币
                    String coins=Utils.getStringByLongNumber(userBean.coins);
                    String subCoins=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_1,coins);
                    tvSubTitle.setText(subCoins);
                    break;
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006:
                    // The count arrives later through the callback in getTargetNum; until then the
                    // subtitle keeps its previous text.
                    getTargetNum(awardBean.target_type);
                    break;
            }
        }catch (Exception e){
            // Exceptions are only logged, so the subtitle may keep earlier text.
            e.printStackTrace();
        }


    }

    /**
     * GET to shop_getuserpackage with the user's openid and type, data_type 1 and cache type 0,
     * tagged with the activity; the callback writes the matching prop count into the subtitle.
     */
    private void getTargetNum(int target_type) {
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("shop_getuserpackage"))
                .setTag(mContext)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("data_type", "1")
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // No view updates once the activity is gone or finishing.
                        if (mContext==null||mContext.isFinishing()) return;
                        ResultBean resultBean=Utils.getResultBean(response);
                        if (resultBean!=null){
                            if (resultBean.status==0){
                                try {
                                    // On status 0, data is parsed as a CardPackageBean whose props
                                    // list holds the per-type counts.
                                    CardPackageBean cardPackageBean= JSONArray.parseObject(resultBean.data,CardPackageBean.class);
                                    if (cardPackageBean!=null&&cardPackageBean.props!=null&&!cardPackageBean.props.isEmpty()){
                                        for (ExpBottleBean bottleBean:cardPackageBean.props){
                                            // The first prop whose main_type equals the requested
                                            // type wins; for example, props typed 1002 and 1003
                                            // with a request for 1003 store the second prop's
                                            // number.
                                            if (bottleBean.main_type==target_type){
                                                targetNum=bottleBean.number;
                                                break;
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    // A parse failure goes through onFailure, which writes the
                                    // subtitle; execution then continues and writes the same text
                                    // again below.
                                    onFailure(0,0,"");
                                }


                            }
                        }
                        // Reached on every path through this callback, including a null result or
                        // a non-zero status, so in those cases the subtitle shows the stored
                        // targetNum.
                        String subNum=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_1,String.valueOf(targetNum));
                        tvSubTitle.setText(subNum);
                    }

                    @Override
                    public void onFailure(int error, int status, String error_Msg) {
                        // A failed request shows the stored count, which is 0 unless an earlier
                        // query set it.
                        String subNum=mContext.getString(com.raldazo.icartoon.R.string.task_new_award_sub_1,String.valueOf(targetNum));
                        tvSubTitle.setText(subNum);
                    }
                });
    }

    @OnClick(R.id.tv_ok)
    public void onClick() {
        dismiss();
    }
    /**
     * Builds the dialog in its constructor, so each Builder wraps exactly one dialog instance.
     */
    public static class Builder{
        private TaskAwardDescDialog mDialog;
        public Builder(Activity activity){
            mDialog=new TaskAwardDescDialog(activity);
        }

        /**
         * Each setter forwards to the dialog and returns the builder so calls can be chained.
         */
        public Builder setAwardBean(TaskDataBean.AwardBean awardBean) {
            mDialog.setAwardBean(awardBean);
            return this;
        }

        public Builder setAwardBean(TaskDataBean.AwardBean awardBean,boolean iconIsFullUrl) {
            mDialog.setAwardBean(awardBean,iconIsFullUrl);
            return this;
        }
        /**
         * Returns the dialog without showing it.
         */
        public TaskAwardDescDialog create(){
            return mDialog;
        }

        /**
         * show hands the dialog to showManager, while showTop calls show on it directly.
         */
        public TaskAwardDescDialog show(){
            mDialog.showManager();
            return mDialog;
        }
        public TaskAwardDescDialog showTop(){
            mDialog.show();
            return mDialog;
        }
    }
}
