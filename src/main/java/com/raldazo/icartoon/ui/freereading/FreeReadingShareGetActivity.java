/*
 * Shows one shared free-reading record from a ShareGetBean passed in the intent: the book name,
 * chapter, formatted date and cover image. About 100 ms after filling these in, it opens the
 * reader for that comic and chapter. If the extra is missing or null, nothing is filled in and the
 * reader is not opened.
 */
package com.raldazo.icartoon.ui.freereading;

import android.app.Activity;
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
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ShareGetBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.Date;

public class FreeReadingShareGetActivity extends SwipeBackActivity{
    private ShareGetBean mShareGetBean;
    private ComicBean mComicBean;
    public static void startActivity(Activity context, ShareGetBean shareGetBean){
        Intent intent = new Intent(context,FreeReadingShareGetActivity.class);
        intent.putExtra("intent_bean",shareGetBean);
        Utils.startActivity(null,context,intent);
    }

    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.sdv_book_cover)
    SimpleDraweeView mSdvBookCover;
    @BindView(R.id.iv_get_status)
    ImageView mIvGetStatus;
    @BindView(R.id.tv_get_source)
    TextView mTvGetSource;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.ll_dotted_line)
    LinearLayout mLlDottedLine;
    @BindView(R.id.tv_book_name)
    TextView mTvBookName;
    @BindView(R.id.tv_book_chapter)
    TextView mTvBookChapter;
    @BindView(R.id.rl_root_view)
    RelativeLayout mRlRootView;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Runs the base initView first, then installs the layout and binds the views.
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_free_read_share_get);
        ButterKnife.bind(this);
        if(getIntent().hasExtra("intent_bean")){
            mShareGetBean = (ShareGetBean) getIntent().getSerializableExtra("intent_bean");
        }
        // Without a bean the method stops here, leaving the bound views unfilled and the reader
        // closed.
        if(mShareGetBean == null){
            return;
        }
        setData();
        // toRead runs on the UI thread through the root view's message queue after a 100 ms delay,
        // once the screen has been filled in.
        mRlRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.toRead(mShareGetBean.comic_id,mShareGetBean.chapter_id,true,context);
            }
        },100);
    }

    private void setData(){
        mTvBookName.setText(mShareGetBean.comic_name);
        mTvBookChapter.setText(mShareGetBean.chapter_name);
        // time is passed to Date(long), so it is taken as milliseconds since the epoch. The
        // formatted text is then inserted into the date string resource.
        String date = DateHelper.getInstance().getDataString_1(new Date(mShareGetBean.time));
        mTvDate.setText(getString(com.raldazo.icartoon.R.string.free_read_share_get_date,date));
        // The cover URL is built from the comic id alone through replaceFrontUrl_3_4.
        Utils.setDraweeImage(mSdvBookCover,Utils.replaceFrontUrl_3_4(mShareGetBean.comic_id));
    }
}
