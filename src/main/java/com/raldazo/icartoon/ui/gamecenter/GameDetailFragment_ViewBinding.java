/*
 * Binds GameDetailFragment's sixteen view fields to views found by id under the fragment's root
 * view, and clears them all in unbind. No listeners are attached here, because the fragment sets
 * its own click handling in initView.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class GameDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null marks the bindings as cleared.
   */
  private GameDetailFragment target;

  /**
   * Takes the root view explicitly instead of deriving it from a window. Any missing id or wrong
   * view class throws IllegalStateException naming the field, and the fields after it stay unset.
   * Binding must finish before initView touches these views.
   */
  @UiThread
  public GameDetailFragment_ViewBinding(GameDetailFragment target, View source) {
    this.target = target;

    target.mTvGameDesc = Utils.findRequiredViewAsType(source, R.id.tv_game_desc, "field 'mTvGameDesc'", TextView.class);
    target.mTvGameDescMore = Utils.findRequiredViewAsType(source, R.id.tv_game_desc_more, "field 'mTvGameDescMore'", TextView.class);
    target.mIvGameDescMore = Utils.findRequiredViewAsType(source, R.id.iv_game_desc_more, "field 'mIvGameDescMore'", ImageView.class);
    target.mFlGameDescMore = Utils.findRequiredViewAsType(source, R.id.fl_game_desc_more, "field 'mFlGameDescMore'", FrameLayout.class);
    target.mTvGameUpdate = Utils.findRequiredViewAsType(source, R.id.tv_game_update, "field 'mTvGameUpdate'", TextView.class);
    target.mTvGameUpdateMore = Utils.findRequiredViewAsType(source, R.id.tv_game_update_more, "field 'mTvGameUpdateMore'", TextView.class);
    target.mIvGameUpdateMore = Utils.findRequiredViewAsType(source, R.id.iv_game_update_more, "field 'mIvGameUpdateMore'", ImageView.class);
    target.mFlGameUpdateMore = Utils.findRequiredViewAsType(source, R.id.fl_game_update_more, "field 'mFlGameUpdateMore'", FrameLayout.class);
    target.mTvGameInfo = Utils.findRequiredViewAsType(source, R.id.tv_game_info, "field 'mTvGameInfo'", TextView.class);
    target.mTvGameInfoMore = Utils.findRequiredViewAsType(source, R.id.tv_game_info_more, "field 'mTvGameInfoMore'", TextView.class);
    target.mTvGameRecommend = Utils.findRequiredViewAsType(source, R.id.tv_game_recommend, "field 'mTvGameRecommend'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlGameDescMore = Utils.findRequiredViewAsType(source, R.id.ll_game_desc_more, "field 'mLlGameDescMore'", LinearLayout.class);
    target.mLlGameUpdateMore = Utils.findRequiredViewAsType(source, R.id.ll_game_update_more, "field 'mLlGameUpdateMore'", LinearLayout.class);
    target.mLlGameRecommend = Utils.findRequiredViewAsType(source, R.id.ll_game_recommend, "field 'mLlGameRecommend'", LinearLayout.class);
    target.mLlGameInfoMore = Utils.findRequiredViewAsType(source, R.id.ll_game_info_more, "field 'mLlGameInfoMore'", LinearLayout.class);
  }

  /**
   * Nulls target first, so a second call throws instead of clearing again. The fields are then
   * nulled so the fragment keeps no references to views of a released layout. With no listeners to
   * detach, clearing the fields is all that remains.
   */
  @Override
  @CallSuper
  public void unbind() {
    GameDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGameDesc = null;
    target.mTvGameDescMore = null;
    target.mIvGameDescMore = null;
    target.mFlGameDescMore = null;
    target.mTvGameUpdate = null;
    target.mTvGameUpdateMore = null;
    target.mIvGameUpdateMore = null;
    target.mFlGameUpdateMore = null;
    target.mTvGameInfo = null;
    target.mTvGameInfoMore = null;
    target.mTvGameRecommend = null;
    target.mRecyclerView = null;
    target.mLlGameDescMore = null;
    target.mLlGameUpdateMore = null;
    target.mLlGameRecommend = null;
    target.mLlGameInfoMore = null;
  }
}
