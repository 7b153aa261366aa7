/*
 * Builds an ad card as a RelativeLayout from an ad server's JSON, shows its image in a WebView,
 * and sends the show and click reports listed in that JSON. The JSON constructor reads the first
 * entry of "ads", the action type and the layout style "ns", then passes the entry's image, texts,
 * icon and size to getview. getview picks one of six layouts (styles 1 to 5, plus 6 and 7 sharing
 * one) and wires touch listeners that share the touch coordinate fields. Every accepted touch goes
 * to onAdClick, which sends the click reports once and then opens a deep link or starts a download
 * on every click. The host calls onAdShowed once the card is on screen, and the show reports go
 * out on the first call only. Both report methods act only when state is 1 or 4, so a view made
 * with the NativeExpressADView constructor (state 2) reports nothing.
 */
package cn.com.ad4.quad.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ad4.quad.base.QuadADSize;
import cn.com.ad4.quad.base.QuadUtil;
import cn.com.ad4.quad.listener.DeepLinkListener;
import cn.com.ad4.quad.listener.QuadNativeViewAdLoadListener;

import com.qq.e.ads.nativ.NativeExpressADView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告自定义view
 */
public class QuadNativeView extends RelativeLayout {

    /**
     * Used as the Context for every child view, and also for screen metrics, dip conversion and
     * runOnUiThread, so it must be set before getview runs.
     */
    private Activity activity; // 上下文Activity
    /**
     * May be null. The touch handlers check it before calling onAdClick, but onAdShowed calls it
     * without a check, so a view that is shown needs a listener.
     */
    private QuadNativeViewAdLoadListener adListener;
    /**
     * Requested size in dp. A width of -1 means fill the screen width and a height of -2 means
     * follow the image ratio, the same values as MATCH_PARENT and WRAP_CONTENT. Any other value is
     * converted with dip2px.
     */
    private QuadADSize adSize;
    /**
     * The whole response is kept, but getview only uses the values passed to it and the report
     * methods read adItem.
     */
    private JSONObject adJson;
    /**
     * 1 for a view built from JSON and 2 for one built around a third-party view. onAdShowed and
     * onAdClick also accept 4, which the constructors here never set.
     */
    private int state = 1;
    /**
     * Volatile because the style 5 download thread writes it and the UI thread reads it, both in
     * the posted runnable and in getview's own check.
     */
    private volatile Bitmap iconBitmap = null;
    /**
     * Sent with every report, download and request URL. It stays empty for a state 2 view.
     */
    String userAgent = "";
    /**
     * Holds the last ACTION_DOWN position in the coordinates of whichever view got it. Every touch
     * listener in this card writes these same four fields.
     */
    private int touchDownX; // 点击坐标x
    private int touchDownY; // 点击坐标y
    private int touchUpX; // 点击抬起坐标x
    private int touchUpY; // 点击抬起坐标y
    /**
     * Overwritten from the response's "ns" value. optInt gives 0 when the key is absent, and 0
     * matches no layout branch.
     */
    private int nativeStyle = 1; //广告样式
    /**
     * Set to 1 by onAdShowed, after which later calls return at once.
     */
    private int shown = 0; //是否已展示
    /**
     * Set after the first click sends click_report. Later clicks still open the deep link or start
     * the download, but send no more click reports.
     */
    private Boolean clickReported = false; // 记录是否已经上报过点击

    /**
     * 初始化自定义view
     *
     * @param adView              第三方广告view
     */
    public QuadNativeView(@NonNull Activity activity, QuadNativeViewAd quadInfo, NativeExpressADView adView) {
        super(activity);

        // Nothing else is set, so activity, adItem and the listener stay null and both report
        // methods skip this view on the state check.
        state = 2;


    }

    /**
     * 初始化自定义view
     *
     * @param adJson        广告信息
     * @param adSize        广告尺寸
     * @param listener      监听器
     */
    public QuadNativeView(@NonNull Activity activity, JSONObject adJson, QuadADSize adSize, QuadNativeViewAd quadInfo, QuadNativeViewAdLoadListener listener) {
        super(activity);

        // These fields must be set before getview is called: its layout code reads activity and
        // adSize, and its touch handlers read adListener.
        this.adJson = adJson;
        this.activity = activity;
        // Computed once here and reused by every report thread and download request for this view.
        this.userAgent = QuadUtil.getUserAgent(this.activity);
        this.adListener = listener;
        this.adSize = adSize;
        // State 1 allows onAdShowed and onAdClick to send reports.
        this.state = 1;
        try {
            // Only the first entry of ads is used. A missing or empty ads array throws and is
            // reported through Primer with 502, and the view gets no children.
            adItem = adJson.getJSONArray("ads").getJSONObject(0);
            // optInt returns 0 when action_type is missing, so such an entry takes the deep link
            // path in onAdClick.
            actionType = adItem.optInt("action_type");
            // The style comes from the top level of the response, not from the ad entry.
            nativeStyle = adJson.optInt("ns");
        } catch (JSONException e) {
            quadInfo.Primer(502, "广告请求失败");
            return;
        }
        try {
            // image_url must be a JSON array or getJSONArray throws into the catch below; an empty
            // array gives an empty image URL through optString(0). A missing title, desc or icon
            // becomes "", and a missing adw or adh becomes 0. getview returns this same object, so
            // the result can be ignored.
            getview(adItem.getJSONArray("image_url").optString(0), adItem.optString("title"), adItem.optString("desc"), adItem.optString("icon"), adItem.optInt("adw"), adItem.optInt("adh"), nativeStyle, actionType);
        } catch (JSONException e) {
            quadInfo.Primer(502, "广告请求失败");
        }
    }

    /*
    自定义广告
    */
    public View getview(String fullImg, String title, String description, String icon, int adw, int adh, int showStyle, int actionType) {

        // 图片地址写入HTML前先转义
        if (fullImg != null) {
            // htmlEncode turns &, <, >, and both kinds of quote into entities, so the URL cannot
            // end the double-quoted style attribute it is placed in below.
            fullImg = TextUtils.htmlEncode(fullImg);
        }

        // resW and resH become the root's LayoutParams, where -1 and -2 act as MATCH_PARENT and
        // WRAP_CONTENT. w and h are the image area in pixels. Styles 1, 2 and 5 use them as
        // computed below; styles 3, 4, 6 and 7 set their own.
        int resW = 0;
        int resH = 0;
        // The root gets 10 dp of padding on each side, so 2 × 10 dp is taken from the width to fit
        // the image inside it.
        int padding = 10;
        double h = 0;
        double w = 0;
        // Image ratio as height over width, so w * bili gives a height and h / bili a width. With
        // adw 640 and adh 360 it is 0.5625. Because the division is in double, adw 0 gives
        // Infinity (NaN when adh is also 0), and the later (int) casts turn those into
        // Integer.MAX_VALUE and 0.
        double bili = Double.valueOf(adh) / adw;
        // Fill width: the image is the screen width minus 20 dp. On a 1080 px screen where
        // dip2px(activity, 20) returns 60, w is 1020. With bili 0.5625, h is 573.75, which the
        // (int) casts later cut to 573.
        if (adSize.getWidth() == -1) {
            //宽充满
            resW = -1;
            w = QuadUtil.getScreenWidth(activity) - QuadUtil.dip2px(activity, padding * 2);
            // Adaptive height: the root wraps its content, and the image height follows the ratio.
            if (adSize.getHeight() == -2) {
                //高自适应
                resH = -2;
                h = w * bili;
            } else {
                //高固定
                resH = QuadUtil.dip2px(activity, adSize.getHeight());
                // With a fixed root height, the image height still comes from the width and ratio,
                // not from the fixed height. So the image can be taller or shorter than the root,
                // and the root's size wins.
                h = QuadUtil.getScreenWidth(activity) - QuadUtil.dip2px(activity, padding * 2);

                h = h * bili;
            }
        } else {
            //宽不充满,小于设备宽
            if (QuadUtil.dip2px(activity, adSize.getWidth()) < QuadUtil.getScreenWidth(activity)) {
                // A width in dp narrower than the screen is used as given. A width at or above the
                // screen width goes to the last branch and is treated as fill.
                resW = QuadUtil.dip2px(activity, adSize.getWidth());
                w = resW - QuadUtil.dip2px(activity, padding * 2);
                if (adSize.getHeight() == -2) {
                    //高自适应
                    resH = -2;
                    h = w * bili;
                } else {
                    //高固定
                    resH = QuadUtil.dip2px(activity, adSize.getHeight());
                    h = resW - QuadUtil.dip2px(activity, padding * 2);
                    h = h * bili;
                }
            } else {
                // Too wide for the screen: the same sizes as the fill-width branch.
                resW = -1;
                w = QuadUtil.getScreenWidth(activity) - QuadUtil.dip2px(activity, padding * 2);
                if (adSize.getHeight() == -2) {
                    //高自适应
                    resH = -2;
                    h = w * bili;
                } else {
                    //高固定
                    resH = QuadUtil.dip2px(activity, adSize.getHeight());
                    h = QuadUtil.getScreenWidth(activity) - QuadUtil.dip2px(activity, padding * 2);

                    h = h * bili;
                }
            }
        }


        // Style 1 puts the image at the top, the description under it, and a row with the title on
        // the left and the close mark on the right under that.
        if (showStyle == 1) {

            RelativeLayout.LayoutParams rl;
            // LinearLayout params on the root fit a LinearLayout container. If the host adds this
            // view with params of its own, those replace these.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resW, resH);
            setLayoutParams(lp);
            // The 10 dp on each side matches the 20 dp taken from w above, so the image fits
            // exactly within the padding.
            setPadding(QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 10));
            setBackgroundColor(Color.WHITE);

            RelativeLayout mainContent = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rl_1 = new RelativeLayout.LayoutParams((int) w, (int) h);
            mainContent.setLayoutParams(rl_1);
            // The description row's BELOW rule refers to 1006, so this id is how the text is
            // placed under the image.
            mainContent.setId(1006);

            WebView web_0 = new WebView(activity);

            RelativeLayout.LayoutParams rl_2 = new RelativeLayout.LayoutParams((int) w, (int) h);
            rl_2.setMargins(0, 0, 0, 0);
            web_0.setLayoutParams(rl_2);
            web_0.setId(1000);

            web_0.setHorizontalScrollBarEnabled(false);
            web_0.setVerticalScrollBarEnabled(false);
            // The page is one background image, and these settings fit it to the view with zoom
            // turned off and no scroll bars.
            WebSettings set = web_0.getSettings();
            set.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
            set.setUseWideViewPort(true);//将图片调整到适合webView的大小
            set.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            set.setJavaScriptEnabled(true); //支持js
            set.setAllowFileAccess(true); //设置可以访问文件
            set.setBuiltInZoomControls(false);
            set.setSupportZoom(false);
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //根据不同的分辨率设置不一样的显示大小
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            // densityDpi 240, 320 and 213 select FAR, 120 selects CLOSE, and 160 or any value not
            // listed selects MEDIUM. The same table is repeated in every style.
            if (densityDpi == 240) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 160) {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (densityDpi == 120) {
                set.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (densityDpi == 320) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 213) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            web_0.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The image is a CSS background with size contain, centred and not repeated. It keeps
            // its ratio inside the w × h box, with empty bands on two sides when the box ratio
            // differs. overflow hidden stops the page from scrolling.
            String url = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style type=\"text/css\">html,body{overflow:hidden;width:100%;height:100%;margin:0;padding:0;}body{background-size:contain;background-position:center;background-repeat:no-repeat;}</style></head><body style=\"background-image:url(" + fullImg + ")\"></body></html>";
            web_0.loadDataWithBaseURL("about:blank", url, "text/html", "utf-8", null);

            // The label is anchored to the bottom-right corner of mainContent, over the image.
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.setMargins(0, QuadUtil.dip2px(activity, 2), 0, 0);

            TextView ad = new TextView(activity);
            ad.setLayoutParams(rl);
            ad.setTextSize(10);
            ad.setId(1003);
            ad.setTextColor(0xff212121);
            ad.setText("广告");
            ad.setPadding(6, 3, 6, 3);
            ad.setBackgroundColor(0x95999999);

            // A transparent view the size of the image. It is added last to mainContent so it lies
            // above the WebView and label and takes their touches, so the WebView itself gets no
            // taps.
            View clickelem = new View(activity);

            RelativeLayout.LayoutParams rl_view = new RelativeLayout.LayoutParams((int) w, (int) h);
            clickelem.setLayoutParams(rl_view);
            clickelem.setBackgroundColor(0x00000000);

            clickelem.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_DOWN only stores the position. MOVE and CANCEL events are ignored, so
                    // a cancelled gesture leaves the old down position in place.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 获取按下时的坐标
                        touchDownX = (int) event.getX();
                        touchDownY = (int) event.getY();
                    }
                    // ACTION_UP ends the gesture and decides whether it counts as a click.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 只有抬起坐标在view内才认定为广告点击
                        touchUpX = (int) event.getX();
                        touchUpY = (int) event.getY();
                        // 检测抬起坐标是否在view的坐标范围内
                        if (touchUpX > 0 && touchUpY > 0) {
                            // Only positive coordinates count: a release at x or y 0, or to the
                            // left of or above the view, is dropped. A release past the right or
                            // bottom edge still counts. The coordinates go to onAdClick as decimal
                            // strings, for example "312".
                            onAdClick(activity, QuadNativeView.this, String.valueOf(touchDownX), String.valueOf(touchDownY), String.valueOf(touchUpX), String.valueOf(touchUpY));
                            // 如果有广告接口传入广告回调接口，则响应此回调
                            if (adListener != null) {
                                adListener.onAdClick();
                            }
                            // Clearing the release point means a later event cannot reuse these
                            // values.
                            touchUpX = 0;
                            touchUpY = 0;

                        }
                    }
                    // Returning true consumes every event, including ones that are not clicks, so
                    // the root's own listener never sees touches on the image.
                    return true;
                }
            });

            // Order of addView sets stacking in a RelativeLayout: the WebView is at the bottom,
            // the label above it, and the click overlay on top.
            mainContent.addView(web_0, rl_2);

            mainContent.addView(ad, rl);

            mainContent.addView(clickelem, rl_view);

            //标题
            TextView title_1 = new TextView(activity);
            // rl_2 is now a new object for the description. The old params object stays attached
            // to the WebView, so reusing the name does not move the image.
            rl_2 = new RelativeLayout.LayoutParams((int) w, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_2.setMargins(0, QuadUtil.dip2px(activity, 6), 0, 0);

            //指定这个模块在父模块的父模块中参照的模块
            rl_2.addRule(RelativeLayout.BELOW, 1006);
            title_1.setLayoutParams(rl_2);
            title_1.setTextSize(14);
            title_1.setId(1001);
            title_1.setTextColor(0xff212121);
            title_1.setEllipsize(TextUtils.TruncateAt.END);
            // title_1 shows the description and ad_0 below it shows the title, so the field names
            // and the text they hold are swapped.
            title_1.setText(description);

            TextView ad_0 = new TextView(activity);
            // Fixed at 200 dp and one line, so a long title is cut at that width whatever the card
            // width.
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(QuadUtil.dip2px(activity, 200),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            r.addRule(RelativeLayout.BELOW, 1001);
            r.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            r.setMargins(0, QuadUtil.dip2px(activity, 4), 0, 0);
            ad_0.setLayoutParams(r);
            ad_0.setTextSize(12);
            ad_0.setId(1002);
            ad_0.setLines(1);
            ad_0.setTextColor(0xff919191);
            ad_0.setText(title);

            // The close mark sits in the same row as the title, at the right edge under the
            // description.
            TextView close = new TextView(activity);
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.BELOW, 1001);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            close.setTextSize(14);
            close.setId(1007);
            close.setPadding(QuadUtil.dip2px(activity, 5), QuadUtil.dip2px(activity, 2), QuadUtil.dip2px(activity, 5), QuadUtil.dip2px(activity, 5));
            close.setLayoutParams(rl);

            close.setText("✕");
            close.setTextColor(0xff919191);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // GONE hides the card and frees its space in the parent. The WebView is not
                    // destroyed and the listener is not told.
                    QuadNativeView.this.setVisibility(GONE);
                }
            });
            // RelativeLayout resolves BELOW rules by id, not by add order, so the description can
            // be added before the image it sits under.
            addView(title_1, rl_2);
            addView(mainContent, rl_1);
            addView(ad_0, r);
            addView(close, rl);

        } else if (showStyle == 2) {

            // Style 2 uses the same parts as style 1, but with the description on top, the image
            // under it, and the title and close row under the image.
            RelativeLayout.LayoutParams rl;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resW, resH);
            setLayoutParams(lp);
            setPadding(QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 10));
            setBackgroundColor(Color.WHITE);

            //标题
            TextView title_1 = new TextView(activity);
            // The 6 dp bottom margin keeps a gap between the description and the image below it.
            RelativeLayout.LayoutParams rl_2 = new RelativeLayout.LayoutParams((int) w, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_2.setMargins(0, 0, 0, QuadUtil.dip2px(activity, 6));

            title_1.setLayoutParams(rl_2);
            title_1.setTextSize(14);
            title_1.setId(1001);
            title_1.setTextColor(0xff212121);
            title_1.setEllipsize(TextUtils.TruncateAt.END);
            title_1.setText(description);

            WebView web_0 = new WebView(activity);

            RelativeLayout mainContent = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rl_1 = new RelativeLayout.LayoutParams((int) w, (int) h);
            // The image block is placed under the description (1001), the reverse of style 1.
            rl_1.addRule(RelativeLayout.BELOW, 1001);
            rl_1.setMargins(0, 0, 0, QuadUtil.dip2px(activity, 2));
            mainContent.setLayoutParams(rl_1);
            mainContent.setId(1006);

            // The WebView gets its own params, without a BELOW rule, so inside mainContent it
            // starts at the top-left corner.
            RelativeLayout.LayoutParams rl_2_1 = new RelativeLayout.LayoutParams((int) w, (int) h);
            rl_2_1.setMargins(0, 0, 0, 0);
            web_0.setLayoutParams(rl_2_1);
            web_0.setId(1000);

            web_0.setHorizontalScrollBarEnabled(false);
            web_0.setVerticalScrollBarEnabled(false);
            WebSettings set = web_0.getSettings();
            set.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
            set.setUseWideViewPort(true);//将图片调整到适合webView的大小
            set.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            set.setJavaScriptEnabled(true); //支持js
            set.setAllowFileAccess(true); //设置可以访问文件
            set.setBuiltInZoomControls(false);
            set.setSupportZoom(false);
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //根据不同的分辨率设置不一样的显示大小
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            if (densityDpi == 240) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 160) {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (densityDpi == 120) {
                set.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (densityDpi == 320) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 213) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            web_0.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            String url = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style type=\"text/css\">html,body{overflow:hidden;width:100%;height:100%;margin:0;padding:0;}body{background-size:contain;background-position:center;background-repeat:no-repeat;}</style></head><body style=\"background-image:url(" + fullImg + ")\"></body></html>";
            web_0.loadDataWithBaseURL("about:blank", url, "text/html", "utf-8", null);

            TextView ad = new TextView(activity);
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.setMargins(0, QuadUtil.dip2px(activity, 2), 0, 0);
            ad.setLayoutParams(rl);
            ad.setTextSize(10);
            ad.setId(1003);
            ad.setTextColor(0xff212121);
            ad.setText("广告");
            ad.setPadding(6, 3, 6, 3);
            ad.setBackgroundColor(0x95999999);

            View clickelem = new View(activity);

            RelativeLayout.LayoutParams rl_view = new RelativeLayout.LayoutParams((int) w, (int) h);
            clickelem.setLayoutParams(rl_view);
            clickelem.setBackgroundColor(0x00000000);

            clickelem.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 获取按下时的坐标
                        touchDownX = (int) event.getX();
                        touchDownY = (int) event.getY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 只有抬起坐标在view内才认定为广告点击
                        touchUpX = (int) event.getX();
                        touchUpY = (int) event.getY();
                        // 检测抬起坐标是否在view的坐标范围内
                        if (touchUpX > 0 && touchUpY > 0) {
                            onAdClick(activity, QuadNativeView.this, String.valueOf(touchDownX), String.valueOf(touchDownY), String.valueOf(touchUpX), String.valueOf(touchUpY));
                            // 如果有广告接口传入广告回调接口，则响应此回调
                            if (adListener != null) {
                                adListener.onAdClick();
                            }
                            touchUpX = 0;
                            touchUpY = 0;

                        }
                    }
                    return true;
                }
            });


            // Same stacking as style 1: the transparent overlay, added last, is the only part of
            // the image block that receives touches.
            mainContent.addView(web_0, rl_2_1);


            mainContent.addView(ad, rl);

            mainContent.addView(clickelem, rl_view);


            TextView title2 = new TextView(activity);
            // Spans the image width. With ALIGN_PARENT_LEFT and no right anchor, the close mark on
            // the right can overlap a long title.
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams((int) w, RelativeLayout.LayoutParams.WRAP_CONTENT);
            r.addRule(RelativeLayout.BELOW, 1006);
            r.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            r.setMargins(0, QuadUtil.dip2px(activity, 4), 0, 0);
            title2.setLayoutParams(r);
            title2.setTextSize(12);
            title2.setId(1002);
            title2.setLines(1);
            title2.setTextColor(0xff919191);
            title2.setText(title);

            TextView close = new TextView(activity);
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.BELOW, 1006);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            close.setTextSize(14);
            close.setId(1007);
            close.setPadding(QuadUtil.dip2px(activity, 5), QuadUtil.dip2px(activity, 2), QuadUtil.dip2px(activity, 5), QuadUtil.dip2px(activity, 5));
            close.setLayoutParams(rl);

            close.setText("✕");
            close.setTextColor(0xff919191);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuadNativeView.this.setVisibility(GONE);
                }
            });

            // The close mark and the title both sit below 1006, so they share one row under the
            // image.
            addView(title_1, rl_2);

            addView(mainContent, rl_1);

            addView(title2, r);
            addView(close, rl);

        } else if (showStyle == 3) {

            // Style 3 is a small image on the left with the texts on its right. Fill width with
            // adaptive height fixes the card at 90 dp and the image at 120 × 80 dp, so the 5 dp
            // top and bottom padding set below fills the rest.
            if (adSize.getWidth() == -1) {
                //宽充满
                resW = -1;
                if (adSize.getHeight() == -2) {
                    //自适应
                    resH = QuadUtil.dip2px(activity, 90);
                    w = QuadUtil.dip2px(activity, 120);
                    h = QuadUtil.dip2px(activity, 80);
                } else {
                    //高固定
                    resH = QuadUtil.dip2px(activity, adSize.getHeight());
                    // With a fixed card height, the image is the card height minus 10 dp of
                    // padding, and the width follows the ratio. For example, with resH 300,
                    // dip2px(activity, 10) 30 and bili 0.75, h is 270 and w is 360.
                    h = resH - QuadUtil.dip2px(activity, 10);
                    w = h / bili;
                }
            } else {
                //宽不充满
                if (QuadUtil.dip2px(activity, adSize.getWidth()) < QuadUtil.getScreenWidth(activity)) {
                    //宽不充满,小于设备宽
                    resW = QuadUtil.dip2px(activity, adSize.getWidth());
                    // Narrower than the screen: the 120 dp image width is scaled by the card's
                    // share of the screen. A 540 px card on a 1080 px screen, where
                    // dip2px(activity, 120) is 360, gives w 180 and h 180 × bili. A fixed height
                    // here sets only the card, not the image.
                    if (adSize.getHeight() == -2) {
                        //高自适应
                        resH = -2;
                        w = (Double.valueOf(resW) / QuadUtil.getScreenWidth(activity)) * QuadUtil.dip2px(activity, 120);
                        h = w * bili;
                    } else {
                        //高固定
                        resH = QuadUtil.dip2px(activity, adSize.getHeight());
                        w = (Double.valueOf(resW) / QuadUtil.getScreenWidth(activity)) * QuadUtil.dip2px(activity, 120);
                        h = w * bili;
                    }
                } else {
                    //宽不充满,大于设备宽,默认当做宽充满
                    resW = -1;
                    // Too wide for the screen: the same sizes as fill width.
                    if (adSize.getHeight() == -2) {
                        //自适应
                        resH = QuadUtil.dip2px(activity, 90);
                        w = QuadUtil.dip2px(activity, 120);
                        h = QuadUtil.dip2px(activity, 80);
                    } else {
                        //高固定
                        resH = QuadUtil.dip2px(activity, adSize.getHeight());
                        h = resH - QuadUtil.dip2px(activity, 10);
                        w = h / bili;
                    }
                }
            }

            RelativeLayout.LayoutParams rl;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resW, resH);
            setLayoutParams(lp);
            // Vertical padding is 5 dp, half the horizontal 10 dp, and matches the 10 dp taken
            // from resH in the fixed-height case.
            setPadding(QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 5), QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 5));
            setBackgroundColor(Color.WHITE);

            WebView web_0 = new WebView(activity);
            RelativeLayout mainContent = new RelativeLayout(activity);
            // mainContentPar has no position rule, so the image sits at the top-left inside the
            // padding. The texts are anchored to its right edge through id 1006.
            RelativeLayout.LayoutParams mainContentPar = new RelativeLayout.LayoutParams((int) w, (int) h);
            mainContentPar.setMargins(0, 0, 0, 0);

            mainContent.setLayoutParams(mainContentPar);
            mainContent.setId(1006);

            RelativeLayout.LayoutParams rl_2 = new RelativeLayout.LayoutParams((int) w, (int) h);
            rl_2.setMargins(0, 0, 0, 0);
            web_0.setLayoutParams(rl_2);
            web_0.setId(1000);

            web_0.setHorizontalScrollBarEnabled(false);
            web_0.setVerticalScrollBarEnabled(false);
            WebSettings set = web_0.getSettings();
            set.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
            set.setUseWideViewPort(true);//将图片调整到适合webView的大小
            set.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            set.setJavaScriptEnabled(true); //支持js
            set.setAllowFileAccess(true); //设置可以访问文件
            set.setBuiltInZoomControls(false);
            set.setSupportZoom(false);
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //根据不同的分辨率设置不一样的显示大小
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            if (densityDpi == 240) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 160) {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (densityDpi == 120) {
                set.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (densityDpi == 320) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 213) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            web_0.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            String url = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style type=\"text/css\">html,body{overflow:hidden;width:100%;height:100%;margin:0;padding:0;}body{background-size:contain;background-position:center;background-repeat:no-repeat;}</style></head><body style=\"background-image:url(" + fullImg + ")\"></body></html>";
            web_0.loadDataWithBaseURL("about:blank", url, "text/html", "utf-8", null);

            TextView ad = new TextView(activity);
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The label is anchored to the image's bottom-right corner with no margin.
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.setMargins(0, 0, 0, 0);
            ad.setLayoutParams(rl);
            ad.setTextSize(10);
            ad.setId(1003);
            ad.setTextColor(0xff212121);
            ad.setText("广告");
            ad.setPadding(6, 3, 6, 3);
            ad.setBackgroundColor(0x95999999);


            View clickelem = new View(activity);

            RelativeLayout.LayoutParams rl_view = new RelativeLayout.LayoutParams((int) w, (int) h);
            clickelem.setLayoutParams(rl_view);
            clickelem.setBackgroundColor(0x00000000);

            clickelem.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 获取按下时的坐标
                        touchDownX = (int) event.getX();
                        touchDownY = (int) event.getY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 只有抬起坐标在view内才认定为广告点击
                        touchUpX = (int) event.getX();
                        touchUpY = (int) event.getY();
                        // 检测抬起坐标是否在view的坐标范围内
                        if (touchUpX > 0 && touchUpY > 0) {
                            onAdClick(activity, QuadNativeView.this, String.valueOf(touchDownX), String.valueOf(touchDownY), String.valueOf(touchUpX), String.valueOf(touchUpY));
                            // 如果有广告接口传入广告回调接口，则响应此回调
                            if (adListener != null) {
                                adListener.onAdClick();
                            }
                            touchUpX = 0;
                            touchUpY = 0;

                        }
                    }
                    return true;
                }
            });


            mainContent.addView(web_0, rl_2);


            mainContent.addView(ad, rl);

            mainContent.addView(clickelem, rl_view);


            TextView title_1 = new TextView(activity);
            rl_2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // MATCH_PARENT with RIGHT_OF fills the space right of the image. The 6 dp left margin
            // keeps the text off the image.
            rl_2.setMargins(QuadUtil.dip2px(activity, 6), QuadUtil.dip2px(activity, 5), 0, 0);
            //指定这个模块在父模块的父模块中参照的模块
            rl_2.addRule(RelativeLayout.RIGHT_OF, 1006);
            title_1.setLayoutParams(rl_2);
            title_1.setTextSize(14);
            title_1.setId(1001);
            title_1.setTextColor(0xff212121);
            // Capped at three lines with an ellipsis so the description fits next to the image.
            title_1.setMaxLines(3);
            title_1.setEllipsize(TextUtils.TruncateAt.END);
            title_1.setText(description);

            TextView ad_0 = new TextView(activity);
            // 160 dp wide, pinned to the card's bottom edge to the right of the image.
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(QuadUtil.dip2px(activity, 160), RelativeLayout.LayoutParams.WRAP_CONTENT);
            r.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            r.addRule(RelativeLayout.RIGHT_OF, 1006);
            r.setMargins(QuadUtil.dip2px(activity, 6), 0, 0, QuadUtil.dip2px(activity, 5));
            ad_0.setLayoutParams(r);
            ad_0.setTextSize(12);
            ad_0.setId(1002);
            ad_0.setLines(1);
            ad_0.setTextColor(0xff919191);
            ad_0.setText(title);

            TextView close = new TextView(activity);
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The close mark takes the card's bottom-right corner, on the same bottom line as the
            // title.
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            close.setTextSize(14);
            close.setId(1007);
            close.setPadding(QuadUtil.dip2px(activity, 5), QuadUtil.dip2px(activity, 2), QuadUtil.dip2px(activity, 5), QuadUtil.dip2px(activity, 5));
            close.setLayoutParams(rl);

            close.setText("✕");
            close.setTextColor(0xff919191);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuadNativeView.this.setVisibility(GONE);
                }
            });

            // Params are passed again on add, so each child keeps the rules set above.
            addView(mainContent, mainContentPar);

            addView(title_1, rl_2);

            addView(ad_0, r);

            addView(close, rl);
        } else if (showStyle == 4) {

            int titlePadding = 0;

            // Style 4 mirrors style 3, with the image on the right and the texts on the left. Its
            // size cases use the same numbers as style 3.
            if (adSize.getWidth() == -1) {
                //宽充满
                resW = -1;
                if (adSize.getHeight() == -2) {
                    //自适应
                    resH = QuadUtil.dip2px(activity, 90);
                    w = QuadUtil.dip2px(activity, 120);
                    h = QuadUtil.dip2px(activity, 80);
                } else {
                    //高固定
                    resH = QuadUtil.dip2px(activity, adSize.getHeight());
                    h = resH - QuadUtil.dip2px(activity, 10);
                    w = h / bili;
                }
            } else {
                //宽不充满
                if (QuadUtil.dip2px(activity, adSize.getWidth()) < QuadUtil.getScreenWidth(activity)) {
                    //宽不充满,小于设备宽
                    resW = QuadUtil.dip2px(activity, adSize.getWidth());
                    titlePadding = QuadUtil.dip2px(activity, 20);
                    if (adSize.getHeight() == -2) {
                        //高自适应
                        resH = -2;
                        w = (Double.valueOf(resW) / QuadUtil.getScreenWidth(activity)) * QuadUtil.dip2px(activity, 120);
                        h = w * bili;
                    } else {
                        //高固定
                        resH = QuadUtil.dip2px(activity, adSize.getHeight());
                        w = (Double.valueOf(resW) / QuadUtil.getScreenWidth(activity)) * QuadUtil.dip2px(activity, 120);
                        h = w * bili;
                    }
                } else {
                    //宽不充满,大于设备宽,默认当做宽充满
                    resW = -1;
                    if (adSize.getHeight() == -2) {
                        //自适应
                        resH = QuadUtil.dip2px(activity, 90);
                        w = QuadUtil.dip2px(activity, 120);
                        h = QuadUtil.dip2px(activity, 80);
                    } else {
                        //高固定
                        resH = QuadUtil.dip2px(activity, adSize.getHeight());
                        h = resH - QuadUtil.dip2px(activity, 10);
                        w = h / bili;
                    }
                }
            }

            RelativeLayout.LayoutParams rl;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resW, resH);
            setLayoutParams(lp);
            setPadding(QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 5), QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 5));
            setBackgroundColor(Color.WHITE);

            WebView web_0 = new WebView(activity);

            // The WebView is a direct child of the card, aligned right, with no wrapping block, so
            // the text and close rules refer to its id 1000.
            RelativeLayout.LayoutParams rl_2 = new RelativeLayout.LayoutParams((int) w, (int) h);
            rl_2.setMargins(0, 0, 0, 0);
            rl_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            web_0.setLayoutParams(rl_2);
            web_0.setId(1000);

            web_0.setHorizontalScrollBarEnabled(false);
            web_0.setVerticalScrollBarEnabled(false);
            WebSettings set = web_0.getSettings();
            set.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
            set.setUseWideViewPort(true);//将图片调整到适合webView的大小
            set.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            set.setJavaScriptEnabled(true); //支持js
            set.setAllowFileAccess(true); //设置可以访问文件
            set.setBuiltInZoomControls(false);
            set.setSupportZoom(false);
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //根据不同的分辨率设置不一样的显示大小
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            if (densityDpi == 240) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 160) {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (densityDpi == 120) {
                set.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (densityDpi == 320) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 213) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            web_0.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            String url = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style type=\"text/css\">html,body{overflow:hidden;width:100%;height:100%;margin:0;padding:0;}body{background-size:contain;background-position:center;background-repeat:no-repeat;}</style></head><body style=\"background-image:url(" + fullImg + ")\"></body></html>";
            web_0.loadDataWithBaseURL("about:blank", url, "text/html", "utf-8", null);


            TextView title_1 = new TextView(activity);
            // MATCH_PARENT with LEFT_OF 1000 fills the space left of the image. The 8 dp right
            // margin keeps the text off it.
            RelativeLayout.LayoutParams rl_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_1.setMargins(0, QuadUtil.dip2px(activity, 2), QuadUtil.dip2px(activity, 8), 0);
            //指定这个模块在父模块的父模块中参照的模块
            rl_1.addRule(RelativeLayout.LEFT_OF, 1000);
            title_1.setLayoutParams(rl_1);
            title_1.setTextSize(14);
            title_1.setId(1001);
            title_1.setTextColor(0xff212121);
            title_1.setMaxLines(3);
            title_1.setEllipsize(TextUtils.TruncateAt.END);
            title_1.setText(description);

            TextView ad = new TextView(activity);
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Unlike style 3, the label is a child of the card and is anchored to the card's
            // bottom-right corner, not to the image.
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.setMargins(QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 2), 0, QuadUtil.dip2px(activity, 5));
            ad.setLayoutParams(rl);
            ad.setTextSize(10);
            ad.setId(1003);
            ad.setTextColor(0xff212121);
            ad.setText("广告");
            ad.setPadding(6, 3, 6, 3);
            ad.setBackgroundColor(0x95999999);


            // The title is fixed at 160 dp and one line, at the card's bottom-left.
            TextView ad_0 = new TextView(activity);
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(QuadUtil.dip2px(activity, 160), RelativeLayout.LayoutParams.WRAP_CONTENT);
            r.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            r.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            r.setMargins(0, 0, 0, QuadUtil.dip2px(activity, 2));

            ad_0.setLayoutParams(r);
            ad_0.setTextSize(12);
            ad_0.setId(1002);
            ad_0.setLines(1);
            ad_0.setTextColor(0xff919191);
            ad_0.setText(title);

            View clickelem = new View(activity);

            // The overlay spans the full card width and 90 dp from the top, so it covers the image
            // and the texts. It is added after them and takes their touches. Only the close mark,
            // added after it, lies above it.
            RelativeLayout.LayoutParams rl_view = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, QuadUtil.dip2px(activity, 90));
            clickelem.setLayoutParams(rl_view);
            clickelem.setBackgroundColor(0x00000000);

            clickelem.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 获取按下时的坐标
                        touchDownX = (int) event.getX();
                        touchDownY = (int) event.getY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 只有抬起坐标在view内才认定为广告点击
                        touchUpX = (int) event.getX();
                        touchUpY = (int) event.getY();
                        // 检测抬起坐标是否在view的坐标范围内
                        if (touchUpX > 0 && touchUpY > 0) {
                            onAdClick(activity, QuadNativeView.this, String.valueOf(touchDownX), String.valueOf(touchDownY), String.valueOf(touchUpX), String.valueOf(touchUpY));
                            // 如果有广告接口传入广告回调接口，则响应此回调
                            if (adListener != null) {
                                adListener.onAdClick();
                            }
                            touchUpX = 0;
                            touchUpY = 0;

                        }
                    }
                    return true;
                }
            });

            // Placed at the bottom, just left of the image. Because it is added last, taps on it
            // close the card and do not reach the overlay.
            TextView close = new TextView(activity);
            RelativeLayout.LayoutParams rl_close = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_close.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_close.addRule(RelativeLayout.LEFT_OF, 1000);
            close.setTextSize(14);
            close.setId(1007);
            close.setPadding(QuadUtil.dip2px(activity, 5), QuadUtil.dip2px(activity, 4), QuadUtil.dip2px(activity, 5), QuadUtil.dip2px(activity, 8));
            close.setLayoutParams(rl_close);

            close.setText("✕");
            close.setTextColor(0xff919191);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuadNativeView.this.setVisibility(GONE);
                }
            });

            // In this style, add order sets stacking across the whole card, not only inside an
            // image block.
            addView(web_0, rl_2);

            addView(title_1, rl_1);

            addView(ad, rl);
            addView(ad_0, r);

            addView(clickelem, rl_view);

            addView(close, rl_close);
        } else if (showStyle == 5) {
            // QuadUtil.getBitmap runs on its own thread, which then sets the loaded icon on the UI
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // getBitmap can return null. The runnable below then sets nothing, and the
                    // icon view stays empty.
                    iconBitmap = QuadUtil.getBitmap(icon);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // findViewById(1004) searches this card's tree, so it finds the icon
                            // only after getview has added iconlayout.
                            if (iconBitmap != null) {
                                ((AdIconView) findViewById(1004)).setImageBitmap(iconBitmap);
                            }
                        }
                    });
                }
            }).start();

            // Style 5 keeps the resW, resH and h worked out at the top of getview.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resW, resH);
            setLayoutParams(lp);
            setPadding(QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 10), QuadUtil.dip2px(activity, 10));
            setBackgroundColor(Color.WHITE);

            RelativeLayout.LayoutParams rl;

            //icon布局
            RelativeLayout iconlayout = new RelativeLayout(activity);
            // The 30 dp header row holds the icon and the title. Its id 1005 anchors the
            // description below it.
            RelativeLayout.LayoutParams rl_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, QuadUtil.dip2px(activity, 30));

            iconlayout.setLayoutParams(rl_3);
            iconlayout.setId(1005);

            AdIconView adIconView = new AdIconView(activity);
            // The icon is 30 × 30 dp, the full height of the header row.
            adIconView.setIconWidth(QuadUtil.dip2px(activity, 30));
            adIconView.setIconHeight(QuadUtil.dip2px(activity, 30));
            RelativeLayout.LayoutParams adiconrl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            adIconView.setId(1004);
            adiconrl.setMargins(0, QuadUtil.dip2px(activity, 5), 0, QuadUtil.dip2px(activity, 5));
            adIconView.setLayoutParams(new RelativeLayout.LayoutParams(QuadUtil.dip2px(activity, 30), QuadUtil.dip2px(activity, 30)));


            // In this style the title sits beside the icon, centred on it vertically, and the
            // description goes under the header.
            TextView title_0 = new TextView(activity);
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(QuadUtil.dip2px(activity, 160),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            r.addRule(RelativeLayout.CENTER_VERTICAL);
            r.addRule(RelativeLayout.RIGHT_OF, 1004);
            r.setMargins(QuadUtil.dip2px(activity, 10), 0, 0, QuadUtil.dip2px(activity, 5));
            title_0.setLayoutParams(r);
            title_0.setTextSize(14);
            title_0.setId(1002);
            title_0.setLines(1);
            title_0.setTextColor(0xff919191);
            title_0.setText(title);

            iconlayout.addView(adIconView);
            iconlayout.addView(title_0);


            TextView title_1 = new TextView(activity);
            RelativeLayout.LayoutParams rl_2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_2.setMargins(0, QuadUtil.dip2px(activity, 10), 0, QuadUtil.dip2px(activity, 6));
            //指定这个模块在父模块的父模块中参照的模块
            title_1.setLayoutParams(rl_2);
            // The rule is added after setLayoutParams, but it changes the same params object, so
            // it still applies when the view is laid out.
            rl_2.addRule(RelativeLayout.BELOW, 1005);
            title_1.setTextSize(14);
            title_1.setId(1001);
            title_1.setTextColor(0xff212121);
            title_1.setEllipsize(TextUtils.TruncateAt.END);
            title_1.setText(description);


            int showimgW = QuadUtil.getScreenWidth(activity);
            showimgW = showimgW - QuadUtil.dip2px(activity, 20);

            // The image height is the shared h from the top of getview. Its width is MATCH_PARENT,
            // so for a fill-width card the two fit the ratio.
            double showimgH = h;
            RelativeLayout round = new RelativeLayout(activity);
            RelativeLayout.LayoutParams roundRl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) showimgH);
            // The image block goes under the description (1001) and keeps id 1006 for the button's
            // BELOW rule.
            roundRl.addRule(RelativeLayout.BELOW, 1001);
            round.setLayoutParams(roundRl);
            round.setId(1006);

            WebView web_0 = new WebView(activity);
            RelativeLayout.LayoutParams rl_2_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) showimgH);
            rl_2_1.setMargins(0, 0, 0, 0);
            web_0.setLayoutParams(rl_2_1);
            web_0.setId(1000);


            web_0.setHorizontalScrollBarEnabled(false);
            web_0.setVerticalScrollBarEnabled(false);
            WebSettings set = web_0.getSettings();
            set.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
            set.setUseWideViewPort(true);//将图片调整到适合webView的大小
            set.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            set.setJavaScriptEnabled(true); //支持js
            set.setAllowFileAccess(true); //设置可以访问文件
            set.setBuiltInZoomControls(false);
            set.setSupportZoom(false);
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            //根据不同的分辨率设置不一样的显示大小
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            if (densityDpi == 240) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 160) {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (densityDpi == 120) {
                set.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (densityDpi == 320) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 213) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            web_0.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            String url = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style type=\"text/css\">html,body{overflow:hidden;width:100%;height:100%;margin:0;padding:0;}body{background-size:contain;background-position:center;background-repeat:no-repeat;}</style></head><body style=\"background-image:url(" + fullImg + ")\"></body></html>";

            web_0.loadDataWithBaseURL("about:blank", url, "text/html", "utf-8", null);

            TextView ad = new TextView(activity);
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.addRule(RelativeLayout.LEFT_OF, 1000);
            rl.setMargins(0, 0, 0, 0);

            ad.setLayoutParams(rl);
            ad.setTextSize(10);
            ad.setId(1003);
            ad.setTextColor(0xff212121);
            ad.setText("广告");
            ad.setPadding(6, 3, 6, 3);
            ad.setBackgroundColor(0x95999999);


            // This overlay covers the whole image block. The header, description and button are
            // outside it.
            View clickelem = new View(activity);
            RelativeLayout.LayoutParams rl_view = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) showimgH);
            clickelem.setLayoutParams(rl_view);
            clickelem.setBackgroundColor(0x00000000);

            clickelem.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 获取按下时的坐标
                        touchDownX = (int) event.getX();
                        touchDownY = (int) event.getY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 只有抬起坐标在view内才认定为广告点击
                        touchUpX = (int) event.getX();
                        touchUpY = (int) event.getY();
                        // 检测抬起坐标是否在view的坐标范围内
                        if (touchUpX > 0 && touchUpY > 0) {
                            onAdClick(activity, QuadNativeView.this, String.valueOf(touchDownX), String.valueOf(touchDownY), String.valueOf(touchUpX), String.valueOf(touchUpY));
                            // 如果有广告接口传入广告回调接口，则响应此回调
                            if (adListener != null) {
                                adListener.onAdClick();
                            }
                            touchUpX = 0;
                            touchUpY = 0;

                        }
                    }
                    return true;
                }
            });


            // Same stacking as before: the WebView, the label, then the overlay on top.
            round.addView(web_0, rl_2_1);

            round.addView(ad, rl);

            round.addView(clickelem, rl_view);

            //查看详情按钮

            int detw = QuadUtil.dip2px(activity, 80);
            // A 80 × 30 dp coloured block holding a centred 78 × 28 dp white text box, so (80 −
            // 78) / 2 = 1 dp of colour shows on every side as a border.
            int deth = QuadUtil.dip2px(activity, 30);
            RelativeLayout detailsRoundView = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rlDetRound = new RelativeLayout.LayoutParams(detw, deth);
            rlDetRound.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlDetRound.addRule(RelativeLayout.BELOW, 1006);
            rlDetRound.setMargins(0, QuadUtil.dip2px(activity, 10), 0, 0);

            detailsRoundView.setLayoutParams(rlDetRound);
            detailsRoundView.setBackgroundColor(0xff94afd2);

            RelativeLayout.LayoutParams rlDet = new RelativeLayout.LayoutParams(QuadUtil.dip2px(activity, 78), QuadUtil.dip2px(activity, 28));
            rlDet.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlDet.setMargins(0, 0, 0, 0);

            TextView details = new TextView(activity);
            details.setLayoutParams(rlDet);
            details.setTextSize(14);
            details.setId(1003);
            details.setTextColor(0xff6793d9);
            // actionType 0 shows the view-details text; any other value shows the download text,
            // even though onAdClick acts only on 0 or 1.
            if (actionType == 0) {
                details.setText("查看详情");
            } else {
                details.setText("立即下载");
            }

            details.setGravity(Gravity.CENTER);
            details.setPadding(0, 0, 0, 0);
            details.setBackgroundColor(0xffffffff);

            // The button has no listener of its own. Taps on it reach the root listener below and
            // count as clicks.
            detailsRoundView.addView(details, rlDet);

            // An icon already loaded is set here; one still loading is set by the download thread.
            if (iconBitmap != null) {
                adIconView.setImageBitmap(iconBitmap);
            }

            // Added without params, so iconlayout keeps the MATCH_PARENT × 30 dp params set on it
            // earlier.
            addView(iconlayout);

            addView(round, roundRl);

            addView(title_1, rl_2);

            addView(detailsRoundView, rlDetRound);

        } else if (showStyle == 6 || showStyle == 7) {
            // Styles 6 and 7 show only the image, edge to edge with no padding, plus the label.
            // There are no texts or close mark. Here resH is the actual image height.
            if (adSize.getWidth() == -1) {
                //宽充满
                resW = -1;
                // Fill width with adaptive height uses the full screen width without padding. A
                // 1080 px screen with bili 0.5625 gives 607.5, cut to 607. With a fixed height,
                // the contain background leaves empty bands.
                if (adSize.getHeight() == -2) {
                    //自适应
                    h = QuadUtil.getScreenWidth(activity);
                    h = h * bili;
                    resH = (int) h;
                } else {
                    //高固定
                    resH = QuadUtil.dip2px(activity, adSize.getHeight());
                }
            } else {
                //宽不充满
                if (QuadUtil.dip2px(activity, adSize.getWidth()) < QuadUtil.getScreenWidth(activity)) {
                    //宽不充满,小于设备宽
                    resW = QuadUtil.dip2px(activity, adSize.getWidth());
                    // Narrower than the screen: the height is resW × bili. The -2 set first is
                    // overwritten by the computed value.
                    if (adSize.getHeight() == -2) {
                        //高自适应
                        resH = -2;
                        w = Double.valueOf(resW);
                        h = w * bili;
                        resH = (int) h;
                    } else {
                        //高固定
                        resH = QuadUtil.dip2px(activity, adSize.getHeight());
                    }
                } else {
                    //宽不充满,大于设备宽,默认当做宽充满
                    resW = -1;
                    // Too wide for the screen: the same as fill width.
                    if (adSize.getHeight() == -2) {
                        //自适应
                        h = QuadUtil.getScreenWidth(activity);
                        h = h * bili;
                        resH = (int) h;
                    } else {
                        //高固定
                        resH = QuadUtil.dip2px(activity, adSize.getHeight());
                    }
                }
            }


            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resW, resH);
            setLayoutParams(lp);
            // No padding, so the image reaches the card edges, unlike the other styles.
            setPadding(0, 0, 0, 0);
            setBackgroundColor(Color.WHITE);

            RelativeLayout.LayoutParams rl;

            double imgSizeW = QuadUtil.getScreenWidth(activity);

            // The block, the WebView and the overlay all use resW and resH, so a width of -1 acts
            // as MATCH_PARENT for each of them.
            RelativeLayout round = new RelativeLayout(activity);
            RelativeLayout.LayoutParams roundRl = new RelativeLayout.LayoutParams(resW, resH);

            round.setLayoutParams(roundRl);
            round.setId(1006);


            WebView web_0 = new WebView(activity);
            RelativeLayout.LayoutParams rl_2_1 = new RelativeLayout.LayoutParams(resW, resH);
            rl_2_1.setMargins(0, 0, 0, 0);
            web_0.setLayoutParams(rl_2_1);
            web_0.setId(1000);

            web_0.setHorizontalScrollBarEnabled(false);
            web_0.setVerticalScrollBarEnabled(false);
            WebSettings set = web_0.getSettings();
            set.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
            set.setUseWideViewPort(true);//将图片调整到适合webView的大小
            set.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            set.setJavaScriptEnabled(true); //支持js
            set.setAllowFileAccess(true); //设置可以访问文件
            set.setBuiltInZoomControls(false);
            set.setSupportZoom(false);
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            //根据不同的分辨率设置不一样的显示大小
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            if (densityDpi == 240) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 160) {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (densityDpi == 120) {
                set.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (densityDpi == 320) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 213) {
                set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            web_0.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            String url = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style type=\"text/css\">html,body{overflow:hidden;width:100%;height:100%;margin:0;padding:0;}body{background-size:contain;background-position:center;background-repeat:no-repeat;}</style></head><body style=\"background-image:url(" + fullImg + ")\"></body></html>";

            web_0.loadDataWithBaseURL("about:blank", url, "text/html", "utf-8", null);

            TextView ad = new TextView(activity);
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.addRule(RelativeLayout.LEFT_OF, 1000);
            rl.setMargins(0, 0, 0, 0);

            ad.setLayoutParams(rl);
            ad.setTextSize(10);
            ad.setId(1003);
            ad.setTextColor(0xff212121);
            ad.setText("广告");
            ad.setPadding(6, 3, 6, 3);
            ad.setBackgroundColor(0x95999999);

            // Same size as the image, so every tap on the card goes through this overlay.
            View clickelem = new View(activity);
            RelativeLayout.LayoutParams rl_view = new RelativeLayout.LayoutParams(resW, resH);
            clickelem.setLayoutParams(rl_view);
            clickelem.setBackgroundColor(0x00000000);

            clickelem.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 获取按下时的坐标
                        touchDownX = (int) event.getX();
                        touchDownY = (int) event.getY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 只有抬起坐标在view内才认定为广告点击
                        touchUpX = (int) event.getX();
                        touchUpY = (int) event.getY();
                        // 检测抬起坐标是否在view的坐标范围内
                        if (touchUpX > 0 && touchUpY > 0) {
                            onAdClick(activity, QuadNativeView.this, String.valueOf(touchDownX), String.valueOf(touchDownY), String.valueOf(touchUpX), String.valueOf(touchUpY));
                            // 如果有广告接口传入广告回调接口，则响应此回调
                            if (adListener != null) {
                                adListener.onAdClick();
                            }
                            touchUpX = 0;
                            touchUpY = 0;

                        }
                    }
                    return true;
                }
            });

            round.addView(web_0, rl_2_1);
            round.addView(ad, rl);
            round.addView(clickelem, rl_view);


            // The card's only child is the image block.
            addView(round, roundRl);
        }

        // The root listener sees only touches that no child consumed, such as the padding, the
        // text rows, the header and the style 5 button. For an "ns" with no matching branch it
        // covers the whole empty card.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取按下时的坐标
                    touchDownX = (int) event.getX();
                    touchDownY = (int) event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 只有抬起坐标在view内才认定为广告点击
                    touchUpX = (int) event.getX();
                    touchUpY = (int) event.getY();
                    // 检测抬起坐标是否在view的坐标范围内
                    if (touchUpX > 0 && touchUpY > 0) {
                        // Root coordinates are relative to the whole card, while overlay
                        // coordinates are relative to the image, so the same screen point can
                        // report different values.
                        onAdClick(activity, QuadNativeView.this, String.valueOf(touchDownX), String.valueOf(touchDownY), String.valueOf(touchUpX), String.valueOf(touchUpY));
                        // 如果有广告接口传入广告回调接口，则响应此回调
                        if (adListener != null) {
                            adListener.onAdClick();
                        }
                        touchUpX = 0;
                        touchUpY = 0;

                    }
                }
                return true;
            }
        });
        // Returns this card, which the constructor has already filled.
        return this;
    }

    /**
     * 广告展示上报
     */
    public void onAdShowed() {
        try {
            // Only the first call reports. A call that failed on missing show_report never set
            // shown, so a later call tries again.
            if (shown == 1) {
                return;
            }
            // A view in any other state still gets shown set below, with no reports and no
            // listener callback.
            if (state == 1 || state == 4) {
                // A missing or non-array show_report throws here: onShowFail is called, no reports
                // are sent and visibility is not changed.
                final JSONArray showReports = this.adItem.getJSONArray("show_report");
                // 每条上报使用子线程发送请求
                for (int i = 0; i < showReports.length(); i++) {
                    // The anonymous thread needs an effectively final copy of the loop index.
                    final int finalI = i;
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Each URL is sent on its own thread, so the order is not fixed.
                                // Failures inside sendReport are not seen here.
                                QuadUtil.sendReport(showReports.get(finalI).toString(), userAgent);
                            } catch (JSONException e) {
                                // ignored
                            }
                        }
                    }.start();
                }
                // The listener hears of success as soon as the threads are started, before any
                // report finishes.
                setVisibility(View.VISIBLE);
                adListener.onShowSuccess();
            }
            // Set for every state and even when show_report is empty, so later calls do nothing.
            shown = 1;
        } catch (JSONException e) {
            adListener.onShowFail();
        }
    }


    private int actionType;//明确广告行为类型(0为deeplink行为，1为下载行为)
    JSONObject adItem;

    /**
     * 广告点击上报
     */
    public void onAdClick(final Activity activity, View view, final String downx, final String downy, final String upx, final String upy) {

        try {
            // Any other state makes a click do nothing at all: no reports, no deep link and no
            // download.
            if (state == 1 || state == 4) {
                // A missing click_report throws into the silent catch at the end, so that click
                // also opens no deep link and starts no download.
                final JSONArray jsonArray = this.adItem.getJSONArray("click_report");
                // The first click sends the reports. Later clicks skip straight to the action
                // below.
                if (!clickReported) {
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final int finalI = i;
                            // 有上报就使用子线程发送请求
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        // The macros are replaced with the click coordinates. For
                                        // example, "dx=A_CLK_PNT_DOWN_X" with downx "120" becomes
                                        // "dx=120". The macro names hold no regex characters and
                                        // the values are integer strings, so replaceAll works here
                                        // as a plain text replacement.
                                        QuadUtil.sendReport(jsonArray.getString(finalI)
                                                .replaceAll("A_CLK_PNT_DOWN_X", downx)
                                                .replaceAll("A_CLK_PNT_DOWN_Y", downy)
                                                .replaceAll("A_CLK_PNT_UP_X", upx)
                                                .replaceAll("A_CLK_PNT_UP_Y", upy), userAgent);
                                    } catch (JSONException e) {
                                        // ignored
                                    }
                                }
                            }.start();
                        }
                    }
                    // Set even when the array is empty, so an empty list still ends reporting for
                    // this view.
                    clickReported = true;
                }

                // Deep link path: deeplink_url and deeplink_report are optional, but landing_url
                // is read with getString. If it is missing, the silent catch stops the click after
                // the reports have already gone out. The listener's callbacks do nothing, so the
                // outcome is not passed on.
                if (actionType == 0) {
                    new DeepLinkOpener().open(activity, userAgent,
                            this.adItem.optString("deeplink_url"),
                            this.adItem.getString("landing_url"),
                            this.adItem.optJSONArray("deeplink_report"),
                            downx, downy, upx, upy, new DeepLinkListener() {
                                @Override
                                public void onDeepLinkOpened(Boolean success) {
                                }

                                @Override
                                public void onLandingOpened(Boolean success) {
                                }
                            });
                } else if (actionType == 1) {
                    // optString gives "" both for a missing key and for an empty value, and either
                    // one starts the download from landing_url right away.
                    if (this.adItem.optString("req_download_url").equals("")) {
                        //没有请求下载，直接进行下载器下载
                        String downUrl = this.adItem.optString("landing_url")
                                .replaceAll("A_CLK_PNT_DOWN_X", downx)
                                .replaceAll("A_CLK_PNT_DOWN_Y", downy)
                                .replaceAll("A_CLK_PNT_UP_X", upx)
                                .replaceAll("A_CLK_PNT_UP_Y", upy);
                        // The coordinates are written into the landing URL the same way as in the
                        // click reports. The empty last argument is the clickid slot that the
                        // request path fills.
                        QuadUtil.startDownload(activity, adItem, userAgent, downUrl, "");
                    } else {
                        //请求下载链接
                        new Thread() {
                            @Override
                            public void run() {
                                // The request runs off the UI thread with the same macro
                                // replacement. The response is read as JSON, with a "data" object
                                // holding "dstlink" and "clickid".
                                final String str = QuadUtil.httpGet(adItem.optString("req_download_url")
                                        .replaceAll("A_CLK_PNT_DOWN_X", downx)
                                        .replaceAll("A_CLK_PNT_DOWN_Y", downy)
                                        .replaceAll("A_CLK_PNT_UP_X", upx)
                                        .replaceAll("A_CLK_PNT_UP_Y", upy), userAgent);
                                JSONObject jObject1 = null;
                                try {
                                    // A failed request or a response that is not a JSON object is
                                    // only logged, and no download starts. Nor does one for a
                                    // response without data.
                                    jObject1 = new JSONObject(str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Without a "data" object the thread just ends and nothing is
                                // downloaded.
                                if (jObject1 != null && jObject1.optJSONObject("data") != null) {
                                    final JSONObject finalJObject1 = jObject1;
                                    // Looper.prepare gives this worker thread a looper so the
                                    // Handler below can be created on it. A second prepare on the
                                    // same thread would throw, but each click starts a new thread.
                                    Looper.prepare();
                                    Message msg = new Message();
                                    Handler handler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            // handleMessage runs on this worker thread, not the UI
                                            // thread. A missing dstlink or clickid reaches
                                            // startDownload as "".
                                            QuadUtil.startDownload(activity, adItem, userAgent,
                                                    finalJObject1.optJSONObject("data").optString("dstlink"),
                                                    finalJObject1.optJSONObject("data").optString("clickid"));
                                        }
                                    };
                                    msg.what = 1;//消息(一个整型值)
                                    handler.sendMessage(msg);
                                    // loop() delivers the message and then keeps this thread
                                    // waiting for more, since no call here quits the looper.
                                    Looper.loop();
                                }
                            }
                        }.start();
                    }
                }
            }
        } catch (JSONException e) {
            // ignored
        }
    }

}
