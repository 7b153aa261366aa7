package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.f;

import com.raldazo.icartoon.R;

/**
 * Binds the collection icon and label, and sends nine ids to onViewClicked. That method tells them
 * apart only by view id.
 */
public class ReadMoreDialog_ViewBinding implements Unbinder {
    private ReadMoreDialog target;

    @UiThread
    public ReadMoreDialog_ViewBinding(ReadMoreDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadMoreDialog_ViewBinding(final ReadMoreDialog target, View source) {
        this.target = target;

        // These two fields are read by the ReadMoreDialog constructor right after binding, so they
        // must be bound before any listener.
        target.ivCollect = f.b(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.tvCollect = f.b(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        // Only the local reference is kept. The dialog has no field for these click views.
        viewTrView = f.a(source, R.id.view_tr, "method 'onViewClicked'");
        viewTrView.setOnClickListener(new b_2() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llDownloadView = f.a(source, R.id.ll_download, "method 'onViewClicked'");
        llDownloadView.setOnClickListener(new b_2() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llDetailView = f.a(source, R.id.ll_detail, "method 'onViewClicked'");
        llDetailView.setOnClickListener(new b_2() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llMainView = f.a(source, R.id.ll_main, "method 'onViewClicked'");
        llMainView.setOnClickListener(new b_2() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llFeedbackView = f.a(source, R.id.ll_feedback, "method 'onViewClicked'");
        llFeedbackView.setOnClickListener(new b_2() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llCollectionView = f.a(source, R.id.ll_collection, "method 'onViewClicked'");
        llCollectionView.setOnClickListener(new b_2() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llCommentView = f.a(source, R.id.ll_comment, "method 'onViewClicked'");
        llCommentView.setOnClickListener(new b_2() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llCallView = f.a(source, R.id.ll_call, "method 'onViewClicked'");
        llCallView.setOnClickListener(new b_2() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llShareView = f.a(source, R.id.ll_share, "method 'onViewClicked'");
        llShareView.setOnClickListener(new b_2() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadMoreDialog target = this.target;
        // A second unbind throws. The target is cleared first, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCollect = null;
        target.tvCollect = null;

        // The listeners capture target. Detaching them stops onViewClicked from running on an
        // unbound dialog.
        viewTrView.setOnClickListener(null);
        viewTrView = null;
        llDownloadView.setOnClickListener(null);
        llDownloadView = null;
        llDetailView.setOnClickListener(null);
        llDetailView = null;
        llMainView.setOnClickListener(null);
        llMainView = null;
        llFeedbackView.setOnClickListener(null);
        llFeedbackView = null;
        llCollectionView.setOnClickListener(null);
        llCollectionView = null;
        llCommentView.setOnClickListener(null);
        llCommentView = null;
        llCallView.setOnClickListener(null);
        llCallView = null;
        llShareView.setOnClickListener(null);
        llShareView = null;
    }

    /**
     * These are set only in the constructor and read without null checks in unbind.
     */
    private View viewTrView;
    private View llDownloadView;
    private View llDetailView;
    private View llMainView;
    private View llFeedbackView;
    private View llCollectionView;
    private View llCommentView;
    private View llCallView;
    private View llShareView;
}
