/*
 * Shows the user's props with a trailing main_type -1 tile that opens the store, and turns touches
 * on prop icons into use events. A quick tap on an experience bottle lowers its count at once, and
 * checkClick then reports all taps in one onUse call after 500 ms without another tap. Holding a
 * bottle starts sendAnim, which uses one bottle every 500 ms and reports the total when the finger
 * lifts. The other listed prop types report one use on release. isTouch, startTime and useNum are
 * shared by all rows, and clickArray holds the unreported tap count for each position.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ExpBottleBean;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.view.other.ShadowLayout;

import java.util.List;

public class MyPropAdapter extends CanRVAdapter<ExpBottleBean> {

    private OnUseBottleListener onUseBottleListener;
    private boolean isTouch;
    private long startTime;
    private int useNum;
    private int selectPosition = -1;
    private ShadowLayout selectLayout;
    /**
     * Only these main_type codes get a use action in the touch listener; other types only display.
     */
    private static final int PROP_EXP_BOTTLE = 1001;
    private static final int PROP_MARK_TITLE = 1005;
    private static final int PROP_SMALL_HORN = 1006;
    private static final int PROP_DISCOUNT = 1007;
    private static final int PROP_FREE = 1021;
    /**
     * Taps per position not yet sent to onUse; rebuilt by each setList, which drops any counts
     * still pending.
     */
    private int[] clickArray;

    public MyPropAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_prop);
    }

    @Override
    public void setList(List<ExpBottleBean> list) {
        super.setList(list);

        if (list != null) {
            clickArray = new int[list.size()];
        }
    }

    @Override
    protected void setView(CanHolderHelper cHolder, final int position, final ExpBottleBean bean) {
        final SimpleDraweeView sdvImage = (SimpleDraweeView) cHolder.getView(R.id.iv_image);
        View rlAdd = cHolder.getView(R.id.rl_add);
        // Sentinel entry: the add tile replaces the icon, the whole row opens the store, and no
        // touch listener is attached.
        if (bean.main_type == -1) {//最后一个去获取吧
            sdvImage.setVisibility(View.GONE);
            rlAdd.setVisibility(View.VISIBLE);
            cHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreActivity.startActivity(mContext, 0, null, 1);
                }
            });
            return;
        }
        sdvImage.setVisibility(View.VISIBLE);
        rlAdd.setVisibility(View.GONE);
        if (bean.main_type == -1) {//最后一个地方调整
            sdvImage.setActualImageResource(R.mipmap.icon_store_add);
            cHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreActivity.startActivity(mContext, 0, null, 2);
                }
            });
            return;
        }
        Utils.setDraweeImage(sdvImage, bean.img_on);
        cHolder.setText(R.id.tv_name, bean.name);
        final TextView tvNum = (TextView) cHolder.getView(R.id.tv_num);
        // The shown count is capped at 9999, e.g. 12000 shows 9999.
        long max_num = bean.number > 9999 ? 9999 : bean.number;
        tvNum.setText(String.valueOf(max_num));
        sdvImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        AppLogger.log("MotionEvent:ACTION_DOWN");
                        // isTouch is set only if more than 500 ms have passed since the previous
                        // press, so quick repeated taps do not start the hold loop. sendAnim runs
                        // 500 ms later and uses a bottle only if the press is still held.
                        if (bean.main_type == PROP_EXP_BOTTLE) {
                            long maxTime = 500;
                            if (System.currentTimeMillis() - startTime > maxTime) {
                                isTouch = true;
                            }
                            startTime = System.currentTimeMillis();
                            useNum = 0;
                            sendAnim(tvNum, bean, position);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        AppLogger.log("MotionEvent:" + event.getAction());
                        if (bean.main_type == PROP_EXP_BOTTLE) {
                            isTouch = false;
                            long maxTime = 500;
                            long minTime = 500;
                            long time = System.currentTimeMillis() - startTime;
                            // A release under 500 ms with stock left counts as one tap; releases
                            // of 500 ms or more report the hold total useNum. E.g. press at 0 ms
                            // and release at 1200 ms: sendAnim fires at 500 and 1000, useNum is 2,
                            // and onUse gets 2.
                            if (time < minTime && bean.number > 0) {
                                bean.number = bean.number - 1;
                                clickArray[position] += 1;
                                onUseBottleListener.onAnim(bean, position);
                                long max_num = bean.number > 9999 ? 9999 : bean.number;
                                tvNum.setText(mContext.getString(R.string.my_package_prop_num, String.valueOf(max_num)));
                                checkClick(bean, clickArray[position], position);
                            } else if (time >= maxTime) {
                                if (onUseBottleListener != null) {
                                    onUseBottleListener.onUse(bean, useNum);//长按结束的时候更新
                                }
                            }
                            // Every row is rebound after a bottle release, whichever path ran.
                            notifyDataSetChanged();
                        } else if (bean.main_type == PROP_MARK_TITLE || bean.main_type == PROP_SMALL_HORN || bean.main_type == PROP_DISCOUNT || bean.main_type == PROP_FREE) {
                            // For these types ACTION_CANCEL is ignored; only a real release uses
                            // one item.
                            if (event.getAction() == MotionEvent.ACTION_UP && onUseBottleListener != null) {
                                onUseBottleListener.onUse(bean, 1);
                            }
                        }
                        break;
                }
                // Returning true takes every event, so the icon's own click handling never runs.
                return true;
            }
        });
    }

    /**
     * Reports the taps only if none arrived during the 500 ms wait. E.g. taps raise the count to
     * 1, 2, 3; the timers holding 1 and 2 find a mismatch and do nothing, and the last timer sends
     * onUse with 3, then resets the count to 0.
     */
    private void checkClick(final ExpBottleBean bean, final int oldClick, final int position) {
        new RxTimerUtil().timer(500, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                // The callback is skipped once the adapter has no context.
                if (mContext == null) {
                    return;
                }
                try {
                    if (oldClick == clickArray[position]) {
                        AppLogger.log("ExpBottleBean Use:" + bean.name + ";" + oldClick);
                        onUseBottleListener.onUse(bean, oldClick);
                        clickArray[position] = 0;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One step of the hold loop. While the press is held and stock remains, it uses one bottle,
     * adds it to useNum and schedules the next step 500 ms later. It stops on release, when
     * isTouch is false, or when number reaches 0.
     */
    private void sendAnim(final TextView tvNum, final ExpBottleBean bean, final int position) {
        final long splitMillis = 500L;
        tvNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                if (isTouch && bean.number > 0) {
                    useNum += 1;
                    bean.number = bean.number - 1;
                    onUseBottleListener.onAnim(bean, position);
                    sendAnim(tvNum, bean, position);
                    long max_num = bean.number > 9999 ? 9999 : bean.number;
                    tvNum.setText(mContext.getString(R.string.my_package_prop_num, String.valueOf(max_num)));
                }
            }
        }, splitMillis);
    }

    public void setOnUseBottleListener(OnUseBottleListener onUseBottleListener) {
        this.onUseBottleListener = onUseBottleListener;
    }

    @Override
    protected void setItemListener(CanHolderHelper cHolder) {

    }

    /**
     * onAnim fires once per bottle used, for feedback; onUse carries the number of items to apply
     * in one call.
     */
    public interface OnUseBottleListener {
        void onAnim(ExpBottleBean expBottleBean, int position);

        void onUse(ExpBottleBean expBottleBean, int num);
    }

}
