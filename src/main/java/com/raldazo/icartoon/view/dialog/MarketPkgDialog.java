/*
 * Lets the user pick an app store from a list and opens this app's store page in it. The
 * constructor chooses a layout by platform, binds the recycler and fills a three-column grid with
 * one icon and name per MarketPkgBean. A tap on a cell launches the store, dismisses the dialog
 * and then calls the optional OnGoToMarkets callback. The list is shown as given, so an empty list
 * leaves the grid empty.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.MarketPkgBean;
import com.raldazo.icartoon.model.PlatformBean;

import java.util.List;

public class MarketPkgDialog extends BaseAppCompatDialog {

    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    /**
     * Optional, and read only when a cell is tapped, so it may be set after construction.
     */
    private OnGoToMarkets onGoToMarkets;

    public MarketPkgDialog setOnGoToMarkets(OnGoToMarkets onGoToMarkets) {
        this.onGoToMarkets = onGoToMarkets;
        return this;
    }

    public MarketPkgDialog(Context context, List<MarketPkgBean> list) {
        super(context, R.style.sheetDialog_Normal_Light);

        // The default layout is used unless PlatformBean reports isKmh or isIym; isKmh is checked
        // first, so it wins if both hold.
        int res = R.layout.dialog_market_pkg;
        if (PlatformBean.isKmh()) {
            res = R.layout.dialog_market_pkg_kmh;
        } else if (PlatformBean.isIym()) {
            res = R.layout.dialog_market_pkg_iym;
        }

        View content = LayoutInflater.from(getContext()).inflate(res, null);
        setContentView(content);
        ButterKnife.bind(this, content);

        recycler.setLayoutManager(new GridLayoutManagerFix(context, 3));
        CanRVAdapter<MarketPkgBean> adapter = new CanRVAdapter<MarketPkgBean>(recycler, R.layout.item_market_pkg) {
            @Override
            protected void setView(CanHolderHelper helper, int position, final MarketPkgBean bean) {
                helper.setImageDrawable(R.id.iv_market, bean.pkgIcon);
                helper.setText(R.id.tv_market, bean.name);
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The app's own package name picks the store page, and the bean's pkgName
                        // picks which store app opens it.
                        launchAppDetail(MarketPkgDialog.this.getContext().getPackageName(), bean.pkgName);
                        dismiss();

                        if (onGoToMarkets != null) {
                            onGoToMarkets.onGoTo();
                        }
                    }
                });
            }

            // Left empty because the click is attached per cell in setView.
            @Override
            protected void setItemListener(CanHolderHelper helper) {

            }
        };
        recycler.setAdapter(adapter);
        adapter.setList(list);
    }

    private void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // Without an app package there is no page to open, so nothing happens.
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Without a store package, the intent is left open to any app that handles market
            // links.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets the start work without depending on the dialog's context being an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the launch attempt, even when that attempt failed, because the failure is caught
     * inside launchAppDetail.
     */
    public interface OnGoToMarkets {
        void onGoTo();
    }

}
