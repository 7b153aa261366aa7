/*
 * Shows a report screen where the user toggles any of six reason labels, types an optional note
 * capped at 1000 characters, and submits. Tapping a label flips its selected state and colour and
 * adds or removes its reason code (1 to 6) in reportReasonList, so the list mirrors the selected
 * labels. Submitting with no reason shows a reminder. Otherwise a progress dialog appears, and
 * 1500 ms later a success message is shown and the screen closes. initListener and onViewClicked
 * use the views bound in initView, and the click handling uses the list created in initData.
 */
package com.raldazo.icartoon.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class InformationReportActivity extends SwipeBackActivity {
    private final String TAG = "InformationReportActivity";
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.tv_report_category_1)
    TextView mReportCategory1;
    @BindView(R.id.tv_report_category_2)
    TextView mReportCategory2;
    @BindView(R.id.tv_report_category_3)
    TextView mReportCategory3;
    @BindView(R.id.tv_report_category_4)
    TextView mReportCategory4;
    @BindView(R.id.tv_report_category_5)
    TextView mReportCategory5;
    @BindView(R.id.tv_report_category_6)
    TextView mReportCategory6;
    @BindView(R.id.et_report_input)
    EditText mReportInput;
    @BindView(R.id.tv_input_number)
    TextView mInputNumber;
    @BindView(R.id.btn_report_submit)
    Button mReportSubmit;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rl_et_report_input)
    RelativeLayout rlEtReportInput;

    /**
     * Reason codes of the currently selected labels, in the order they were tapped; null until
     * initData creates it.
     */
    private List<Integer> reportReasonList;

    /**
     * Builds an explicit intent for this screen and passes it to Utils.startActivity with a null
     * first argument.
     */
    public static void startActivity(Context context) {
        Utils.startActivity(null, context, new Intent(context, InformationReportActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_information_report);
        // Must follow setContentView so ButterKnife finds the views in the inflated layout; it
        // fills every @BindView field and wires the @OnClick handler.
        ButterKnife.bind(this);
        mToolBar.setTextCenter(R.string.report_title);
        // Starts the counter at zero before any text is typed, since afterTextChanged only runs on
        // edits.
        mInputNumber.setText(getString(R.string.report_input_count, 0));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mReportInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When an edit pushes the length past 1000, the characters just inserted are cut
                // back out. Example: with 1000 characters, typing one at the end gives start 1000,
                // before 0 and count 1, so delete(1000, 1001) removes it. Replacing 2 characters
                // with 5 deletes start to start+3, which restores the old length.
                if (s.length() > 1000) {
                    PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit, 1000));
                    // Deleting inside the watcher fires onTextChanged and afterTextChanged again,
                    // so the counter ends up showing the trimmed length.
                    mReportInput.getText().delete(start, start + count - before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int n = s.length();
                mInputNumber.setText(getString(R.string.report_input_count, n));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        reportReasonList = new ArrayList<>();
    }

    /**
     * Each label id maps to its fixed reason code 1 to 6, and the submit button goes to
     * doInformationReport.
     */
    @OnClick({R.id.tv_report_category_1, R.id.tv_report_category_2, R.id.tv_report_category_3,
            R.id.tv_report_category_4, R.id.tv_report_category_5, R.id.tv_report_category_6, R.id.btn_report_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_report_category_1:
                dealItemSelect(mReportCategory1, 1);
                break;
            case R.id.tv_report_category_2:
                dealItemSelect(mReportCategory2, 2);
                break;
            case R.id.tv_report_category_3:
                dealItemSelect(mReportCategory3, 3);
                break;
            case R.id.tv_report_category_4:
                dealItemSelect(mReportCategory4, 4);
                break;
            case R.id.tv_report_category_5:
                dealItemSelect(mReportCategory5, 5);
                break;
            case R.id.tv_report_category_6:
                dealItemSelect(mReportCategory6, 6);
                break;
            case R.id.btn_report_submit:
                doInformationReport();
                break;
            default:
                break;
        }
    }

    private void dealItemSelect(TextView textView, int reason) {
        // The new state is the inverse of the current one, so repeated taps alternate between
        // select and deselect and a code is never added twice.
        boolean flag = !textView.isSelected();
        textView.setTextColor(getResources().getColor(flag ? R.color.colorFirstLookHistoryDes : R.color.themeBlack9));
        textView.setSelected(flag);
        if (flag) {
            reportReasonList.add(reason);
        } else {
            // Integer.valueOf makes this remove the element equal to the code. remove(int) would
            // remove by index instead; for example, code 6 with two items selected would throw.
            reportReasonList.remove(Integer.valueOf(reason));
        }
    }

    /**
     * 执行资讯举报
     */
    private void doInformationReport() {
        AppLogger.log(TAG, "doInformationReport start.");
        // Only the presence of a selected reason is checked; the typed note is not checked.
        if (reportReasonList.isEmpty()) {
            PhoneHelper.getInstance().show(R.string.report_remind_unselected);
        } else {
            showProgressDialog("");
            // Posted on the toolbar view so the runnable runs on the UI thread after 1500 ms,
            // where it shows the success message and finishes the activity.
            mToolBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PhoneHelper.getInstance().show(R.string.report_success);
                    finish();
                }
            }, 1500);
        }
    }
}
