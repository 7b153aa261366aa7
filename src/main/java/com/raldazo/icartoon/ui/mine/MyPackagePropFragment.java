/*
 * Shows the user's props in a three-column grid and acts on a tapped prop. requestData is the one
 * loading path: it reads the current user, fetches the package, keeps only the five known prop
 * types, pads the grid to nine cells and then shows the grid, the empty layout or the error view.
 * It runs on first load, pull-to-refresh, retry, three login-related EventBus actions and 500 ms
 * after an exp bottle is used. Tapping a prop goes through the adapter listener: exp bottles are
 * spent through costgoods and then a grade check runs, while the other types open a dialog or
 * screen. The bound view fields are used right after setContentView in initView, so they must be
 * bound by then.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CardPackageBean;
import com.raldazo.icartoon.model.ExpBottleBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MyPropAdapter;
import com.raldazo.icartoon.ui.im.BroadcastChatActivity;
import com.raldazo.icartoon.ui.task.UserGradeHelper;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CouponUseDialog;
import com.raldazo.icartoon.view.dialog.FreeCouponUseDialog;
import com.raldazo.icartoon.view.dialog.MarkTitleUseNewDialog;
import com.raldazo.icartoon.view.dialog.UpGradeHintDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 道具
 */

public class MyPackagePropFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {
    /**
     * main_type codes for the five prop types. Only props whose main_type is one of these are kept
     * in the grid, and each one selects a branch in onUse.
     */
    private static final int PROP_EXP_BOTTLE=1001;//     经验瓶
    private static final int PROP_MARK_TITLE=1005;//     称号
    private static final int PROP_SMALL_HORN=1006;//     小喇叭
    private static final int PROP_DISCOUNT=1007;//     优惠券
    private static final int PROP_FREE=1021;//     免费券

    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.iv_empty_add)
    ImageView ivEmptyAdd;

    /**
     * The same list object is cleared and refilled on each response and then handed to the
     * adapter, so it is reused across reloads.
     */
    private MyPropAdapter adapter;
    private List<ExpBottleBean> list;
    private UserBean userBean;

    public static MyPackagePropFragment newInstance() {
        MyPackagePropFragment fragment = new MyPackagePropFragment();
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_package_power);

        // The loading view is shown at once and is also the recycler's empty view, so it covers
        // the grid until the first response hides it.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        canRefreshHeader.setTimeId("MyPackagePropFragment");
        // This user is read once here. The mark-title click reads the user current at click time.
        userBean = App.getInstance().getUserBean();
        adapter = new MyPropAdapter(recycler);
        // Three columns, so the nine cells the grid is padded to make three full rows.
        recycler.setLayoutManager(new GridLayoutManagerFix(context, 3));
        recycler.setAdapter(adapter);
        recycler.setEmptyView(loadingView);
        list=new ArrayList<>();
        adapter.setOnUseBottleListener(new MyPropAdapter.OnUseBottleListener() {
            @Override
            public void onAnim(ExpBottleBean bean, int position) {
                // Forwarded only when an outer listener was set through setOnUseBottleListener.
                // With none set, the animation event is dropped.
                if (onUseBottleListener!=null)
                    onUseBottleListener.onAnim(bean,position);
            }

            @Override
            public void onUse(final ExpBottleBean bean, int i) {
                // i is passed to useBottle as the number of bottles to use. Placeholder cells have
                // main_type -1 and match no branch here.
                if (bean.main_type==PROP_EXP_BOTTLE){
                    useBottle(bean,i);
                }else if (bean.main_type==PROP_MARK_TITLE){ //称号
                    MarkTitleUseNewDialog markTitleUseDialog = new MarkTitleUseNewDialog(context);
                    markTitleUseDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UMengHelper.getInstance().onEventStoreClick("立即使用",v);
                            // The user is read again at click time. If there is no user, the login
                            // screen opens with request code 101. Otherwise the user's home screen
                            // opens with the Uid and main_type 1005.
                            UserBean currentUser = App.getInstance().getUserBean();
                            if (currentUser == null) {
                                Utils.startActivityForResult(v,context,new Intent(context, LoginAccountUpActivity.class),101);
                            }else {
                                UserHomeUpActivity.startActivity(context,String.valueOf(currentUser.Uid),bean.main_type);
                            }
                        }
                    });
                    markTitleUseDialog.show();
                }else if (bean.main_type==PROP_SMALL_HORN){ //小喇叭
                    Utils.startActivity(null,context,new Intent(context, BroadcastChatActivity.class));

                }else if (bean.main_type==PROP_DISCOUNT){ //优惠券
                    new CouponUseDialog.Builder(context, CouponUseDialog.AnimType.Bottom).show();

                }else if (bean.main_type==PROP_FREE){ //免费券
                    new FreeCouponUseDialog.Builder(context, FreeCouponUseDialog.AnimType.Bottom, FreeCouponUseDialog.EffectType.DYJ_VALID).show();
                }
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                // Checked for null because this callback can fire after the view fields are
                // cleared by unbind.
                if (canRefreshHeader != null)
                    canRefreshHeader.reSetRefreshTime();
            }

            @Override
            public void onUp() {
            }
        });
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the failure handler sets the button text to msg_try_again, so a match means
                // the last load failed. In that case the spinner is shown and a reload runs 500 ms
                // later. Any other text opens the store instead.
                if (loadingView.getBtnTryAgain().getText().equals(getString(R.string.msg_try_again))) {
                    loadingView.setProgress(true, false, "");
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestData();
                        }
                    }, 500);
                } else {
                    StoreActivity.startActivity(context,0,null,2);
                }

            }
        });
        ivEmptyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreActivity.startActivity(context,0,null,2);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // First load. Later loads come from pull-to-refresh, retry, EventBus actions and use of a
        // bottle.
        requestData();
    }

    /**
     * 请求数据
     */
    public void requestData() {
        final UserBean userBean = App.getInstance().getUserBean();
        // With no logged-in user, it returns without touching any view, so the loading view stays
        // as it is until a login action triggers onCanBus.
        if (userBean == null) {
            return;
        }

        // The request sends the user's openid and type plus data_type 1, with cache type 0. It is
        // tagged with the activity.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getuserpackage"))
                .setTag(context)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("data_type",1+"")
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        // The response can arrive after the activity has finished or the views
                        // have been unbound. It is then dropped.
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        // The refresh gesture and spinner are ended before parsing, so both the
                        // success branch and the error branch start from a stopped spinner.
                        refresh.refreshComplete();
                        loadingView.setProgress(false,false,"");
                        canRefreshHeader.putRefreshTime();
                        ResultBean resultBean = Utils.getResultBean(o);
                        // A non-zero status, a null result, or any exception while parsing or
                        // filling the grid is routed to the same onFailure error display.
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                CardPackageBean userPowerBean= JSONArray.parseObject(resultBean.data, CardPackageBean.class);
                                // The list is cleared in place because the adapter may still hold
                                // this same list object from the last load.
                                if (list!=null)
                                    list.clear();
                                if (userPowerBean!=null && userPowerBean.props!=null && !userPowerBean.props.isEmpty()){
                                    for (ExpBottleBean bean:userPowerBean.props){
                                        // Filter: props of any other main_type are dropped
                                        // silently. A response holding only unknown types
                                        // therefore shows the empty layout.
                                        if (bean.main_type==PROP_EXP_BOTTLE||bean.main_type==PROP_MARK_TITLE
                                                ||bean.main_type==PROP_SMALL_HORN||bean.main_type==PROP_DISCOUNT
                                                ||bean.main_type==PROP_FREE)
                                            list.add(bean);
                                    }
                                }

                               if (list!=null &&!list.isEmpty()) {
                                   adapter.setList(list);
                                   // Pads with placeholders up to nine cells. For example, 4 props
                                   // add 9 - 4 = 5 empty cells. With 9 or more props, nothing is
                                   // added.
                                   if (list.size()<9){ //补足空位
                                       adapter.addMoreList(getEmptyList(9-list.size()));
                                   }
                                   rlEmpty.setVisibility(View.GONE);
                                   loadingView.setVisibility(View.GONE);
                               }else {
                                   // The empty list is still set on the adapter so that cells from
                                   // a previous load are cleared before the empty layout is shown.
                                   adapter.setList(list);
                                   rlEmpty.setVisibility(View.VISIBLE);
                                   loadingView.setVisibility(View.GONE);
                               }


                            } catch (Exception e) {
                                onFailure(0, 0,"");
                            }
                        } else {
                            onFailure(0,0,"");
                        }
                    }

                    @Override
                    public void onFailure(int i, int status, String header) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        // Hides the empty layout so that only the error view shows. The label set
                        // on the next line is what the retry click checks.
                        rlEmpty.setVisibility(View.GONE);
                        refresh.refreshComplete();
                        loadingView.getBtnTryAgain().setText(R.string.msg_try_again);
                        // When PlatformBean.isKmh() is true, the error view uses the crying
                        // cartoon image.
                        if (PlatformBean.isKmh()) {
                            loadingView.getProgressImage().setImageResource(R.mipmap.pic_cartoon_cry);
                        }
                        loadingView.setProgress(false, true, R.string.msg_network_error);
                        loadingView.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * 使用 经验瓶
     */
    private void useBottle(final ExpBottleBean bean,int i){
        // Total experience to report, computed as the value per bottle times the count. For
        // example, value 50 and i = 3 give 150, which is formatted into the success toast.
        final long expTotal=bean.value*i;
        final UserBean userBean=App.getInstance().getUserBean();
        // With no user, nothing is sent and no reload is scheduled.
        if (userBean==null){
            return;
        }
        // Posts the count, the item id as target_id, its target_type as goods_type, and
        // effect_type 0.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("costgoods"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("number",String.valueOf(i))
                .add("target_id",bean.id)
                .add("goods_type",String.valueOf(bean.target_type))
                .add("effect_type",0+"")
                .setTag(context).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean=Utils.getResultBean(o);
                // On status 0 a toast shows the total and the user's grade is fetched. Whether or
                // not the status is 0, a reload is scheduled 500 ms later so the counts match the
                // server.
                if (resultBean!=null && resultBean.status==0){
                    PhoneHelper.getInstance().show(context.getString(R.string.my_package_use_num, Utils.getStringByLongNumber(expTotal)));
                 UserGradeHelper userGradeHelper=new UserGradeHelper(userBean,context);
                 userGradeHelper.getUserGrade(new UserGradeHelper.OnDataCallBackListener() {
                     @Override
                     public void onDataCallBack(UserBean userBean) {
                         // Posts ACTION_USER_GRADEUP on EventBus for other subscribers before the
                         // upgrade check. This fragment's onCanBus ignores that action.
                         EventBus.getDefault().post(new Intent("ACTION_USER_GRADEUP"));
                         if (userBean.isUpgrade){
                             // Any Throwable thrown while showing the upgrade dialog is printed
                             // and swallowed, so the scheduled reload is not affected.
                             try {
                                 new UpGradeHintDialog(context).showManager();
                             }catch (Throwable throwable){
                                 throwable.printStackTrace();
                             }
                         }
                     }
                 });

                }

                //刷新数据
                new RxTimerUtil().timer(500, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        requestData();
                    }
                });
            }
            @Override
            public void onFailure(int i, int errorCode, String header) {
                // A failed use also reloads after 500 ms. The reload itself returns early if the
                // activity has finished.
                super.onFailure(i, errorCode, header);
                //刷新数据
                new RxTimerUtil().timer(500, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        requestData();
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread, so it can call requestData, which updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {

        String action = intent.getAction();
        // Intents without an action are ignored.
        if (action == null) {
            return;
        }

        switch (action) {

            // Only these three actions reload the grid. Any other action is ignored.
            case "ACTION_LOGIN":
            case "NOVEL_EVENT_USER_REFRESH":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                requestData();
                break;
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts into EventBus registration, which onCanBus relies on to receive events.
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the same load. Both of its callbacks call refreshComplete, which
        // ends the gesture.
        requestData();
    }

    /**
     * Set from outside. It is used only to forward onAnim.
     */
    private MyPropAdapter.OnUseBottleListener onUseBottleListener;
    public void setOnUseBottleListener(MyPropAdapter.OnUseBottleListener onUseBottleListener) {
        this.onUseBottleListener=onUseBottleListener;
    }
    /**
     * Builds i placeholder props with main_type -1 and the other fields at their defaults. If i is
     * zero or negative, it returns an empty list.
     */
    private List<ExpBottleBean> getEmptyList(int i){
        List<ExpBottleBean> emptyList=new ArrayList<>();
        for (int j=0;j<i;j++){
            ExpBottleBean emptyBean=new ExpBottleBean();
            emptyBean.main_type=-1;
            emptyList.add(emptyBean);
        }
        return emptyList;

    }
}
