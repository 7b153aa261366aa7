/*
 * Copies the views of an inflated layout into a fragment's fields and sends their taps to one
 * handler, using ButterKnife's Unbinder contract. The constructor finds each view by resource id
 * under the given root, checks its type against the target field, and stores it on the fragment.
 * Views that react to taps also get a debouncing listener that calls target.onClickButterKnife,
 * and the binding keeps its own reference to each of those views. unbind() undoes this once: it
 * clears the target's view fields, detaches every stored listener and drops the target, so
 * construction must come before any use of the bound fields.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

/**
 * Each instance pairs one fragment instance with one inflated view tree. A second binding built on
 * the same target overwrites that fragment's fields, and a later unbind on either binding nulls
 * them for both.
 */
public class MyMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as the sign that bindings
   * were already cleared, so a repeated call fails fast and leaves the views alone.
   */
  private MyMineFragment target;

  /**
   * Each of these fields holds one clickable view so that unbind can remove its listener. Each is
   * set when the listener is attached and set to null in unbind. The redeem-code and activity
   * views are kept only here, with no matching field on the target.
   */
  private View rlSettingView;
  private View rlRecommendView;
  private View rlPackageView;
  private View rlScoreView;
  private View rlFeedbackView;
  private View rlContactusView;
  private View tvNameView;
  private View tvSignedView;
  private View ivHeadLoginView;
  private View ivGenderView;
  private View llIconNumView;
  private View llMonthNumView;
  private View llSupportNumView;
  private View llFansNumView;
  private View llFollowNumView;
  private View llDynamicNumView;
  private View mTvUserLevelView;
  private View mIvSignView;
  private View mFlLevelView;
  private View mRlTaskView;
  private View mRlNotificationView;
  private View mRlLocalReadView;
  private View mRlRechargeView;
  private View mRlGotoNovelView;
  private View llCybNumView;
  private View llDiamondNumView;
  private View rlGameCenterView;
  private View rlWelfareView;
  private View rlRedeemCodeView;
  private View rlActivityView;

  /**
   * Must run on the main thread, because it reads the view hierarchy and installs listeners.
   * source is the root searched for every id, and every lookup is required. If the layout lacks
   * any one of these ids, binding stops with an exception, and the target keeps only the fields
   * assigned before that point.
   */
  @UiThread
  public MyMineFragment_ViewBinding(final MyMineFragment target, View source) {
    this.target = target;

    // Scratch slot reused for each clickable view: it is found once, cast into the target field,
    // saved in the matching private field, and then given its listener.
    View view;
    // The description text appears only in the exception raised when the id is missing. It names
    // both the field and the handler that needed the view.
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClickButterKnife'");
    // castView checks the found view against the field's declared class. If the layout element
    // type changes without the field changing, binding fails here with an exception instead of at
    // first use.
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    // The anonymous listener captures target, so while attached each view holds a reference to the
    // fragment. ButterKnife's debouncing base class drops clicks that arrive before the previous
    // click re-enables them on the main thread, so a fast double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding calls this same method. The only thing that
        // identifies the source is v, for example v.getId() == R.id.rl_setting for this row.
        target.onClickButterKnife(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that need no
    // listener, so no private copy is kept and unbind only nulls the target field.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'scrollview'", NestedScrollView.class);
    // These ids are assigned as plain View with no cast, so the layout may use any element type
    // for them.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
    target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
    target.line8 = Utils.findRequiredView(source, R.id.line8, "field 'line8'");
    target.line9 = Utils.findRequiredView(source, R.id.line9, "field 'line9'");
    target.line13 = Utils.findRequiredView(source, R.id.line13, "field 'line13'");
    target.line10 = Utils.findRequiredView(source, R.id.line10, "field 'line10'");
    target.line12 = Utils.findRequiredView(source, R.id.line12, "field 'line12'");
    target.lineNovel = Utils.findRequiredView(source, R.id.line_novel, "field 'lineNovel'");
    // Same four steps as the settings row: find and cast into the field, keep the view for unbind,
    // then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.rl_recommend, "field 'rlRecommend' and method 'onClickButterKnife'");
    target.rlRecommend = Utils.castView(view, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
    rlRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // Taps on this row reach the same handler as the settings row. Only the id of v tells them
    // apart.
    view = Utils.findRequiredView(source, R.id.rl_package, "field 'rlPackage' and method 'onClickButterKnife'");
    target.rlPackage = Utils.castView(view, R.id.rl_package, "field 'rlPackage'", RelativeLayout.class);
    rlPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // The cast requires a RelativeLayout, or a subclass of it, at this id.
    view = Utils.findRequiredView(source, R.id.rl_score, "field 'rlScore' and method 'onClickButterKnife'");
    target.rlScore = Utils.castView(view, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    rlScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // The same four steps again. Dropping the private-field assignment would leave unbind calling
    // setOnClickListener on null.
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClickButterKnife'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contactus, "field 'rlContactus' and method 'onClickButterKnife'");
    target.rlContactus = Utils.castView(view, R.id.rl_contactus, "field 'rlContactus'", RelativeLayout.class);
    rlContactusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // These labels get no listener and no private copy. They are only assigned here and set to
    // null in unbind.
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.mTvLocalRead = Utils.findRequiredViewAsType(source, R.id.tv_local_read, "field 'mTvLocalRead'", TextView.class);
    // Unlike the labels just above, the name text view is itself clickable, so it follows the
    // find, cast, store and listen steps.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClickButterKnife'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    target.tvContactus = Utils.findRequiredViewAsType(source, R.id.tv_contactus, "field 'tvContactus'", TextView.class);
    // The signed label is also clickable. A tap on it calls onClickButterKnife with v.getId()
    // equal to R.id.tv_signed.
    view = Utils.findRequiredView(source, R.id.tv_signed, "field 'tvSigned' and method 'onClickButterKnife'");
    target.tvSigned = Utils.castView(view, R.id.tv_signed, "field 'tvSigned'", TextView.class);
    tvSignedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_login, "field 'ivHeadLogin' and method 'onClickButterKnife'");
    // The header image must be a SimpleDraweeView, the image view class of the Fresco library. A
    // plain ImageView at this id fails the cast.
    target.ivHeadLogin = Utils.castView(view, R.id.iv_head_login, "field 'ivHeadLogin'", SimpleDraweeView.class);
    ivHeadLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    target.ivUserFlag = Utils.findRequiredViewAsType(source, R.id.iv_user_flag, "field 'ivUserFlag'", SimpleDraweeView.class);
    // The gender icon only has to be an ImageView or a subclass, and it forwards taps like the
    // other clickable views.
    view = Utils.findRequiredView(source, R.id.iv_gender, "field 'ivGender' and method 'onClickButterKnife'");
    target.ivGender = Utils.castView(view, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    ivGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // From here each count comes in pairs: a TextView field, and the LinearLayout around it as a
    // separate field. Only the LinearLayout gets a listener.
    target.tvIconNum = Utils.findRequiredViewAsType(source, R.id.tv_icon_num, "field 'tvIconNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_icon_num, "field 'llIconNum' and method 'onClickButterKnife'");
    target.llIconNum = Utils.castView(view, R.id.ll_icon_num, "field 'llIconNum'", LinearLayout.class);
    llIconNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // Same pairing as the count above: the TextView is only assigned, and the LinearLayout is the
    // tap target.
    target.tvMonthNum = Utils.findRequiredViewAsType(source, R.id.tv_month_num, "field 'tvMonthNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_month_num, "field 'llMonthNum' and method 'onClickButterKnife'");
    target.llMonthNum = Utils.castView(view, R.id.ll_month_num, "field 'llMonthNum'", LinearLayout.class);
    llMonthNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    target.tvSupportNum = Utils.findRequiredViewAsType(source, R.id.tv_support_num, "field 'tvSupportNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_support_num, "field 'llSupportNum' and method 'onClickButterKnife'");
    target.llSupportNum = Utils.castView(view, R.id.ll_support_num, "field 'llSupportNum'", LinearLayout.class);
    llSupportNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // The fans and follow pairs below follow the same pattern. Their hint labels are bound further
    // down without listeners.
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans_num, "field 'llFansNum' and method 'onClickButterKnife'");
    target.llFansNum = Utils.castView(view, R.id.ll_fans_num, "field 'llFansNum'", LinearLayout.class);
    llFansNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow_num, "field 'llFollowNum' and method 'onClickButterKnife'");
    target.llFollowNum = Utils.castView(view, R.id.ll_follow_num, "field 'llFollowNum'", LinearLayout.class);
    llFollowNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    target.tvDynamicNum = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dynamic_num, "field 'llDynamicNum' and method 'onClickButterKnife'");
    target.llDynamicNum = Utils.castView(view, R.id.ll_dynamic_num, "field 'llDynamicNum'", LinearLayout.class);
    llDynamicNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // The hint, task and notification labels are assigned only, so unbind clears them with the
    // other plain fields.
    target.tvFansNumHint = Utils.findRequiredViewAsType(source, R.id.tv_fans_num_hint, "field 'tvFansNumHint'", TextView.class);
    target.tvFollowNumHint = Utils.findRequiredViewAsType(source, R.id.tv_follow_num_hint, "field 'tvFollowNumHint'", TextView.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    // The refresh header, footer and CanRefreshLayout are bound with their custom and library
    // classes. If the layout uses another widget class at these ids, the cast here fails.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'refreshView'", ProgressRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'canRefreshFooter'", LoadMoreView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    // The level text view is clickable, unlike most text views in this binding.
    view = Utils.findRequiredView(source, R.id.tv_user_level, "field 'mTvUserLevel' and method 'onClickButterKnife'");
    target.mTvUserLevel = Utils.castView(view, R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
    mTvUserLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // mMsgTips accepts any View, while the task tips next to it must be an ImageView.
    target.mMsgTips = Utils.findRequiredView(source, R.id.iv_message_tips, "field 'mMsgTips'");
    target.ivTaskReceiveTips = Utils.findRequiredViewAsType(source, R.id.iv_task_receive_tips, "field 'ivTaskReceiveTips'", ImageView.class);
    // The sign icon forwards taps with v.getId() equal to R.id.iv_sign.
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'mIvSign' and method 'onClickButterKnife'");
    target.mIvSign = Utils.castView(view, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    mIvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // The view at fl_level is cast to RelativeLayout, so the layout element there must be a
    // RelativeLayout or a subclass for binding to succeed.
    view = Utils.findRequiredView(source, R.id.fl_level, "field 'mFlLevel' and method 'onClickButterKnife'");
    target.mFlLevel = Utils.castView(view, R.id.fl_level, "field 'mFlLevel'", RelativeLayout.class);
    mFlLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    target.mRlIvHeadLogin = Utils.findRequiredViewAsType(source, R.id.rl_iv_head_login, "field 'mRlIvHeadLogin'", RelativeLayout.class);
    // The task, notification, local-read, recharge and novel rows below each follow the find,
    // cast, store and listen steps.
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'mRlTask' and method 'onClickButterKnife'");
    target.mRlTask = Utils.castView(view, R.id.rl_task, "field 'mRlTask'", RelativeLayout.class);
    mRlTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notification, "field 'mRlNotification' and method 'onClickButterKnife'");
    target.mRlNotification = Utils.castView(view, R.id.rl_notification, "field 'mRlNotification'", RelativeLayout.class);
    mRlNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_local_read, "field 'mRlLocalRead' and method 'onClickButterKnife'");
    target.mRlLocalRead = Utils.castView(view, R.id.rl_local_read, "field 'mRlLocalRead'", RelativeLayout.class);
    mRlLocalReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // Trace of a tap on this row: the debouncing onClick runs doClick, which calls
    // target.onClickButterKnife with v, where v.getId() == R.id.rl_recharge.
    view = Utils.findRequiredView(source, R.id.rl_recharge, "field 'mRlRecharge' and method 'onClickButterKnife'");
    target.mRlRecharge = Utils.castView(view, R.id.rl_recharge, "field 'mRlRecharge'", RelativeLayout.class);
    mRlRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goto_novel, "field 'mRlGotoNovel' and method 'onClickButterKnife'");
    target.mRlGotoNovel = Utils.castView(view, R.id.rl_goto_novel, "field 'mRlGotoNovel'", RelativeLayout.class);
    mRlGotoNovelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // Another text and container pair: mCybNum is only assigned, and llCybNum gets the listener.
    target.mCybNum = Utils.findRequiredViewAsType(source, R.id.tv_cyb_num, "field 'mCybNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cyb_num, "field 'llCybNum' and method 'onClickButterKnife'");
    target.llCybNum = Utils.castView(view, R.id.ll_cyb_num, "field 'llCybNum'", LinearLayout.class);
    llCybNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // Same pairing for the diamond count: the TextView is only assigned, and the LinearLayout
    // forwards taps.
    target.mDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_diamond_num, "field 'mDiamondNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_diamond_num, "field 'llDiamondNum' and method 'onClickButterKnife'");
    target.llDiamondNum = Utils.castView(view, R.id.ll_diamond_num, "field 'llDiamondNum'", LinearLayout.class);
    llDiamondNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // The recharge label, the header background and the task hint are assigned only.
    target.mRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mRecharge'", TextView.class);
    target.ivHeadLoginBg = Utils.findRequiredViewAsType(source, R.id.iv_head_login_bg, "field 'ivHeadLoginBg'", ImageView.class);
    target.tvTaskVipHint = Utils.findRequiredViewAsType(source, R.id.tv_task_vip_hint, "field 'tvTaskVipHint'", TextView.class);
    // No castView here: the raw View goes straight into target.rlGameCenter. That field is
    // therefore typed as View, and the layout may use any element type at this id.
    view = Utils.findRequiredView(source, R.id.rl_game_center, "field 'rlGameCenter' and method 'onClickButterKnife'");
    target.rlGameCenter = view;
    rlGameCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // The welfare tips icon must be a SimpleDraweeView, whereas the task tips above must be an
    // ImageView.
    target.ivWelfareReceiveTips = Utils.findRequiredViewAsType(source, R.id.iv_welfare_receive_tips, "field 'ivWelfareReceiveTips'", SimpleDraweeView.class);
    target.tvWelfareVipHint = Utils.findRequiredViewAsType(source, R.id.tv_welfare_vip_hint, "field 'tvWelfareVipHint'", TextView.class);
    // The welfare row is the last clickable view that also has a target field.
    view = Utils.findRequiredView(source, R.id.rl_welfare, "field 'rlWelfare' and method 'onClickButterKnife'");
    target.rlWelfare = Utils.castView(view, R.id.rl_welfare, "field 'rlWelfare'", RelativeLayout.class);
    rlWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // The tag labels, the image, the welfare and game-center labels and the divider are assigned
    // only. None of them is kept for listener removal.
    target.mTvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'mTvTag1'", TextView.class);
    target.mTvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'mTvTag2'", TextView.class);
    target.mTvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'mTvTag3'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mTvWelfare = Utils.findRequiredViewAsType(source, R.id.tv_welfare, "field 'mTvWelfare'", TextView.class);
    target.mLine15 = Utils.findRequiredView(source, R.id.line15, "field 'mLine15'");
    target.mTvGameCenter = Utils.findRequiredViewAsType(source, R.id.tv_game_center, "field 'mTvGameCenter'", TextView.class);
    target.ivNovelReceiveTips = Utils.findRequiredViewAsType(source, R.id.iv_novel_receive_tips, "field 'ivNovelReceiveTips'", SimpleDraweeView.class);
    target.tvNovelVipHint = Utils.findRequiredViewAsType(source, R.id.tv_novel_vip_hint, "field 'tvNovelVipHint'", TextView.class);
    // viewSetDot is accepted as any View type.
    target.viewSetDot = Utils.findRequiredView(source, R.id.view_set_dot, "field 'viewSetDot'");
    // The last two rows only need a click handler, so no target field is written. For that reason
    // the description names only the method, and the private field is the only reference used to
    // detach the listener later.
    view = Utils.findRequiredView(source, R.id.rl_redeem_code, "method 'onClickButterKnife'");
    rlRedeemCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // The activity row is handled the same way as the redeem-code row: only the listener and the
    // private copy.
    view = Utils.findRequiredView(source, R.id.rl_activity, "method 'onClickButterKnife'");
    rlActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so that this.target can be cleared before any field is touched.
    // From then on, a repeated call fails the null check.
    MyMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means that even if a later step throws, the binding counts as
    // unbound.
    this.target = null;

    // Setting the target's view fields to null lets the old view tree be collected while the
    // fragment object lives on. Fragment code that reads these fields after unbind gets null.
    target.rlSetting = null;
    target.scrollview = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.line6 = null;
    target.line7 = null;
    target.line8 = null;
    target.line9 = null;
    target.line13 = null;
    target.line10 = null;
    target.line12 = null;
    target.lineNovel = null;
    target.rlRecommend = null;
    target.rlPackage = null;
    target.rlScore = null;
    target.rlFeedback = null;
    target.rlContactus = null;
    target.tvRecommend = null;
    target.tvScore = null;
    target.tvFeedback = null;
    target.tvSetting = null;
    target.mTvLocalRead = null;
    target.tvName = null;
    target.tvContactus = null;
    target.tvSigned = null;
    target.ivHeadLogin = null;
    target.ivUserFlag = null;
    target.ivGender = null;
    target.tvIconNum = null;
    target.llIconNum = null;
    target.tvMonthNum = null;
    target.llMonthNum = null;
    target.tvSupportNum = null;
    target.llSupportNum = null;
    target.tvFansNum = null;
    target.llFansNum = null;
    target.tvFollowNum = null;
    target.llFollowNum = null;
    target.tvDynamicNum = null;
    target.llDynamicNum = null;
    target.tvFansNumHint = null;
    target.tvFollowNumHint = null;
    target.tvTask = null;
    target.tvNotification = null;
    target.refreshView = null;
    target.canRefreshFooter = null;
    target.refresh = null;
    target.mTvUserLevel = null;
    target.mMsgTips = null;
    target.ivTaskReceiveTips = null;
    target.mIvSign = null;
    target.mFlLevel = null;
    target.mRlIvHeadLogin = null;
    target.mRlTask = null;
    target.mRlNotification = null;
    target.mRlLocalRead = null;
    target.mRlRecharge = null;
    target.mRlGotoNovel = null;
    target.mCybNum = null;
    target.llCybNum = null;
    target.mDiamondNum = null;
    target.llDiamondNum = null;
    target.mRecharge = null;
    target.ivHeadLoginBg = null;
    target.tvTaskVipHint = null;
    target.rlGameCenter = null;
    target.ivWelfareReceiveTips = null;
    target.tvWelfareVipHint = null;
    target.rlWelfare = null;
    target.mTvTag1 = null;
    target.mTvTag2 = null;
    target.mTvTag3 = null;
    target.mImageView = null;
    target.mTvWelfare = null;
    target.mLine15 = null;
    target.mTvGameCenter = null;
    target.ivNovelReceiveTips = null;
    target.tvNovelVipHint = null;
    target.viewSetDot = null;

    // Each stored view loses its listener, which breaks the chain from view to anonymous listener
    // to target. Then the private field is set to null. Every private field must be non-null here,
    // which the constructor guarantees when it completes.
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlRecommendView.setOnClickListener(null);
    rlRecommendView = null;
    rlPackageView.setOnClickListener(null);
    rlPackageView = null;
    rlScoreView.setOnClickListener(null);
    rlScoreView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlContactusView.setOnClickListener(null);
    rlContactusView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvSignedView.setOnClickListener(null);
    tvSignedView = null;
    ivHeadLoginView.setOnClickListener(null);
    ivHeadLoginView = null;
    ivGenderView.setOnClickListener(null);
    ivGenderView = null;
    llIconNumView.setOnClickListener(null);
    llIconNumView = null;
    llMonthNumView.setOnClickListener(null);
    llMonthNumView = null;
    llSupportNumView.setOnClickListener(null);
    llSupportNumView = null;
    llFansNumView.setOnClickListener(null);
    llFansNumView = null;
    llFollowNumView.setOnClickListener(null);
    llFollowNumView = null;
    llDynamicNumView.setOnClickListener(null);
    llDynamicNumView = null;
    mTvUserLevelView.setOnClickListener(null);
    mTvUserLevelView = null;
    mIvSignView.setOnClickListener(null);
    mIvSignView = null;
    mFlLevelView.setOnClickListener(null);
    mFlLevelView = null;
    mRlTaskView.setOnClickListener(null);
    mRlTaskView = null;
    mRlNotificationView.setOnClickListener(null);
    mRlNotificationView = null;
    mRlLocalReadView.setOnClickListener(null);
    mRlLocalReadView = null;
    mRlRechargeView.setOnClickListener(null);
    mRlRechargeView = null;
    mRlGotoNovelView.setOnClickListener(null);
    mRlGotoNovelView = null;
    llCybNumView.setOnClickListener(null);
    llCybNumView = null;
    llDiamondNumView.setOnClickListener(null);
    llDiamondNumView = null;
    // The game-center view was never cast, but its listener is detached the same way as the
    // others.
    rlGameCenterView.setOnClickListener(null);
    rlGameCenterView = null;
    rlWelfareView.setOnClickListener(null);
    rlWelfareView = null;
    // The two click-only rows are detached as well, even though the target never had fields for
    // them.
    rlRedeemCodeView.setOnClickListener(null);
    rlRedeemCodeView = null;
    rlActivityView.setOnClickListener(null);
    rlActivityView = null;
  }
}
