/*
 * Wraps the store's server endpoints for one activity. Each request method reads the signed-in
 * user from App and builds a CanOkHttp request with the user's openid and type, adding an
 * authorization header from community_data for the detail and coupon calls, then answers through a
 * StoreCallback. Every response handler first checks that the activity still exists and is not
 * finishing, and skips the callback otherwise. Most parsed loaders decode ResultBean.data with
 * fastjson and report onFailed(4) for a non-zero status or unusable data, while transport failures
 * forward the library's status, and the NotParse variants hand the raw response to onSuccess. A
 * separate stored callback, set through setCallback, receives the outcome of the prop-buying
 * dialog flow: load details, show the dialog, purchase, then refresh the coupon list.
 */
package com.raldazo.icartoon.ui.mine.logic;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CardClassBean;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.model.CouponListBean;
import com.raldazo.icartoon.model.FreeCouponListBean;
import com.raldazo.icartoon.model.GiftPackageBean;
import com.raldazo.icartoon.model.GiftPackageKindBean;
import com.raldazo.icartoon.model.PrivilegeCardBean;
import com.raldazo.icartoon.model.PropBean;
import com.raldazo.icartoon.model.PropDetailBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.StoreTopMenuBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.MyExperienceBottleDialog;
import com.raldazo.icartoon.view.dialog.StoreBuyConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreLogicCenter {
    /**
     * Used as the request tag, as the host for dialogs and strings, and as the liveness check in
     * every response handler; it is fixed at construction.
     */
    private BaseActivity context;
    /**
     * Receives outcomes of the buy dialog flow only: the refreshed coupon list after a purchase,
     * or onFailed(2) when loading details, buying or refreshing fails. It may stay null, and those
     * outcomes are then dropped.
     */
    private StoreCallback<List<CouponDetailBean>> mStoreCallback;

    public StoreLogicCenter(BaseActivity baseActivity) {
        context = baseActivity;
    }

    /**
     * Loads the store's top menu without any user parameters, so it works signed out. Success
     * delivers the array parsed from ResultBean.data; a null result, a non-zero status or a parse
     * exception all end in onFailed(4).
     */
    public void getTopMenu(final StoreCallback<List<StoreTopMenuBean>> storeCallback) {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("gettopmenu"))
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                // Drops the response when the activity is gone or closing, so no callback reaches
                // a dead screen.
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    // onSuccess runs inside the try, so an exception thrown by the caller's
                    // handler is caught here and followed by onFailed(4); the other parsed loaders
                    // behave the same way.
                    try {
                        List<StoreTopMenuBean> topMenuBeen = JSONArray.parseArray(resultBean.data, StoreTopMenuBean.class);
                        storeCallback.onSuccess(topMenuBeen);
                        // Returning here keeps the fallthrough onFailed(4) below for the failure
                        // paths only.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                storeCallback.onFailed(4);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                // Transport failures pass the library's status straight through, so callers can
                // tell them apart from the 4 used for bad data.
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Fetches the privilege cards for the current user. With no signed-in user the method returns
     * before sending anything and neither callback method runs, so callers must not wait on a
     * result in that case.
     */
    public void getShopCards(final StoreCallback<List<PrivilegeCardBean>> storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getshopcards")).add("openid", user.openid).add("type", user.type)
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        List<PrivilegeCardBean> privilegeCardBeens = JSONArray.parseArray(resultBean.data, PrivilegeCardBean.class);
                        storeCallback.onSuccess(privilegeCardBeens);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                storeCallback.onFailed(4);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Same flow as getShopCards. The goods_type filter is sent as one comma-separated value, so
     * only the listed goods types are requested.
     */
    public void getShopGoods(final StoreCallback<List<PropBean>> storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getshopgoods")).add("openid", user.openid).add("type", user.type)
                .add("goods_type", "1001,1005,1006,1007").setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        List<PropBean> propBeens = JSONArray.parseArray(resultBean.data, PropBean.class);
                        storeCallback.onSuccess(propBeens);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                storeCallback.onFailed(4);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Requests goods types with use_type 2 and needs no user; parsing and failure handling mirror
     * getTopMenu.
     */
    public void getDimensionDate(final StoreCallback<List<CardClassBean>> storeCallback) {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getecycoingoodstypes")).add("use_type", String.valueOf(2))
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        List<CardClassBean> cardClassBeen = JSONArray.parseArray(resultBean.data, CardClassBean.class);
                        storeCallback.onSuccess(cardClassBeen);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                storeCallback.onFailed(4);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Gift package kinds for the current user. This is a silent no-op without a user, and it
     * reports onFailed(4) for a bad status or unparsable data.
     */
    public void getGiftPackageDate(final StoreCallback<List<GiftPackageKindBean>> storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getgiftpacks")).add("openid", user.openid).add("type", user.type)
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        List<GiftPackageKindBean> giftPackageKindBeen = JSONArray.parseArray(resultBean.data, GiftPackageKindBean.class);
                        storeCallback.onSuccess(giftPackageKindBeen);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                storeCallback.onFailed(4);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Item details for one main type. It needs both a user and community_data, because the
     * authorization header comes from its authcode; if either is missing, the request is skipped
     * without any callback.
     */
    public void getShopGoodsDetail(int mainType, final StoreCallback<List<PropDetailBean>> storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null || user.community_data == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getshopgoodsdetail"))
                .addHeader("authorization", String.valueOf(user.community_data.authcode)).add("openid", user.openid).add("type", user.type).add("main_type", String.valueOf(mainType))
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        List<PropDetailBean> detailBeans = JSONArray.parseArray(resultBean.data, PropDetailBean.class);
                        // A null list is treated as a failure instead of being handed to
                        // onSuccess. Throwable is caught, so any error raised while parsing or
                        // inside onSuccess also ends in onFailed(4).
                        if (detailBeans != null) {
                            storeCallback.onSuccess(detailBeans);
                            return;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                storeCallback.onFailed(4);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Buys a gift package with a POST. It returns silently, without a callback, when there is no
     * user or detail is null. A couponId of 0 means no coupon and leaves the coupon field out;
     * couponId 12, for example, adds it as "12".
     */
    public void doExchangePackage(int couponId, GiftPackageBean detail, final StoreCallback storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null) return;
        if (detail == null) return;
        // The builder is kept in a local so the optional coupon field can be added between
        // building and sending. The code relies on url and add configuring this same instance,
        // since their return values are ignored.
        CanOkHttp instance = CanOkHttp.getInstance();
        instance.url(Utils.getInterfaceApi("purchasegiftpack"))
                .add("openid", user.openid)
                .add("type", user.type)
                .add("gift_pack_id", String.valueOf(detail.id));
        if (couponId != 0) {
            instance.add("discoount_coupon_id", String.valueOf(couponId));
        }
        instance.setTag(context).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) {
                    PhoneHelper.getInstance().show(R.string.store_buy_success);
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(response);
                // Success passes the whole ResultBean, not parsed data. Any other outcome reports
                // onFailed(10000) and, when a result was decoded, also shows the server's msg as a
                // toast.
                if (resultBean != null && resultBean.status == 0) storeCallback.onSuccess(resultBean);
                else {
                    storeCallback.onFailed(10000);
                    if (resultBean != null) {
                        PhoneHelper.getInstance().show(resultBean.msg);
                    }
                }
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Raw-response variant of getShopGoodsDetail. The response object goes to onSuccess without a
     * status check, so the caller must decode it. Unlike the parsed version, a missing user or
     * community_data reports onFailed(4) at once.
     */
    public void getShopGoodsDetailNotParse(int mainType, final StoreCallback storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null || user.community_data == null) {
            storeCallback.onFailed(4);
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getshopgoodsdetail"))
                .addHeader("authorization", String.valueOf(user.community_data.authcode)).add("openid", user.openid).add("type", user.type).add("main_type", String.valueOf(mainType))
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onSuccess(response);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Buys number units of goodsId with a POST and adds the coupon field only for a non-zero
     * couponId. For example, goodsId 5, number 3 and couponId 0 send goodsid "5" and number "3"
     * without a coupon. Success passes the ResultBean; a non-zero status or an undecodable body
     * gives onFailed(4).
     */
    public void getPurchaseGoods(int goodsId, int number, int couponId, final StoreCallback storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null) return;
        CanOkHttp instance = CanOkHttp.getInstance();
        instance.url(Utils.getInterfaceApi("purchasegoods")).add("openid", user.openid).add("type", user.type)
                .add("goodsid", String.valueOf(goodsId)).add("number", String.valueOf(number));
        if (couponId != 0) {
            instance.add("discoount_coupon_id", String.valueOf(couponId));
        }
        instance.setTag(context).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) storeCallback.onSuccess(resultBean);
                else {
                    storeCallback.onFailed(4);
                }
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Loads one page of the user's coupons for the given effect type. With no user or
     * community_data the method returns without calling back.
     */
    public void getDiscountCoupon(int page, int size, int effectType, final StoreCallback<List<CouponDetailBean>> storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null || user.community_data == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getdiscountcoupon"))
                .addHeader("authorization", String.valueOf(user.community_data.authcode)).add("openid", user.openid).add("type", user.type)
                .add("page", String.valueOf(page)).add("size", String.valueOf(size)).add("effect_type", String.valueOf(effectType)).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    // The data here is an object, not an array, and the list comes from its data
                    // field. A null parse result becomes an empty list, so the caller still gets
                    // onSuccess.
                    CouponListBean bean = JSON.parseObject(resultBean.data, CouponListBean.class);
                    if (bean != null) {
                        storeCallback.onSuccess(bean.data);
                    } else {
                        storeCallback.onSuccess(new ArrayList<>());
                    }
                    return;
                }
                storeCallback.onFailed(4);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Same shape as getDiscountCoupon against the free-coupon endpoint: it decodes
     * FreeCouponListBean and falls back to an empty list when that parse yields null.
     */
    public void getFreeCoupon(int page, int size, int effectType, final StoreCallback<List<ComicFreeCouponBean>> storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null || user.community_data == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getfreecoupon"))
                .addHeader("authorization", String.valueOf(user.community_data.authcode)).add("openid", user.openid).add("type", user.type)
                .add("page", String.valueOf(page)).add("size", String.valueOf(size)).add("effect_type", String.valueOf(effectType)).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    FreeCouponListBean bean = JSON.parseObject(resultBean.data, FreeCouponListBean.class);
                    if (bean != null) {
                        storeCallback.onSuccess(bean.data);
                    } else {
                        storeCallback.onSuccess(new ArrayList<>());
                    }
                    return;
                }
                storeCallback.onFailed(4);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Raw-response form of getDiscountCoupon. It reports onFailed(4) immediately when the user or
     * community_data is missing. No tag is set on this request, but its handlers still check the
     * activity before calling back.
     */
    public void getDiscountCouponNotParse(int page, int size, int effectType, final StoreCallback storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null || user.community_data == null) {
            storeCallback.onFailed(4);
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getdiscountcoupon"))
                .addHeader("authorization", String.valueOf(user.community_data.authcode)).add("openid", user.openid).add("type", user.type)
                .add("page", String.valueOf(page)).add("size", String.valueOf(size)).add("effect_type", String.valueOf(effectType)).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onSuccess(response);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Raw gift pack detail for one gift_pack_type string. The authcode goes into the header as is,
     * without String.valueOf, and a missing user or community_data gives onFailed(4) immediately.
     */
    public void getGiftPackDetailNotParse(String giftPackType, final StoreCallback storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null || user.community_data == null) {
            storeCallback.onFailed(4);
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getgiftpackdetail"))
                .addHeader("authorization", user.community_data.authcode).add("openid", user.openid).add("type", user.type).add("gift_pack_type", giftPackType).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onSuccess(response);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Starts the buy flow from an open bottle dialog by loading details for main type 1007. Only
     * when they arrive does it dismiss the passed dialog and open the purchase dialog. On failure
     * the passed dialog stays open and mStoreCallback gets onFailed(2); with no user nothing
     * happens, because getShopGoodsDetail returns without calling back.
     */
    public void showBuyPropDYJDialog(MyExperienceBottleDialog dialog) {
        getShopGoodsDetail(1007, new StoreCallback<List<PropDetailBean>>() {
            @Override
            public void onSuccess(List<PropDetailBean> propDetailBeans) {
                if (dialog != null) dialog.dismiss();
                showBuyCouponDialog(propDetailBeans);
            }

            @Override
            public void onFailed(int status) {
                if (mStoreCallback != null) {
                    mStoreCallback.onFailed(2);
                }
            }
        });
    }

    private void showBuyCouponDialog(List<PropDetailBean> propDetailBeans) {
        // The dialog is built for PropType.DYJ and filled with the loaded details; its buy button
        // drives getPurchaseGoods below.
        final MyExperienceBottleDialog.Builder builder = new MyExperienceBottleDialog.Builder(context, MyExperienceBottleDialog.PropType.DYJ);
        builder.setPropDetailBeanList(propDetailBeans).show()
                .setOnClickBuyExpBottleListener(new MyExperienceBottleDialog.OnClickBuyExpBottleListener() {
            @Override
            public void onClickBuyExpBottle(StoreBuyConfirmDialog confirmDialog, PropDetailBean propDetailBean, int goodsId, int number, double price, int couponId) {
                // A non-positive quantity is ignored, with no request and no feedback.
                if (number <= 0) {
                    return;
                }
                // A non-cancellable progress dialog covers the purchase, and both outcomes close
                // it first.
                context.showNoCancelDialog(true, context.getString(R.string.store_buying));
                getPurchaseGoods(goodsId, number, couponId, new StoreCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        context.closeNoCancelDialog();
                        // The new coupon list reaches mStoreCallback asynchronously, after this
                        // handler has finished.
                        getNewCouponData();//重新获取可用的带时效的抵用劵数据
                        // The price is truncated for the task call, so 12.9 is passed as 12.
                        UserTaskNewHelper.getInstance().executeTask(context, 40, (long) price);
                        // Asks listeners to reload user data after a successful purchase.
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                        if (confirmDialog != null && confirmDialog.isShowing()) confirmDialog.dismiss();
                        // Dismisses the confirmation dialog and then the purchase dialog, each
                        // only if it is still showing.
                        if (builder != null && builder.isShowing()) builder.dismiss();
                        umengPaySuccess(propDetailBean, price);
                    }

                    @Override
                    public void onFailed(int status) {
                        context.closeNoCancelDialog();
                        if (mStoreCallback != null) {
                            // A failed purchase leaves both dialogs open so the user can retry;
                            // only the progress dialog was closed above.
                            mStoreCallback.onFailed(2);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches page 1 with size 9999 and effect type 1, so a single request returns up to 9999
     * coupons, and relays the list to mStoreCallback. Any failure is reported as onFailed(2),
     * whatever status arrived.
     */
    private void getNewCouponData() {
        getDiscountCoupon(1, 9999, 1, new StoreCallback<List<CouponDetailBean>>() {
            @Override
            public void onSuccess(List<CouponDetailBean> couponBeanList) {
                if (mStoreCallback != null) {
                    mStoreCallback.onSuccess(couponBeanList);
                }
            }

            @Override
            public void onFailed(int status) {
                if (mStoreCallback != null) {
                    mStoreCallback.onFailed(2);
                }
            }
        });
    }

    /**
     * Buys a theme with a POST. On success the ResultBean goes to the callback first and the user
     * refresh event is posted after it. A bad or undecodable result gives onFailed(4), and with no
     * user the method returns without calling back.
     */
    public void postPurchaseTheme(String themeId, final StoreCallback storeCallback) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("purchasetheme"))
                .add("openid", user.openid).add("type", user.type).add("theme_id", themeId)
                .setTag(context).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    storeCallback.onSuccess(resultBean);
                    //更新用户数据
                    EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                    return;
                }
                storeCallback.onFailed(4);
            }

            @Override
            public void onFailure(int status, int code, String message) {
                if (context == null || context.isFinishing()) return;
                storeCallback.onFailed(status);
            }
        });
    }

    /**
     * Must be set before the buy dialog flow runs for its outcomes to be seen; a later call
     * replaces the earlier callback.
     */
    public void setCallback(StoreCallback<List<CouponDetailBean>> storeCallback) {
        mStoreCallback = storeCallback;
    }

    /**
     * Reports a successful purchase to analytics, but only when the context is a StoreActivity.
     * String.valueOf formats the price, so 6.0 is sent as "6.0". Any throwable is caught, so a
     * failure here cannot escape into the purchase success handler.
     */
    private void umengPaySuccess(PropDetailBean bean, double price){
        try {
            if(bean != null) {
                UmengCommonPvBean commonPvBean = new UmengCommonPvBean();
                commonPvBean.prop_id = String.valueOf(bean.id);
                commonPvBean.prop_name = bean.type_name;
                if (context instanceof StoreActivity)
                    UMengHelper.getInstance().onEventPaySuccess(String.valueOf(price), commonPvBean);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
