package com.raldazo.novel.utils;

import android.app.Activity;
import android.content.Context;

import com.raldazo.icartoon.model.PayPalBean;
import com.raldazo.icartoon.utils.PayPalUtil;
import com.raldazo.novel.model.NovelPayPalBean;

/**
 * PayPal checkout of a novel coin order: the comic side's PayPalUtil (PayPal SDK, result back to the
 * activity with request code 1) fed with the novel order.
 */
public class NovelPayPalUtil {

    public static void startPayPal(Context context) {
        PayPalUtil.startPayPal(context);
    }

    public static void stopPayPal(Context context) {
        PayPalUtil.stopPayPal(context);
    }

    public static void onBuyPressed(Activity activity, NovelPayPalBean novelBean) {
        PayPalBean bean = new PayPalBean();
        bean.orderId = novelBean.orderId;
        bean.vip = novelBean.vip;
        bean.param = bean.new Param();
        bean.param.merchantName = novelBean.param.merchantName;
        bean.param.prepayid = novelBean.param.prepayid;
        bean.param.notify_url = novelBean.param.notify_url;
        bean.param.currency = novelBean.param.currency;
        bean.param.price = novelBean.param.price;
        bean.param.body = novelBean.param.body;
        PayPalUtil.onBuyPressed(activity, bean);
    }

    public static void sendSuccess(String orderId, String paymentId) {
        PayPalUtil.sendSuccess(orderId, paymentId);
    }
}
