/*
 * Looks up each view of the free-reading history detail screen by resource id and stores it in the
 * matching field of FreeReadingHistoryDetailUpActivity, then clears those fields again in
 * unbind(). The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root passed in. Both constructors are marked for the UI thread.
 * Each instance can be unbound only once, because unbind() nulls the stored target and throws if
 * it finds it already null.
 */
package com.raldazo.icartoon.ui.freereading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class FreeReadingHistoryDetailUpActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind() can reach the activity; it is set to null on unbind, which marks the
   * binding as used.
   */
  private FreeReadingHistoryDetailUpActivity target;
  @UiThread
  public FreeReadingHistoryDetailUpActivity_ViewBinding(FreeReadingHistoryDetailUpActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present in the
    // activity's content once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeReadingHistoryDetailUpActivity_ViewBinding(FreeReadingHistoryDetailUpActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent. view_bg is stored as a plain View with no type
    // check. The other lookups also check the view against the given class, and each quoted string
    // names the field in the error message.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.sdvBookCover = Utils.findRequiredViewAsType(source, R.id.sdv_book_cover, "field 'sdvBookCover'", SimpleDraweeView.class);
    target.ivGetStatus = Utils.findRequiredViewAsType(source, R.id.iv_get_status, "field 'ivGetStatus'", ImageView.class);
    target.tvGetSource = Utils.findRequiredViewAsType(source, R.id.tv_get_source, "field 'tvGetSource'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDottedLine = Utils.findRequiredViewAsType(source, R.id.ll_dotted_line, "field 'llDottedLine'", LinearLayout.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookChapter = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter, "field 'tvBookChapter'", TextView.class);
    target.llTopTitle = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'llTopTitle'", LinearLayout.class);
    target.llShareQq = Utils.findRequiredViewAsType(source, R.id.ll_share_qq, "field 'llShareQq'", LinearLayout.class);
    target.llShareQqzone = Utils.findRequiredViewAsType(source, R.id.ll_share_qqzone, "field 'llShareQqzone'", LinearLayout.class);
    target.llShareWechat = Utils.findRequiredViewAsType(source, R.id.ll_share_wechat, "field 'llShareWechat'", LinearLayout.class);
    target.llShareRow = Utils.findRequiredViewAsType(source, R.id.ll_share_row, "field 'llShareRow'", LinearLayout.class);
    target.llShareCircle = Utils.findRequiredViewAsType(source, R.id.ll_share_circle, "field 'llShareCircle'", LinearLayout.class);
    target.llShareWeibo = Utils.findRequiredViewAsType(source, R.id.ll_share_weibo, "field 'llShareWeibo'", LinearLayout.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeReadingHistoryDetailUpActivity target = this.target;
    // A second unbind() fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree after teardown.
    target.viewBg = null;
    target.sdvBookCover = null;
    target.ivGetStatus = null;
    target.tvGetSource = null;
    target.tvDate = null;
    target.llDottedLine = null;
    target.tvBookName = null;
    target.tvBookChapter = null;
    target.llTopTitle = null;
    target.llShareQq = null;
    target.llShareQqzone = null;
    target.llShareWechat = null;
    target.llShareRow = null;
    target.llShareCircle = null;
    target.llShareWeibo = null;
    target.rlRootView = null;
    target.toolBar = null;
  }
}
