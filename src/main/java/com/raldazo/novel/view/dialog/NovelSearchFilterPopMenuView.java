/*
 * Drop-down filter panel for novel search results. It shows boy and girl category grids, a
 * combined status and fee grid, and a two-thumb word-count slider, and it reports the chosen
 * values through OnMenuItemClickListener. The constructor inflates the layout, creates the three
 * grid adapters and wires their listeners. It then fills the status grid and slider from the
 * passed config and requests the category list from the server. While the grids are filled,
 * contentHight collects a height estimate from item counts; the network callback converts it and
 * switches the window to wrap-content height when it is below the requested height.
 */
package com.raldazo.novel.view.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelClassifyData;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.ui.adapter.NovelSearchResultFilterAdapter;
import com.raldazo.novel.ui.adapter.NovelSearchResultStatuFilterStateAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.DoubleSlideSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NovelSearchFilterPopMenuView  extends PopupWindow {

    /**
     * View the window drops below in show().
     */
    private View mAnchor;
    private BaseActivity mContext;
    /**
     * Made visible when the window opens and hidden again by the dismiss listener.
     */
    private View viewPopBg;

    private RecyclerView rvSearchGirl;
    private RecyclerView rvSearchBoy;
    private DoubleSlideSeekBar dsbTextArea;
    private RecyclerView rvSearchStatus;
    private Button btnSearchYes;
    private TextView tvWordscount;
    private TextView tvboy;
    private TextView tvGirl;
    private NestedScrollView nslSearchFilter;
    private LinearLayout llWordscount;

    private NovelSearchResultFilterAdapter boyFilterAdapter;
    private NovelSearchResultFilterAdapter girlFilterAdapter;
    private NovelSearchResultStatuFilterStateAdapter statusFilterAdapter;

    /**
     * Title arrow and label belong to the host screen. They are recolored on show and on dismiss,
     * and the label text shows whether any filter is active.
     */
    private ImageView ivTitleTag;
    private TextView tvTitle;

    /**
     * Passed straight to setHeight, so it is in pixels; 0 means wrap content.
     */
    private int popMenuViewhight;
    /**
     * Estimate that starts at 256 + 78 and grows with the rows of each grid. The getClassifyData
     * callbacks then replace it with dp2Px(contentHight / 2 + 14).
     */
    private int contentHight;

    public NovelSearchFilterPopMenuView(BaseActivity mContext, int popMenuViewhight, View mAnchor, ImageView ivTitleTag, TextView tvTitle, View viewPopBg, NovelConfigBean novelConfigBean) {
        super(mContext);
        this.mContext = mContext;
        this.mAnchor = mAnchor;
        this.ivTitleTag = ivTitleTag;
        this.tvTitle = tvTitle;
        this.viewPopBg = viewPopBg;
        // Inflated with a null parent, so the root's layout params are ignored and the window's
        // own width and height apply.
        View view = mContext.getLayoutInflater().inflate(R.layout.novel_view_search_filter_popmenu, null);
        rvSearchGirl = view.findViewById(R.id.rv_search_girl);
        rvSearchBoy = view.findViewById(R.id.rv_search_boy);
        dsbTextArea = view.findViewById(R.id.dsb_text_area);
        rvSearchStatus = view.findViewById(R.id.rv_search_status);
        btnSearchYes = view.findViewById(R.id.btn_search_yes);
        tvWordscount = view.findViewById(R.id.tv_wordscount);
        tvboy = view.findViewById(R.id.tv_boy);
        tvGirl = view.findViewById(R.id.tv_girl);
        llWordscount = view.findViewById(R.id.ll_wordscount);
        nslSearchFilter =  view.findViewById(R.id.nsl_search_filter);

        this.popMenuViewhight = popMenuViewhight;
        contentHight = 256 + 78;


        // Order matters here. initRecyclerView creates the adapters that initListener attaches
        // handlers to. initData then fills the status adapter, slider and word-count label, and
        // starts the category request.
        setContentView(view);
        initRecyclerView();
        initListener();
        initData(novelConfigBean);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A height of 0 makes the window wrap its content. Any other value fixes the height until
        // getClassifyData may switch it to wrap content.
        setHeight(this.popMenuViewhight ==0?ViewGroup.LayoutParams.WRAP_CONTENT:this.popMenuViewhight);
        setOutsideTouchable(true);
        // A background drawable is needed for outside touches to dismiss a PopupWindow on older
        // Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setFocusable(true);
    }


    /**
     * Toggles the window. When closed, it highlights the title, shows the down-arrow icon, drops
     * below the anchor with no offset and reveals the dim view. When open, it dismisses, and the
     * dismiss listener undoes those changes.
     */
    public void show() {
        if (!isShowing()) {
            tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));
            ivTitleTag.setImageResource(R.mipmap.ico_jiantou_down_yellow);
            showAsDropDown(mAnchor, 0, 0);
            viewPopBg.setVisibility(View.VISIBLE);
        } else {
            dismiss();
        }
    }


    /**
     * Gives all three grids four columns and the same spacing decorations. The adapters are kept
     * in fields because the listeners, initData and the confirm handler all use them.
     */
    private void initRecyclerView() {
        int size = (int) mContext.getResources().getDimension(R.dimen.dimen_20);
        int sizeHeight = (int) mContext.getResources().getDimension(R.dimen.dimen_30);
        girlFilterAdapter = new NovelSearchResultFilterAdapter(rvSearchGirl);
        rvSearchGirl.setLayoutManager(new GridLayoutManager(mContext, 4));
        addItemDecoration(rvSearchGirl, size, sizeHeight);
        rvSearchGirl.setAdapter(girlFilterAdapter);

        boyFilterAdapter = new NovelSearchResultFilterAdapter(rvSearchBoy);
        rvSearchBoy.setLayoutManager(new GridLayoutManager(mContext, 4));
        addItemDecoration(rvSearchBoy, size, sizeHeight);
        rvSearchBoy.setAdapter(boyFilterAdapter);

        statusFilterAdapter = new NovelSearchResultStatuFilterStateAdapter(rvSearchStatus);
        rvSearchStatus.setLayoutManager(new GridLayoutManager(mContext, 4));
        addItemDecoration(rvSearchStatus, size, sizeHeight);
        rvSearchStatus.setAdapter(statusFilterAdapter);
    }

        /**
         * Registers the dismiss reset, the confirm handler, per-grid tap handlers and the slider
         * handler. It dereferences the adapters, so it must run after initRecyclerView.
         */
        private void initListener() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                viewPopBg.setVisibility(View.GONE);
                ivTitleTag.setImageResource(R.mipmap.ico_jiantou_down);
                tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
            }
        });

        btnSearchYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before values are read. The dismiss listener resets the
                // title color and icon, and the text set below then updates the title.
                dismiss();
                try {
                    String boyClassIds = boyFilterAdapter.getSelectPositionClassIds();
                    String girlClassIds = girlFilterAdapter.getSelectPositionClassIds();
                    // Boy ids come first. The comma is added only when boy and girl ids are both non-empty.
                    String classIds = !TextUtils.isEmpty(boyClassIds) ? (!TextUtils.isEmpty(girlClassIds) ? boyClassIds + "," + girlClassIds : boyClassIds) : girlClassIds;
                    // Read with the same keys that initData writes into each status item's
                    // paramname.
                    Map<String, String> statusMap = statusFilterAdapter.getSelectPositionNovelIsfreeOrStatus();
                    String novel_isfree = statusMap.get("novel_isfree");
                    String novel_status = statusMap.get("novel_status");
                    String wordscountS = dsbTextArea.getWordscountStart().value;
                    String wordscountE = dsbTextArea.getWordscountEnd().value;
                    // The title stays 筛选 only when no category, fee or status is chosen and both
                    // word-count ends are empty or both are "0". For example, start "0" with end
                    // "50" counts as filtered.
                    if (TextUtils.isEmpty(classIds) && TextUtils.isEmpty(novel_isfree) && TextUtils.isEmpty(novel_status)) {
                        if ((TextUtils.isEmpty(wordscountS) && TextUtils.isEmpty(wordscountE)) || ("0".equals(wordscountS) && "0".equals(wordscountE))) {
                            tvTitle.setText("筛选");
                        } else {
                            tvTitle.setText("已筛选");
                        }
                    } else {
                        tvTitle.setText("已筛选");
                    }
                    // isRest is false here, which separates a confirm from the call made by
                    // restFilter.
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(classIds, wordscountS, wordscountE, novel_status, novel_isfree,false);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });

        // Each tap hands the item at that position to updateSelectPosition. The girl and status
        // grids below are handled the same way.
        boyFilterAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                boyFilterAdapter.updateSelectPosition(boyFilterAdapter.getItem(position));
            }
        });
        girlFilterAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                girlFilterAdapter.updateSelectPosition(girlFilterAdapter.getItem(position));
            }
        });
        statusFilterAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                statusFilterAdapter.updateSelectPosition(statusFilterAdapter.getItem(position));
            }
        });
        // Sliding only refreshes the label. The chosen range is read from the slider when confirm
        // is tapped.
        dsbTextArea.setDoubleSeekChangeListener(new DoubleSlideSeekBar.DoubleSeekChangeListener() {
            @Override
            public void onSeekChange(int lowIndex, int maxIndex) {
                upDateTvWordscount();
            }
        });
    }

    /**
     * Builds the status grid from the config. Status and fee options go into one shared list,
     * except the status option with value "0" and the fee option with value "3", which are handed
     * to the adapter separately. A null bean or filter_condition leaves the list empty.
     */
    private void initData(NovelConfigBean bean)
    {
        List<NovelConfigBean.FilterConditionTypeBean> list = new ArrayList<>();
        if(bean != null && bean.filter_condition !=null)
        {
            if(bean.filter_condition.novelstatus!= null && bean.filter_condition.novelstatus .size()>0)
            {
                for (NovelConfigBean.FilterConditionTypeBean filterConditionTypeBean : bean.filter_condition.novelstatus) {//全部状态
                    // Tags each option with the key later used to read the selection back from the
                    // status map.
                    filterConditionTypeBean.paramname = "novel_status";
                    if("0".equals(filterConditionTypeBean.value))
                    {
                        statusFilterAdapter.setAllNovelStatusBean(filterConditionTypeBean);
                    }else
                    {
                        list.add(filterConditionTypeBean);
                    }
                }
            }
            if(bean.filter_condition.novelisfree != null && bean.filter_condition.novelisfree.size() >0)
            {
                for (NovelConfigBean.FilterConditionTypeBean filterConditionTypeBean : bean.filter_condition.novelisfree) {//费用状态
                    filterConditionTypeBean.paramname = "novel_isfree";
                    if("3".equals(filterConditionTypeBean.value))
                    {
                        statusFilterAdapter.setAllNovelIsfreeBean(filterConditionTypeBean);
                    }else
                    {
                        list.add(filterConditionTypeBean);
                    }

                }
            }
        }
        statusFilterAdapter.setList(list);
        int statusListSize = list.size();
        if(statusListSize != 0)
        {
            // Rows are the item count divided by four, rounded up. For example, 6 items give
            // ceil(1.5) = 2 rows and add 2*64 + 20*3 = 188.
            int statusRowNums = (int) Math.ceil(statusListSize / 4f);
            contentHight += (statusRowNums*64+20*(statusRowNums+1));
        }
        // Slider marks are replaced only when the config supplies a non-empty wordscount list.
        if(bean != null && bean.filter_condition != null && bean.filter_condition.wordscount != null && bean.filter_condition.wordscount.size() >0 )
        {
            dsbTextArea.setMarkList(bean.filter_condition.wordscount);
        }
        upDateTvWordscount();
        // The category request runs last, so contentHight already includes the status rows when
        // its callback converts the estimate.
        getClassifyData();
    }

    /**
     * Clears all three grid selections and the slider, refreshes the labels, and notifies the
     * listener with empty strings and isRest true.
     */
    public void restFilter() {
        if (girlFilterAdapter != null) {
            girlFilterAdapter.restSelectPosition();
        }
        if (boyFilterAdapter != null) {
            boyFilterAdapter.restSelectPosition();
        }
        if (statusFilterAdapter != null) {
            statusFilterAdapter.restSelectPosition();
        }
        if (dsbTextArea != null) {
            dsbTextArea.restDoubleSlideSeekBar();
            upDateTvWordscount();
        }
        tvTitle.setText("筛选");
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick("", "", "", "", "",true);
        }
    }

     /**
      * 获取分类数据
      */
     public void getClassifyData(){
         // GET request carrying the app's shared novel parameters, tagged with the host activity.
         CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getnovelclassindex"))
                 .addMap(App.getInstance().getNovelGetMap())
                 .setTag(mContext)
                 .setCacheType(0)
                 .get(2)
                 .setCallBack(new CanSimpleCallBack() {

                     @Override
                     public void onResponse(Object t) {
                         // Returns early when the activity is gone or finishing, so views of a
                         // closing screen are not touched.
                         if(mContext==null||mContext.isFinishing()){return;}
                         ResultBean resultBean = Utils.getResultBean(t);
                         if (resultBean != null && resultBean.status == 200) {
                             List<NovelClassifyData> list = JSON.parseArray(resultBean.data, NovelClassifyData.class);
                             if (list != null) {
                                 for (NovelClassifyData data : list) {
                                     // Group id 1 fills the boy grid and id 2 fills the girl grid;
                                     // other ids are ignored. A boy grid of 5 items gives 2 rows
                                     // and adds 2*64 + 28 + 20*3 = 216. The girl grid adds 56 in
                                     // place of 28.
                                     if (data.class_id == 1) {
                                         //男频
                                         boyFilterAdapter.setList(data.child);
                                         // The label is shown even when the child list is null or
                                         // empty.
                                         tvboy.setVisibility(View.VISIBLE);
                                         if(data.child != null)
                                         {
                                             int boyListSiza = data.child.size();
                                             if(boyListSiza != 0)
                                             {
                                                 int boyRowNums = (int) Math.ceil(boyListSiza / 4f);
                                                 contentHight += (boyRowNums*64+28)+20*(boyRowNums+1);
                                             }
                                         }
                                     }
                                     if (data.class_id == 2) {
                                         //女频
                                         girlFilterAdapter.setList(data.child);
                                         tvGirl.setVisibility(View.VISIBLE);
                                         if(data.child != null)
                                         {
                                             int GirlListSiza = data.child.size();
                                             if(GirlListSiza != 0)
                                             {
                                                 int GirlRowNums = (int) Math.ceil(GirlListSiza / 4f);
                                                 contentHight += (GirlRowNums*64+56)+20*(GirlRowNums+1);
                                             }
                                         }
                                     }
                                 }
                             }
                         }

                         // Converts the estimate to pixels. For example, 334 + 188 + 216 = 738
                         // becomes dp2Px(738/2 + 14) = dp2Px(383). If that is below the requested
                         // height, the window wraps its content.
                         contentHight = PhoneHelper.getInstance().dp2Px(contentHight/2+14);
                         if(contentHight <popMenuViewhight)
                         {
                             setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                         }
                         // When both category grids are empty, the word-count block gets a 10dp
                         // top gap.
                         if(girlFilterAdapter.getItemCount() == 0 && boyFilterAdapter.getItemCount() ==0)
                         {
                             llWordscount.setPadding(0, PhoneHelper.getInstance().dp2Px(10), 0, 0);
                         }else
                         {
                             llWordscount.setPadding(0, 0, 0, 0);
                         }
                     }

                     @Override
                     public void onFailure(int reqType, int status ,String message) {
                         if(mContext==null||mContext.isFinishing()){return;}
                         // On failure the category grids receive no data, so only the starting
                         // value and the status rows feed the same conversion and padding logic.
                         contentHight = PhoneHelper.getInstance().dp2Px(contentHight/2+14);
                         if(contentHight <popMenuViewhight)
                         {
                             setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                         }
                         if(girlFilterAdapter.getItemCount() == 0 && boyFilterAdapter.getItemCount() ==0)
                         {
                             llWordscount.setPadding(0, PhoneHelper.getInstance().dp2Px(10), 0, 0);
                         }else
                         {
                             llWordscount.setPadding(0, 0, 0, 0);
                         }
                     }
                 });
     }


    /**
     * 网格分割线
     */
    private void addItemDecoration(RecyclerView recyclerView, int sizeWidth, int hight) {
        // Adds a transparent horizontal divider of sizeWidth and a color-0 vertical divider of
        // hight. This spaces the grid cells without drawing visible lines.
        int color = App.getInstance().getResources().getColor(R.color.colorTransparent);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .color(color)
                        .size(sizeWidth)
                        .newStyle()
                        .build());

        recyclerView.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(mContext)
                        .color(0)
                        .size(hight)
                        .newStyle()
                        .build());


    }


    /**
     * Receives confirm and reset results. It may be null, and then both calls are skipped.
     */
    private OnMenuItemClickListener onMenuItemClickListener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    /**
     * Arguments are the comma-joined class ids, the word-count start and end values, the status,
     * the fee, and whether the call came from restFilter.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(String novel_class_id, String startWordScount, String endWordScount, String novel_status, String novel_isfree,boolean isRest);
    }

    /**
     * Renders the label from the slider's two ends, reading value "0" as an open end. Both open
     * gives 不限; only the start open gives the end name plus 以下. Both set gives the start name
     * without 万字, a dash, then the end name; only the end open gives the start name plus 以上.
     * Nothing is written if either end is null.
     */
    public  void  upDateTvWordscount()
    {
        if(dsbTextArea !=null)
        {
            NovelConfigBean.FilterConditionTypeBean wordscountStart = dsbTextArea.getWordscountStart();
            NovelConfigBean.FilterConditionTypeBean wordscountEnd = dsbTextArea.getWordscountEnd();
            if(wordscountStart !=null && wordscountEnd !=null)
            {
                if("0".equals(wordscountStart.value) && "0".equals(wordscountEnd.value))
                {
                    tvWordscount.setText(mContext.getString(R.string.novel_search_text_area_num,"不限"));
                    return;
                }
                if("0".equals(wordscountStart.value) && !"0".equals(wordscountEnd.value))
                {
                    tvWordscount.setText(mContext.getString(R.string.novel_search_text_area_num,wordscountEnd.name+"以下"));
                    return;
                }
                if(!"0".equals(wordscountStart.value) && !"0".equals(wordscountEnd.value))
                {
                    // For example, names "10万字" and "30万字" render as "10-30万字".
                    tvWordscount.setText(mContext.getString(R.string.novel_search_text_area_num,wordscountStart.name.replace("万字","")+"-"+wordscountEnd.name));
                    return;
                }
                if(!"0".equals(wordscountStart.value) && "0".equals(wordscountEnd.value))
                {
                    tvWordscount.setText(mContext.getString(R.string.novel_search_text_area_num,wordscountStart.name+"以上"));
                    return;
                }

            }
        }

    }

    public void setPopMenuViewhight(int popMenuViewhight) {
    }
}
