/*
 * Binds the views of the reader's "more" sheet into a ReadMoreDialog. The constructor puts the
 * collect icon and label into the dialog's fields and attaches a listener to nine clickable views.
 * Each listener forwards to onViewClicked, which tells the views apart by id. unbind may run only
 * once: it clears the dialog fields, detaches every listener and drops the kept views.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class ReadMoreDialog_ViewBinding implements Unbinder {
    /**
     * unbind clears this field, and a null value makes a second unbind throw.
     */
    private ReadMoreDialog target;

    /**
     * Searches from the dialog window's decor view, so the layout must already be set on the
     * dialog.
     */
    @UiThread
    public ReadMoreDialog_ViewBinding(ReadMoreDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * ButterKnife.bind calls this with the sheet's inflated content view when the dialog binds
     * itself in its constructor.
     */
    @UiThread
    public ReadMoreDialog_ViewBinding(final ReadMoreDialog target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing from source or the view is not of the requested
        // class, so a layout without these ids fails at bind time rather than later.
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        // view_tr has no field in the dialog; it is bound only for its click.
        viewTrView = Utils.findRequiredView(source, R.id.view_tr, "method 'onViewClicked'");
        // Debouncing drops a second tap delivered before the first has been handled, so a double
        // tap cannot run an action twice.
        viewTrView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llDownloadView = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClicked'");
        llDownloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llDetailView = Utils.findRequiredView(source, R.id.ll_detail, "method 'onViewClicked'");
        llDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llMainView = Utils.findRequiredView(source, R.id.ll_main, "method 'onViewClicked'");
        llMainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llFeedbackView = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onViewClicked'");
        llFeedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llCollectionView = Utils.findRequiredView(source, R.id.ll_collection, "method 'onViewClicked'");
        llCollectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llCommentView = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
        llCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llCallView = Utils.findRequiredView(source, R.id.ll_call, "method 'onViewClicked'");
        llCallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        llShareView = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        llShareView.setOnClickListener(new DebouncingOnClickListener() {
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCollect = null;
        target.tvCollect = null;

        // Each listener captures target. Removing it before dropping the reference stops a view
        // that lingers from keeping the dialog reachable.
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
     * These views are kept only so unbind can detach their listeners; each is null after unbind.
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
