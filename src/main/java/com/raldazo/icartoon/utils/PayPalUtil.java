package com.raldazo.icartoon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.raldazo.icartoon.model.PayPalBean;

import java.math.BigDecimal;

/**
 * Checkout with the PayPal SDK for orders the server created (PayPalBean). The result comes back
 * to the activity with request code 1; a confirmed payment is reported to the order's notify url.
 * This build has no PayPal client id of its own (placeholder), so PayPal accepts no payment.
 */
public class PayPalUtil {

    public static final int REQUEST_CODE = 1;
    private static final String CLIENT_ID = "";
    private static String notifyUrl;

    private static PayPalConfiguration config() {
        return new PayPalConfiguration().environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION).clientId(CLIENT_ID);
    }

    public static void startPayPal(Context context) {
        Intent intent = new Intent(context, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config());
        try {
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void stopPayPal(Context context) {
        context.stopService(new Intent(context, PayPalService.class));
    }

    public static void onBuyPressed(Activity activity, PayPalBean bean) {
        PayPalBean.Param param = bean.param;
        notifyUrl = param.notify_url;
        PayPalPayment payment = new PayPalPayment(new BigDecimal(param.price), param.currency, param.body, PayPalPayment.PAYMENT_INTENT_SALE);
        payment.invoiceNumber(bean.orderId);
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config());
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Tells the server the order was paid with this PayPal payment id. */
    public static void sendSuccess(String orderId, String paymentId) {
        if (TextUtils.isEmpty(notifyUrl)) {
            return;
        }
        CanOkHttp.getInstance().url(notifyUrl).add("orderId", orderId).add("paymentId", paymentId).setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack());
    }
}
