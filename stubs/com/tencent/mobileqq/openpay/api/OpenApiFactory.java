// Stand-in for the QQ Wallet pay SDK (com.tencent.mobileqq.openpay, not served on Maven Central): makes the API. QQ is
// looked for among the installed packages. No wallet stands behind this stand-in: a request sent while
// QQ counts as installed comes straight back to the app's callback scheme as cancelled (retCode -1), so
// nothing is ever paid unless a test starts the callback itself with retCode 0.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public final class OpenApiFactory {
    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        final Context app = context.getApplicationContext();
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                try {
                    app.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String apiName) {
                return "pay".equals(apiName) && isMobileQQInstalled();
            }

            @Override
            public boolean execApi(PayApi api) {
                if (api == null || !api.checkParams() || !isMobileQQInstalled()) return false;
                Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"))
                        .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("retCode", -1).putExtra("retMsg", "cancelled").putExtra("serialNumber", api.serialNumber);
                if (back.resolveActivity(app.getPackageManager()) == null) return false;
                app.startActivity(back);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || listener == null) return false;
                listener.onOpenResponse(PayResponse.fromIntent(intent));
                return true;
            }
        };
    }
}
