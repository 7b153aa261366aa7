/*
 * Shows a read-only detail card for one claimed record that arrives as the "intent_bean" extra.
 * The card has the cover, claim source name, formatted claim time, comic and chapter names and a
 * fixed status icon. Everything is filled once in initView; there is no network request or
 * refresh. Tapping the cover opens the comic's detail page with the record's comic id and name.
 */
package com.raldazo.icartoon.ui.freereading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.FreeReadingHistoryUpBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * 免费阅读领取详情
 */

public class FreeReadingHistoryDetailUpActivity extends SwipeBackActivity {

    /**
     * ButterKnife.bind in initView assigns these fields; only a few are read below.
     */
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.rl_root_view)
    RelativeLayout rlRootView;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.sdv_book_cover)
    SimpleDraweeView sdvBookCover;
    @BindView(R.id.iv_get_status)
    ImageView ivGetStatus;
    @BindView(R.id.tv_get_source)
    TextView tvGetSource;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_chapter)
    TextView tvBookChapter;
    @BindView(R.id.ll_top_title)
    LinearLayout llTopTitle;
    @BindView(R.id.ll_share_row)
    LinearLayout llShareRow;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @BindView(R.id.ll_share_qqzone)
    LinearLayout llShareQqzone;
    @BindView(R.id.ll_share_wechat)
    LinearLayout llShareWechat;
    @BindView(R.id.ll_share_circle)
    LinearLayout llShareCircle;
    @BindView(R.id.ll_share_weibo)
    LinearLayout llShareWeibo;
    @BindView(R.id.ll_dotted_line)
    LinearLayout llDottedLine;

    /**
     * Read from the intent in initView; it stays null when the extra is absent.
     */
    private FreeReadingHistoryUpBean.ItemsBean freeReadingHistoryBean;
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_free_reading_history_detail_up);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(com.raldazo.icartoon.R.string.free_reading_history_detail);
        Intent mIntentData = getIntent();
        if (mIntentData.hasExtra("intent_bean")) {
            // The extra must deserialize to FreeReadingHistoryUpBean.ItemsBean, or the cast fails.
            freeReadingHistoryBean = (FreeReadingHistoryUpBean.ItemsBean) mIntentData.getSerializableExtra("intent_bean");
        }
        // The cover URL comes from the comic id through the same helper the share screen uses.
        Utils.setDraweeImage(sdvBookCover, Utils.replaceFrontUrl_3_4(freeReadingHistoryBean.comic_id));

        tvGetSource.setText(freeReadingHistoryBean.action_name);
        // create_time is formatted by getTimeString10 and placed into the free_read_inv_time
        // string.
        tvDate.setText(context.getString(com.raldazo.icartoon.R.string.free_read_inv_time, DateHelper.getInstance().getTimeString10(freeReadingHistoryBean.create_time)));
        tvBookName.setText(freeReadingHistoryBean.comic_name);
        tvBookChapter.setText(freeReadingHistoryBean.chapter_name);

        // The status icon is always the same here, whatever the record holds.
        ivGetStatus.setImageResource(com.raldazo.icartoon.R.mipmap.icon_free_yes);


        sdvBookCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comic detail with the record's id and name, the flag false and the
                // source tag "other".
                Utils.startDetailActivity(v,context, freeReadingHistoryBean.comic_id, freeReadingHistoryBean.comic_name, false,"other");
            }
        });

    }
}
