/*
 * Shows ranking statistics for one comic under a chosen ranking type, in three parts: a summary
 * table of value and rank per period, a two-axis line chart over time, and a per-platform pie
 * chart for one chart point. initView reads the extras and resource arrays, and initData sizes and
 * builds the table before starting the first load. updateData fetches the ranking-type list once
 * (getRankTypeLatitude) and then requests summary and chart data together. The chart response
 * selects the last point by default. Moving the chart cursor re-selects a point, and the picker
 * dialogs change the request filters and reload. The shared state is selectRank/selectRankType,
 * rankData and currentSelectIndex.
 */
package com.raldazo.icartoon.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RankDataChartBean;
import com.raldazo.icartoon.model.RankDataSummaryBean;
import com.raldazo.icartoon.model.RankLatitudeBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.dialog.DataDetailDialog;
import com.raldazo.icartoon.view.other.LineChart;
import com.raldazo.icartoon.view.other.PieChart;
import com.raldazo.icartoon.view.pickerview.DataDetailPickerBottomSheetDialog;
import com.raldazo.icartoon.view.pickerview.DataDetailPickerTimeBottomSheetDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DataDetailActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {
    private static final String INTENT_COMIC_BEAN = "INTENT_COMIC_BEAN";
    /**
     * Extra keys used by startActivity; the id and title go under the literal keys "intent_id" and
     * "intent_title" instead.
     */
    private static final String INTENT_MONEY = "INTENT_MONEY";
    private static final String INTENT_RANK_TYPE = "INTENT_RANK_TYPE";
    @BindView(R.id.iv_send_gift)
    ImageView ivSendGift;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.sdv_book_cover)
    SimpleDraweeView sdvBookCover;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.ll_book_detail)
    LinearLayout llBookDetail;
    @BindView(R.id.tv_master_get_money)
    TextView tvMasterGetMoney;
    @BindView(R.id.stat_type_tv)
    TextView statTypeTv;
    @BindView(R.id.stat_type_rl)
    FrameLayout statTypeRl;
    @BindView(R.id.ll_data_summary)
    LinearLayout llDataSummary;
    @BindView(R.id.iv_data_zl)
    ImageView ivDataZl;
    @BindView(R.id.tv_check_rank_list)
    TextView tvCheckRankList;
    @BindView(R.id.ll_date_picker)
    LinearLayout llDatePicker;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_chart_kmh)
    TextView tvChartKMH;
    @BindView(R.id.tv_chart_zymk)
    TextView tvChartZYMK;
    @BindView(R.id.tv_chart_ism)
    TextView tvChartISM;
    @BindView(R.id.tv_chart_mht)
    TextView tvChartMHT;
    @BindView(R.id.tv_chart_smh)
    TextView tvChartSMH;
    @BindView(R.id.tv_chart_iym)
    TextView tvChartIYM;
    @BindView(R.id.tv_chart_mkz)
    TextView tvChartMKZ;
    @BindView(R.id.tv_chart_qita)
    TextView tvChartQiTa;
    @BindView(R.id.tv_data_select_law)
    TextView tvDataSelectLaw;
    @BindView(R.id.tv_data_dec)
    TextView tvDataDec;
    @BindView(R.id.can_content_view)
    NestedScrollView canContentView;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    /**
     * comicId is read from the extras and sent as comic_id on every request; it also builds the
     * cover image URLs.
     */
    private String comicId, comicName;
    /**
     * Both stay empty until a custom range is picked and are always sent as start_time/end_time
     * with the chart request. startTimeBigger parses them with Long.parseLong, so once set they
     * must be digit strings.
     */
    private String startTime = "", endTime = "";
    private DataDetailDialog mPopMenuView;
    /**
     * Holds the time grouping values from resources; the code reads index 0 as day, 1 as week and
     * 2 as month, and sends the chosen one as time_type.
     */
    private String[] timeTypes;
    private String[] variableTimes;
    /**
     * Holds the variable-mode values; index 0 selects the "uprise" wording and index 1 the "total"
     * / cumulative wording.
     */
    private String[] variableTypes;
    /**
     * Row labels of the summary table; updateSummaryData fills rows 0 to 6 by position, so at
     * least seven entries are expected.
     */
    private String[] summaryTitle;
    /**
     * rank holds display names and rankType holds the matching ids, filled in parallel from the
     * server list. Position i in one always refers to position i in the other.
     */
    private String[] rank;
    private String[] rankType;
    private String timeType;
    /**
     * Initial picker positions; indexTimeThis = 1 matches variableTime = variableTimes[1], and the
     * zeros match timeTypes[0] and variableTypes[0] set in initStaticData.
     */
    private int indexTimeThis = 1, indexCountThis, indexVariableThis;
    private String variableTime;
    private String variableType;
    private String selectTimeType;//选择的时间类型
    private String selectRank;//选择的排行榜类型
    private String selectRankType;//从排行榜点到详情的选择类型
    /**
     * Latest parsed chart response; it is null until the first successful chart load, and the
     * custom-date dialogs refuse to open without it.
     */
    private RankDataChartBean rankData;
    /**
     * Non-null with a non-null rank_type_list once the type list has loaded; updateData uses this
     * to skip refetching it.
     */
    private RankLatitudeBean rankLatitudeData;
    private int money;
    private SimpleDateFormat simpleDateFormatTwo = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat simpleDateFormatThree = new SimpleDateFormat("MM/dd");
    private UserBean userBean;
    /**
     * Chart point index currently shown in the description and pie; the cursor listeners compare
     * against it to skip redundant redraws.
     */
    private int currentSelectIndex;


    /**
     * Header cell of the value column; it is relabelled with selectRank on each summary update.
     */
    private TextView tvTypeTitle;
    /**
     * Value and rank cells of each summary row, in the same order as summaryTitle, so list index i
     * is row i.
     */
    private List<TextView> tvTypeList;
    private List<TextView> tvRankList;
    /**
     * Width in pixels of each of the three table columns, and the angle in degrees of the header's
     * diagonal divider; initData computes both.
     */
    private int tableWidth;
    private float tableLineRotation;

    /**
     * Passes the comic id, title, initial ranking-type id and money amount; money 0 selects the
     * alternative earnings text in initStaticData.
     */
    public static void startActivity(Context context, String comicId, String comicName, String ranktype, int money) {
        Intent intent = new Intent(context, DataDetailActivity.class);
        intent.putExtra("intent_id", comicId);
        intent.putExtra("intent_title", comicName);
        intent.putExtra(INTENT_RANK_TYPE, ranktype);
        intent.putExtra(INTENT_MONEY, money);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_data_detail);
        // Views must be bound before any @BindView field is touched below.
        ButterKnife.bind(this);
        setToolbar(toolBar);

        toolBar.setTextCenter(getString(R.string.data_detail_page_title));
        // Identifies this screen to the refresh header's last-refresh-time record, which
        // putRefreshTime and reSetRefreshTime update.
        mCanRefreshHeader.setTimeId("DataDetailActivity");
        if (getIntent().hasExtra("intent_id")) {
            comicId = getIntent().getStringExtra("intent_id");
        }
        if (getIntent().hasExtra("intent_title")) {
            comicName = getIntent().getStringExtra("intent_title");
        }
        // May be null when the extra is absent; it picks the initially selected menu entry and is
        // sent as rank_type.
        selectRankType = getIntent().getStringExtra(INTENT_RANK_TYPE);
        money = getIntent().getIntExtra(INTENT_MONEY, 0);
        // Created here so that initListener can attach its item listener and initPopMenuView can
        // fill it later.
        mPopMenuView = new DataDetailDialog(context);
        // Runs after the extras are read because it displays comicName and chooses the earnings
        // text from money.
        initStaticData();
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        if (PlatformBean.isKmh()) {
            Drawable drawable = Utils.tintDrawable(getResources().getDrawable(R.mipmap.icon_data_zl28), getResources().getColor(R.color.colorPrimary));
            ivDataZl.setImageDrawable(drawable);
        }
        // Returning true consumes every touch while the loading/error view is visible, so content
        // underneath cannot be touched.
        mLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Restyles the type selector with the primary colour: outlined background, tinted text and
        // a tinted down arrow.
        if (PlatformBean.isWhiteApp()) {
            statTypeTv.setBackgroundResource(R.drawable.shape_complete_bg);
            statTypeTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            Drawable drawable = Utils.tintDrawable(getResources().getDrawable(R.drawable.svg_white_icon_arrow_down), getResources().getColor(R.color.colorPrimary));
            statTypeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Screen width minus 65dp, split into three columns; at 3x density on a 1080px screen that
        // is (1080 − 195) / 3 = 295px.
        tableWidth=(AutoLayoutConifg.getInstance().getScreenWidth()- PhoneHelper.getInstance().dp2Px(65))/3;
        // Slope of the header diagonal, whose rise is 33dp against one column width, converted to
        // degrees with 3.1415 for pi. At 3x density, atan2(99, 295) ≈ 0.324 rad, giving about
        // 18.6°.
        double angle = Math.atan2( PhoneHelper.getInstance().dp2Px(33),tableWidth)*180/3.1415;
        tableLineRotation=(float) angle;

        // Must follow the tableWidth and tableLineRotation computation because the rows size and
        // rotate their views from them; it also relies on summaryTitle loaded by initStaticData.
        initDataSummary();
        updateDataShowProgress();
    }

    private void initStaticData() {
        timeTypes = getResources().getStringArray(R.array.detail_time_types);
        variableTimes = getResources().getStringArray(R.array.detail_variable_time);
        variableTypes = getResources().getStringArray(R.array.detail_variable_type);
        summaryTitle = getResources().getStringArray(R.array.detail_summary_title);
        tvBookName.setText(comicName);
        // Zero money uses a fixed HTML string. Otherwise the HTML template gets a colour string
        // and the amount formatted by Utils.getStringByLongNumber.
        if (money == 0) {
            tvMasterGetMoney.setText(Html.fromHtml(getString(R.string.data_detail_master_get_money0)));
        } else {
            String moneyColor = getString(R.string.data_detail_money_color);
            tvMasterGetMoney.setText(Html.fromHtml(getString(R.string.data_detail_master_get_money, moneyColor, Utils.getStringByLongNumber(money))));
        }
        // Default filters: the seven-day label, the first variable mode, grouping by the first
        // time type and the second preset period, matching the picker's initial positions.
        selectTimeType = getString(R.string.data_detail_7tian);
        variableType = variableTypes[0];
        timeType = timeTypes[0];
        variableTime = variableTimes[1];
    }

    private void initPopMenuView() {
        // Fills the menu with the display names, then selects the one whose id equals the id
        // passed in the intent. With no match, statTypeTv and selectRank stay as they were.
        mPopMenuView.add(rank);
        for (int i = 0; i < rankType.length; i++) {
            if (rankType[i].equals(selectRankType)) {
                statTypeTv.setText(rank[i]);
                mPopMenuView.setSelectedRankType(rank[i]);
                selectRank = rank[i];
            }
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Loads the cover from the replaceFrontUrl_2_1 URL first. When the callback reports
        // isUrlArrayNull as false, it reloads from the replaceFrontUrl_3_4 URL at the same size.
        Utils.setDraweeImage(sdvBookCover, Utils.replaceFrontUrl_2_1(comicId), getResources().getDisplayMetrics().widthPixels, PhoneHelper.getInstance().dp2Px(200), new Utils.OnUpdateImageView() {
            @Override
            public void update(int width, int height, boolean isUrlArrayNull) {
                if (!isUrlArrayNull) {
                    Utils.setDraweeImage(sdvBookCover, Utils.replaceFrontUrl_3_4(comicId), getResources().getDisplayMetrics().widthPixels, PhoneHelper.getInstance().dp2Px(200), true);
                }
            }
        }, true);
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                // Null check protects against the callback arriving when the header view is no
                // longer bound.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });
        mPopMenuView.setOnMenuItemClickListener(new DataDetailDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // Updates the label, the menu selection and both parallel fields from the same
                // position, then reloads summary and chart for the new ranking type.
                statTypeTv.setText(rank[position]);
                mPopMenuView.setSelectedRankType(rank[position]);
                selectRank = rank[position];
                selectRankType = rankType[position];
                updateDataShowProgress();
                //记录用户行为
                RecordUserBehavior.getInstance().trackClickChangeData("数据中心-" + selectRank, "DataDetail", comicId);
            }
        });
        statTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopMenuView.show();
            }
        });
        llDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataDetailPickerDialog();
                //记录用户行为
                RecordUserBehavior.getInstance().trackClickChangeData("数据中心-时间筛选", "DataDetail", comicId);
            }
        });
        ivSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and posts an Intent with the action string on EventBus;
                // whichever subscriber handles the gift action reacts to it.
                finish();
                EventBus.getDefault().post(new Intent("ACTION_DATA_DETAIL_SEND_GIFT"));
            }
        });
        llBookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen, returning to the previous one, and records the click.
                finish();
                //记录用户行为
                RecordUserBehavior.getInstance().trackClickChangeData("数据中心-漫画详情", "DataDetail", comicId);
            }
        });
        tvCheckRankList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ranking list with fixed sort "all", period "week" and all products.
                // The current ranking type is added only when one is set.
                Postcard postcard = ARouter.getInstance().build(Utils.getRankNewActivityString()).withString("sorttype", "all").withString("timetype", "week").withBoolean("isallproduct", true).greenChannel().withTransition(R.anim.activity_switch_push_right_in, R.anim.activity_switch_push_right_out);
                if (!TextUtils.isEmpty(selectRankType)) {
                    postcard.withString("ranktype", selectRankType);
                }
                postcard.navigation();
            }
        });
        lineChart.setOnCursorMoveListener(new LineChart.OnCursorMoveListener() {
            @Override
            public void OnCursorMove(int index) {
                // Both chart listeners do the same work: they redraw only when the index changes,
                // then record it so repeated callbacks for the same point are ignored.
                if (index != currentSelectIndex) {
                    updateSelectTimeData(index);
                    updatePieChartData(index);
                    currentSelectIndex = index;
                }
            }
        });

        lineChart.setOnLineChartMoveListener(new LineChart.OnLineChartMoveListener() {
            @Override
            public void OnLineChartMove(int index) {
                if (index != currentSelectIndex) {
                    updateSelectTimeData(index);
                    updatePieChartData(index);
                    currentSelectIndex = index;
                }
            }
        });
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads with the progress dialog; updateData decides whether the type list
                // or the data must be fetched.
                updateDataShowProgress();
            }
        });
    }

    private void initDataSummary() {
        tvTypeList = new ArrayList<>();
        tvRankList = new ArrayList<>();

        // Header row; the same weighted layoutParams are reused for every row added below.
        LinearLayout llTitle = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.item_data_detail_summary_title,null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight=1;
        llDataSummary.addView(llTitle,layoutParams);

        LinearLayout llLine = llTitle.findViewById(R.id.rl_line);
        llLine.getLayoutParams().width=tableWidth;
        View viewLine=llTitle.findViewById(R.id.view_line);
        // The diagonal is twice the column width and rotated by tableLineRotation, then moved down
        // 16dp so it crosses the first header cell.
        viewLine.getLayoutParams().width=tableWidth*2;
        viewLine.setRotation(tableLineRotation);
        viewLine.setTranslationY(PhoneHelper.getInstance().dp2Px(16));

        tvTypeTitle = llTitle.findViewById(R.id.tv_type);
        tvTypeTitle.getLayoutParams().width=tableWidth;
        tvTypeTitle.setText(selectRank);

        TextView tvRankTitle = llTitle.findViewById(R.id.tv_rank);
        tvRankTitle.getLayoutParams().width=tableWidth;
        tvRankTitle.setText(getString(R.string.data_detail_text_rank));

        // A 0.5dp divider below the header; inside the loop row 0 gets no divider of its own
        // because this one already separates it.
        View viewSpace1=new View(context);
        viewSpace1.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeLine));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PhoneHelper.getInstance().dp2Px(0.5f));
        llDataSummary.addView(viewSpace1,layoutParams2);


        // Each row starts with "-" placeholders. Its value and rank cells are stored at position i
        // so updateSummaryData can address them by index.
        for (int i = 0; i <summaryTitle.length; i++) {
            LinearLayout llItem = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.item_data_detail_summary,null);
            TextView tvTitle = llItem.findViewById(R.id.tv_title);
            tvTitle.getLayoutParams().width=tableWidth;
            TextView tvType = llItem.findViewById(R.id.tv_type);
            tvType.getLayoutParams().width=tableWidth;
            TextView tvRank = llItem.findViewById(R.id.tv_rank);
            tvRank.getLayoutParams().width=tableWidth;

            tvTitle.setText(summaryTitle[i]);
            tvType.setText("-");
            tvRank.setText("-");

            if(i!=0){
                View viewSpace=new View(context);
                viewSpace.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeLine));
                llDataSummary.addView(viewSpace,layoutParams2);
            }


            llDataSummary.addView(llItem,layoutParams);

            tvTypeList.add(tvType);
            tvRankList.add(tvRank);
        }

    }



    private void updateSummaryData(RankDataSummaryBean builder) {
        try {
            // The header follows the current ranking type even when the data is missing.
            tvTypeTitle.setText(selectRank);

            // A null bean, from a failed request, shows getDataString(0) in every cell, i.e. zero
            // formatted by Utils.getStringByLongNumber.
            if(builder==null){
                for (TextView textView : tvTypeList) {
                    textView.setText(getDataString(0));
                }
                for (TextView textView : tvRankList) {
                    textView.setText(getDataString(0));
                }
                return;
            }



            // Rows 0 to 6 are hard-wired to today, yesterday, this week, last week, this month,
            // last month and total. A missing period is shown with -1, which getDataString turns
            // into the "counting" text.
            if (builder.getToday()!=null) {
                String num = builder.getToday().getNum();
                tvTypeList.get(0).setText(getDataString(num));
                tvRankList.get(0).setText(getDataString(builder.getToday().getRank()));
            } else {
                tvTypeList.get(0).setText(getDataString(-1));
                tvRankList.get(0).setText(getDataString(-1));
            }


            if (builder.getYesterday()!=null) {
                String num = builder.getYesterday().getNum();
                tvTypeList.get(1).setText(getDataString(num));
                tvRankList.get(1).setText(getDataString(builder.getYesterday().getRank()));
            } else {
                tvTypeList.get(1).setText(getDataString(-1));
                tvRankList.get(1).setText(getDataString(-1));
            }


            if (builder.getThisweek()!=null) {
                String num = builder.getThisweek().getNum();
                tvTypeList.get(2).setText(getDataString(num));
                tvRankList.get(2).setText(getDataString(builder.getThisweek().getRank()));
            } else {
                tvTypeList.get(2).setText(getDataString(-1));
                tvRankList.get(2).setText(getDataString(-1));
            }


            if (builder.getLastweek()!=null) {
                String num = builder.getLastweek().getNum();
                tvTypeList.get(3).setText(getDataString(num));
                tvRankList.get(3).setText(getDataString(builder.getLastweek().getRank()));
            } else {
                tvTypeList.get(3).setText(getDataString(-1));
                tvRankList.get(3).setText(getDataString(-1));
            }


            if (builder.getThismonth()!=null) {
                String num = builder.getThismonth().getNum();
                tvTypeList.get(4).setText(getDataString(num));
                tvRankList.get(4).setText(getDataString(builder.getThismonth().getRank()));
            } else {
                tvTypeList.get(4).setText(getDataString(-1));
                tvRankList.get(4).setText(getDataString(-1));
            }


            if (builder.getLastmonth()!=null) {
                String num = builder.getLastmonth().getNum();
                tvTypeList.get(5).setText(getDataString(num));
                tvRankList.get(5).setText(getDataString(builder.getLastmonth().getRank()));
            } else {
                tvTypeList.get(5).setText(getDataString(-1));
                tvRankList.get(5).setText(getDataString(-1));
            }


            if (builder.getTotal()!=null) {
                String num =builder.getTotal().getNum();
                tvTypeList.get(6).setText(getDataString(num));
                tvRankList.get(6).setText(getDataString(builder.getTotal().getRank()));
            } else {
                tvTypeList.get(6).setText(getDataString(-1));
                tvRankList.get(6).setText(getDataString(-1));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private String getDataString(String data){
        // Negative values mean "still counting". A value containing "." (e.g. "12.5") is shown as
        // given, and an integer string is formatted through Utils.getStringByLongNumber. Null or
        // non-numeric input throws to the caller.
        if(Double.parseDouble(data)<0){
            return getString(R.string.data_detail_counting);
        }
        if(data.contains(".")){
            return data;
        }
        return Utils.getStringByLongNumber(Long.parseLong(data));
    }

    private String getDataString(long data){
        // Same rule for numeric input: negative shows the counting text, otherwise the formatted
        // number.
        if(data<0){
            return getString(R.string.data_detail_counting);
        }
        return Utils.getStringByLongNumber(data);
    }

    private void updateDataSelectLaw() {
        // Builds the filter description from three parts: the period label, the grouping (day by
        // default, week for timeTypes[1], month for timeTypes[2]) and the mode (up by default,
        // down for variableTypes[1]).
        String modeText = getString(R.string.data_detail_by_up);
        if (variableTypes[1].equals(variableType)) {
            modeText = getString(R.string.data_detail_by_down);
        }

        String groupingText = getString(R.string.data_detail_by_day);//默认按天
        if (timeTypes[1].equals(timeType)) {
            groupingText = getString(R.string.data_detail_by_week);//按星期
        } else if (timeTypes[2].equals(timeType)) {
            groupingText = getString(R.string.data_detail_by_month);//按月
        }
        tvDataSelectLaw.setText(getString(R.string.data_detail_data_select_law1, selectTimeType, groupingText, modeText));
    }

    private void updateLineChartData() {
        List<Long> leftData = new ArrayList<>();
        List<Long> rightData = new ArrayList<>();

        List<String> bottomNumString = new ArrayList<>();
        List<String> leftNumString = new ArrayList<>();
        List<String> rightNumString = new ArrayList<>();

        // Axis offsets subtracted from every plotted point. They stay 0 when markinfo is null, and
        // in that case no axis labels or maxima are set.
        long leftD = 0, rightD = 0;
        RankDataChartBean.MarkinfoEntity markinfo = rankData.getMarkinfo();
        if (markinfo != null) {

            long maxnum = Long.parseLong(markinfo.getMaxnum());
            long minnum = Long.parseLong(markinfo.getMinnum());
            long maxLeft, maxRight;
            // A small value range with maxnum ≤ 6 uses fixed labels 6 down to 1, max 5 and offset
            // 1, so a value of 3 plots at 2.
            if (maxnum - minnum < 6) {
                if (maxnum <= 6) {
                    for (int i = 0; i < 6; i++) {
                        leftNumString.add(String.valueOf(6 - i));
                    }
                    maxLeft = 5;
                    leftD = 1;
                } else {
                    // Otherwise the axis spans floor(1.3·max) − floor(0.7·min) above offset
                    // floor(0.7·min), giving six labels from top to bottom. For max 1000 and min
                    // 200: span 1160, offset 140, step 232, labels 1300, 1068, 836, 604, 372, 140.
                    maxLeft = (long) (maxnum * 1.3) - (long)(minnum * 0.7);
                    double countL = maxLeft / 5.0;
                    leftD = (long) (minnum * 0.7);
                    for (int i = 0; i < 6; i++) {
                        leftNumString.add(Utils.getStringByLongNumber((long) ((5 - i) * countL) + leftD));
                    }
                }
            } else {
                maxLeft = (long) (maxnum * 1.3) - (long)(minnum * 0.7);
                double countL = maxLeft / 5.0;
                leftD = (long) (minnum * 0.7);
                for (int i = 0; i < 6; i++) {
                    leftNumString.add(Utils.getStringByLongNumber((long) ((5 - i) * countL) + leftD));
                }
            }

            long maxrank = markinfo.getMaxrank();
            long minrank = markinfo.getMinrank();
            // Rank axis uses the same scaling, but its labels are built in ascending order, while
            // the value labels above are built descending.
            if (markinfo.getMaxrank() - markinfo.getMinrank() < 6) {
                if (maxrank <= 6) {
                    for (int i = 1; i <= 6; i++) {
                        rightNumString.add(String.valueOf(i));
                    }
                    maxRight = 5;
                    rightD = 1;
                } else {
                    // For maxrank 50 and minrank 10: span 65 − 7 = 58, offset 7, step 11.6, labels
                    // 7, 18, 30, 41, 53, 65.
                    maxRight = (long) (maxrank * 1.3) - (long)(minrank * 0.7);
                    double countR = maxRight / 5.0;
                    rightD = (long) (minrank * 0.7);
                    for (int i = 0; i < 6; i++) {
                        rightNumString.add(String.valueOf((long) (i * countR) + rightD));
                    }
                }
            } else {
                maxRight = (long) (maxrank * 1.3) - (long)(minrank * 0.7);
                double countR = maxRight / 5.0;
                rightD = (long) (minrank * 0.7);
                for (int i = 0; i < 6; i++) {
                    rightNumString.add(String.valueOf((long) (i * countR) + rightD));
                }
            }
            lineChart.setMaxNum(maxLeft);
            lineChart.setMaxRank(maxRight);
        }

        List<RankDataChartBean.ChartsEntity> charts = rankData.getCharts();
        if (charts != null) {
            for (int i = 0; i < charts.size(); i++) {
                // Points are stored relative to the axis offsets so they fit the 0..max ranges
                // passed to setMaxNum/setMaxRank. A non-numeric num throws here, outside the inner
                // try.
                leftData.add(Long.parseLong(charts.get(i).getNum()) - leftD);
                rightData.add(charts.get(i).getRank() - rightD);
                // Label failures are only logged, so the bottom label list can end up shorter than
                // the data lists.
                try {
                    long interval_date = charts.get(i).getInteval_date();
                    // Bottom labels are MM/dd for day grouping, or a week or month number plus
                    // suffix from DateHelper for the other groupings.
                    if (timeTypes[0].equals(timeType)) {//按天
                        bottomNumString.add(formatDateThree(new Date(interval_date)));
                    } else if (timeTypes[1].equals(timeType)) {//按周
                        bottomNumString.add(DateHelper.getWeeksCurrent(new Date(interval_date)) + getString(R.string.data_detail_week));
                    } else if (timeTypes[2].equals(timeType)) {//按月
                        bottomNumString.add(DateHelper.getMonthCurrent(new Date(interval_date)) + getString(R.string.data_detail_month));
                    }
                } catch (Exception e) {
                    AppLogger.e();
                }
            }
        }
        lineChart.setLeftType(selectRank);
        lineChart.setRightType(getString(R.string.data_detail_text_rank));
        // Data, labels and bottom labels are all handed over before refreshChart recomputes and
        // invalidate redraws.
        lineChart.setData(leftData, rightData);
        lineChart.setDataString(leftNumString, rightNumString);
        lineChart.setDataBottomString(bottomNumString);
        lineChart.refreshChart();
        lineChart.invalidate();
    }

    private void updateSelectTimeData(int selected) {
        // Guards against a negative index, missing data or an out-of-range index; any such case
        // falls to the zeroed description at the end.
        if (selected >= 0 && rankData != null && rankData.getCharts() != null && rankData.getCharts().size() > selected && rankData.getCharts().get(selected) != null) {
            RankDataChartBean.ChartsEntity chartsEntity = rankData.getCharts().get(selected);
            String time = "", time2 = "";
            try {
                Date date = new Date(chartsEntity.getInteval_date());
                // time is the period start: previous day for day grouping, Monday of the week for
                // week grouping, first of the month for month grouping. time2 is the point's own
                // date. Parse errors leave both empty.
                if (timeTypes[0].equals(timeType)) {
                    time = last1Days(date);
                } else if (timeTypes[1].equals(timeType)) {
                    time = thisWeek(date);
                } else if (timeTypes[2].equals(timeType)) {
                    time = thisMonth(date);
                }
                time2 = formatDate(date);
            } catch (Exception e) {
            }

            String variableText = getString(R.string.data_detail_uprise);
            if (variableTypes[1].equals(variableType)) {
                variableText = getString(R.string.data_detail_total);
            }
            // Day grouping always uses the single-date template with time2 only. Other groupings
            // use the range template with time and time2 in up mode. Cumulative mode in either
            // grouping prefixes the "until now" text to the single-date template.
            if (timeTypes[0].equals(timeType)) {
                if(variableTypes[0].equals(variableType)){
                    tvDataDec.setText(getString(R.string.data_detail_select_time_dec_loss, time2, variableText, selectRank, Utils.getStringByLongNumber(Long.parseLong(chartsEntity.getNum())), Utils.getStringByLongNumber(chartsEntity.getRank())));
                }else if(variableTypes[1].equals(variableType)){
                    String text =getString(R.string.data_detail_until_now)+getString(R.string.data_detail_select_time_dec_loss, time2, variableText, selectRank, Utils.getStringByLongNumber(Long.parseLong(chartsEntity.getNum())), Utils.getStringByLongNumber(chartsEntity.getRank()));
                    tvDataDec.setText(text);
                }
            } else {
                if(variableTypes[0].equals(variableType)){
                    tvDataDec.setText(getString(R.string.data_detail_select_time_dec, time, time2, variableText, selectRank, Utils.getStringByLongNumber(Long.parseLong(chartsEntity.getNum())), Utils.getStringByLongNumber(chartsEntity.getRank())));
                }else if(variableTypes[1].equals(variableType)){
                    String text =getString(R.string.data_detail_until_now)+getString(R.string.data_detail_select_time_dec_loss, time2, variableText, selectRank, Utils.getStringByLongNumber(Long.parseLong(chartsEntity.getNum())), Utils.getStringByLongNumber(chartsEntity.getRank()));
                    tvDataDec.setText(text);
                }
            }
        } else {
            String variableText = getString(R.string.data_detail_uprise);
            if (variableTypes[1].equals(variableType)) {
                variableText = getString(R.string.data_detail_total);
            }
            // Fallback text with no date and both values "0".
            tvDataDec.setText(getString(R.string.data_detail_select_time_dec_loss, "", variableText, selectRank, "0", "0"));
        }
    }

    private void updatePieChartData(int selected) {
        // Resets all eight labels to zero first, so platforms missing from the data keep the zero
        // text.
        refreshPieChartData();
        // Requires a valid index and a non-null platdatas list at that point; otherwise the pie
        // animates with an empty list.
        if (selected >= 0 && rankData != null && rankData.getCharts() != null && rankData.getCharts().size() > selected && rankData.getCharts().get(selected) != null && rankData.getCharts().get(selected).getPlatdatas() != null) {
            ArrayList<Float> dataList = new ArrayList<>();
            List<RankDataChartBean.ChartsEntity.PlatdatasEntity> platdatas = rankData.getCharts().get(selected).getPlatdatas();
            String name1 = getString(R.string.data_detail_chart_name_1);
            String name2 = getString(R.string.data_detail_chart_name_2);
            String name3 = getString(R.string.data_detail_chart_name_3);
            String name4 = getString(R.string.data_detail_chart_name_4);
            String name5 = getString(R.string.data_detail_chart_name_5);
            String name6 = getString(R.string.data_detail_chart_name_6);
            // name7 takes chart_name_8 and name8 takes chart_name_7, the same pairing
            // refreshPieChartData uses for the MKZ and QiTa labels.
            String name7 = getString(R.string.data_detail_chart_name_8);
            String name8 = getString(R.string.data_detail_chart_name_7);
            // dataList gets a rate only for names found in platdatas, in this label order, so a
            // slice's position depends on which platforms are present.
            setChartData(tvChartKMH, name1, platdatas, dataList);
            setChartData(tvChartZYMK, name2, platdatas, dataList);
            setChartData(tvChartISM, name3, platdatas, dataList);
            setChartData(tvChartMHT, name4, platdatas, dataList);
            setChartData(tvChartSMH, name5, platdatas, dataList);
            setChartData(tvChartIYM, name6, platdatas, dataList);
            setChartData(tvChartMKZ, name7, platdatas, dataList);
            setChartData(tvChartQiTa, name8, platdatas, dataList);
            pieChart.setDataList(dataList);
            pieChart.startAnimation(2000);
        } else {
            pieChart.setDataList(new ArrayList<Float>());
            pieChart.startAnimation(2000);
        }
    }

    private String formatString(String time1) {
        // An eight-character yyyyMMdd string gets slashes after the fourth and sixth characters
        // (yyyy/MM/dd); any other length is returned unchanged.
        if (time1.length() == 8) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(time1.substring(0, 4)).append("/").append(time1.substring(4, 6)).append("/").append(time1.substring(6, 8));
            return stringBuffer.toString();
        } else {
            return time1;
        }
    }

    private void refreshPieChartData() {
        // Each label starts as "<name> 0.0% 0"; setChartData overwrites those whose platform
        // appears in the data.
        tvChartKMH.setText(getString(R.string.data_detail_chart_name_1) + " 0.0% 0");
        tvChartZYMK.setText(getString(R.string.data_detail_chart_name_2) + " 0.0% 0");
        tvChartISM.setText(getString(R.string.data_detail_chart_name_3) + " 0.0% 0");
        tvChartMHT.setText(getString(R.string.data_detail_chart_name_4) + " 0.0% 0");
        tvChartSMH.setText(getString(R.string.data_detail_chart_name_5) + " 0.0% 0");
        tvChartIYM.setText(getString(R.string.data_detail_chart_name_6) + " 0.0% 0");
        tvChartMKZ.setText(getString(R.string.data_detail_chart_name_8) + " 0.0% 0");
        tvChartQiTa.setText(getString(R.string.data_detail_chart_name_7) + " 0.0% 0");

    }

    private void setChartData(TextView textView, String plat_name, List<RankDataChartBean.ChartsEntity.PlatdatasEntity> platdatas, List<Float> dataList) {
        // Scans every entry; when a name occurs more than once, each rate is added to dataList and
        // the last one sets the label. Counts must be a long-parsable string.
        for (RankDataChartBean.ChartsEntity.PlatdatasEntity platdatasEntity : platdatas) {
            if (plat_name.equals(platdatasEntity.getPlatname())) {
                dataList.add(platdatasEntity.getRate());
                textView.setText(plat_name + " " + formatDouble2(platdatasEntity.getRate()) + "% " + Utils.getStringByLongNumber(Long.parseLong(platdatasEntity.getCounts())));
            }
        }
    }

    /**
     * Rounds to one decimal, e.g. 12.345 → round(123.45) = 123 → 12.3.
     */
    private double formatDouble2(double d) {
        // 四舍五入,保留一位小数
        return (double) Math.round(d * 10) / 10;
    }

    /**
     * 显示筛选框
     */
    private void showDataDetailPickerDialog() {
        // selectTime indexes variableTimes, selectCount indexes timeTypes and selectVariable
        // indexes variableTypes. The indexes are stored so the next dialog opens at the same
        // positions.
        DataDetailPickerBottomSheetDialog dialog = new DataDetailPickerBottomSheetDialog.Builder(context, new DataDetailPickerBottomSheetDialog.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String simpleTime, int selectTime, int selectCount, int selectVariable) {
                indexTimeThis = selectTime;
                indexCountThis = selectCount;
                indexVariableThis = selectVariable;
                timeType = timeTypes[selectCount];
                variableType = variableTypes[selectVariable];
                variableTime = variableTimes[selectTime];
                // Index 0 is the custom range: the grouping and mode are stored now, but the
                // reload waits until both dates are picked. Preset periods reload at once;
                // startTime/endTime keep any earlier values and are still sent.
                if (selectTime == 0) {//选择自定义
                    showStartTimeDialog();
                } else {
                    selectTimeType = simpleTime;
                    updateDataShowProgress();
                }

            }
        }).setInitPosition(indexTimeThis, indexCountThis, indexVariableThis).build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showStartTimeDialog() {
        // Returns silently until a chart response with markinfo has loaded, because the picker
        // needs its server time and year list.
        if (rankData == null || rankData.getMarkinfo() == null) {
            return;
        }
        DataDetailPickerTimeBottomSheetDialog dialog = new DataDetailPickerTimeBottomSheetDialog.Builder(context, new DataDetailPickerTimeBottomSheetDialog.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year1, int month1, int day1, String time1) {
                // The start date is stored before the end dialog opens, so it remains set even if
                // the end dialog is dismissed.
                startTime = time1;
                showEndTimeDialog();
            }
        }).setTitle(context.getResources().getString(R.string.data_detail_select_start_time)).setServerTime(rankData.getMarkinfo().getServertime()).setYears(rankData.getMarkinfo().getYears()).build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showEndTimeDialog() {
        if (rankData == null || rankData.getMarkinfo() == null) {
            return;
        }
        DataDetailPickerTimeBottomSheetDialog dialog = new DataDetailPickerTimeBottomSheetDialog.Builder(context, new DataDetailPickerTimeBottomSheetDialog.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String time) {
                // An end before the start is rejected with a toast; an end equal to the start is
                // accepted.
                if (startTimeBigger(startTime, time)) {
                    PhoneHelper.getInstance().show(R.string.data_detail_start_time_bigger);
                } else {
                    endTime = time;
                    // The period label becomes both dates in yyyy/MM/dd form, then the data
                    // reloads with the new range.
                    selectTimeType = getString(R.string.data_detail_data_select_law2, formatString(startTime), formatString(endTime));
                    updateDataShowProgress();
                }
            }
        }).setTitle(context.getResources().getString(R.string.data_detail_select_end_time)).setServerTime(rankData.getMarkinfo().getServertime()).setYears(rankData.getMarkinfo().getYears()).build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private boolean startTimeBigger(String startTime, String endTime) {
        // Numeric comparison; for equal-width digit strings such as yyyyMMdd this matches date
        // order. Non-numeric input throws NumberFormatException.
        long star = Long.parseLong(startTime);
        long end = Long.parseLong(endTime);
        if (star > end) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取本月第一天
     *
     * @return 月的第一天
     */
    private String thisMonth(Date date) {
        // Adding 0 months changes nothing; only setting the day to 1 moves the date to the first
        // of its month.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return simpleDateFormatTwo.format(c.getTime());
    }

    /**
     * 获取本周第一天
     *
     * @return 本周第一天
     */
    private String thisWeek(Date date) {
        // Sunday is first moved back one day to Saturday, so it counts in the week that began the
        // preceding Monday.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int number = cal.get(Calendar.DAY_OF_WEEK);
        if (Calendar.SUNDAY == number) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // Offset is MONDAY (2) minus the weekday constant: Wednesday (4) moves back 2 days, and a
        // Saturday (7) moves back 5 days.
        cal.add(Calendar.DAY_OF_MONTH, cal.getFirstDayOfWeek() - day);
        return simpleDateFormatTwo.format(cal.getTime());
    }

    /**
     * 获取1天前
     *
     * @return 前一天
     */
    private String last1Days(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // On day 1 this sets day 0, which the default lenient Calendar resolves to the last day of
        // the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE) - 1);//前一天
        Date lastDate = calendar.getTime();
        return simpleDateFormatTwo.format(lastDate.getTime());
    }

    private String formatDate(Date time) {
        return simpleDateFormatTwo.format(time.getTime());
    }

    private String formatDateThree(Date time) {
        return simpleDateFormatThree.format(time.getTime());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the progress dialog; the refresh header shows progress
        // instead.
        updateData();
    }


    private void updateDataShowProgress() {
        // Shows the blocking progress dialog; the response handlers close it through
        // cancelProgressDialog.
        showProgressDialog("");
        updateData();
    }

    private void updateData() {
        // Until the type list has loaded, only that is fetched, and its success handler then
        // requests summary and chart. Afterwards both data requests are sent together.
        if (rankLatitudeData == null || rankLatitudeData.rank_type_list == null) {
            getRankTypeLatitude();
        } else {
            getRankDataSummary();
            getRankData();
        }
    }

    /**
     * 数据中心汇总数据
     */
    private void getRankDataSummary() {
        // Sends comic_id and rank_type with caching type 0. The callbacks return early when the
        // activity is finishing, since the views may be gone.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getRankDataSummary")).add("comic_id", comicId).add("rank_type", selectRankType).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(response);
                // A non-zero status leaves the table as it was; only a parse of successful data
                // refreshes it.
                if (resultBean != null && resultBean.status == 0) {
                    mCanRefreshHeader.putRefreshTime();
                    try {
                        RankDataSummaryBean bean = JSON.parseObject(resultBean.data, RankDataSummaryBean.class);
                        updateSummaryData(bean);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Both this request and the chart request close the progress dialog, so it closes
                // when the first one answers.
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, int code, String msg) {
                super.onFailure(statusCode, code, msg);
                if (context == null || context.isFinishing()) return;
                // A request failure fills the table with zeros rather than placeholders.
                updateSummaryData(null);
                cancelProgressDialog();
            }
        });
    }

    /**
     * 数据中心-曲线图
     */
    private void getRankData() {
        // Sends every current filter: ranking type, mode, grouping, custom start/end and preset
        // period.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getRankDataCharts")).add("comic_id", comicId).add("rank_type", selectRankType).add("variable_type", variableType).add("time_type", timeType).add("start_time", startTime).add("end_time", endTime).add("variable_time", variableTime).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                // The refresh state and loading view are cleared before parsing, so they reset
                // even when status or parsing fails.
                mRefresh.refreshComplete();
                mLoadingView.setVisibility(View.GONE);
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    mCanRefreshHeader.putRefreshTime();
                    try {
                        RankDataChartBean rankDataChartBean = JSON.parseObject(resultBean.data, RankDataChartBean.class);
                        if (rankDataChartBean != null) {
                            rankData = rankDataChartBean;
                            updateDataSelectLaw();
                            updateLineChartData();
                            if (rankData.getCharts() != null) {
                                // Starts at the last point. Storing currentSelectIndex stops the
                                // cursor listeners from redrawing the same point; with zero points
                                // the index is -1 and both views show their empty state.
                                updateSelectTimeData(rankData.getCharts().size() - 1);//初始最后一天
                                updatePieChartData(rankData.getCharts().size() - 1);
                                currentSelectIndex = rankData.getCharts().size() - 1;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, int code, String msg) {
                super.onFailure(statusCode, code, msg);
                if (context == null || context.isFinishing()) return;
                // Shows the error state with the retry button, whose listener calls
                // updateDataShowProgress.
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mLoadingView.setVisibility(View.VISIBLE);
                mRefresh.refreshComplete();
                cancelProgressDialog();
            }
        });
    }

    /**
     * 获取漫站排行榜类型及对应维度信息
     */
    private void getRankTypeLatitude() {
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        // Unlike the data requests, the early return here also checks that mLoadingView is still
        // bound.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getRankTypes")).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing() || mLoadingView == null) return;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        rankLatitudeData = JSON.parseObject(resultBean.data, RankLatitudeBean.class);
                        if (rankLatitudeData != null && rankLatitudeData.rank_type_list != null) {
                            int size = rankLatitudeData.rank_type_list.size();
                            rank = new String[size];
                            rankType = new String[size];
                            // rank takes each entry's value (display name) and rankType its name
                            // (id); a null entry leaves both slots null.
                            for (int i = 0; i < size; i++) {
                                if (rankLatitudeData.rank_type_list.get(i) != null) {
                                    rank[i] = rankLatitudeData.rank_type_list.get(i).value;
                                    rankType[i] = rankLatitudeData.rank_type_list.get(i).name;
                                }
                            }
                            initPopMenuView();
                            getRankDataSummary();
                            getRankData();//得到曲线图数据
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // The error view appears only if no type list has been parsed, whether from a
                // non-zero status or a parse failure.
                if (rankLatitudeData == null) {
                    mLoadingView.setProgress(false, true, R.string.msg_network_error);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mRefresh.refreshComplete();
                    cancelProgressDialog();
                }
            }

            @Override
            public void onFailure(int code, int statusCode, String smg) {
                // On failure, shows the error view with retry and ends the refresh and progress
                // states.
                if (context == null || context.isFinishing() || mLoadingView == null) return;
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mLoadingView.setVisibility(View.VISIBLE);
                mRefresh.refreshComplete();
                cancelProgressDialog();
            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Properties for the Sensors Analytics screen tracker: comic id as cid and title as cName;
        // a failed put is caught and the object is returned as filled so far.
        JSONObject properties = new JSONObject();
        try {
            properties.put("cid", comicId);
            properties.put("cName", comicName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
