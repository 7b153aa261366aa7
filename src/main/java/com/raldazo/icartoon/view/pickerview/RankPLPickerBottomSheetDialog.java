/*
 * Builds a two-wheel picker sheet whose wheels show the value field of each bean in the product
 * and latitude lists. The builder's chosen beans are found by indexOf, which places both the
 * wheels and the productPos and latitudePos fields; the wheel listeners then overwrite those
 * fields with each settled index. Confirm looks up the beans at those positions and passes their
 * values and the beans themselves to the listener. Layout comes from
 * DatePickerBottomSheetDialog.sheet, with the primary colour behind the confirm button.
 */
package com.raldazo.icartoon.view.pickerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.RankLatitudeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the rank screen with two wheels, the platform (product) and the ranking type
 * (latitude), opening on the chosen ones; confirm (on the primary color) reports both names and both beans.
 */
public class RankPLPickerBottomSheetDialog extends BaseBottomSheetDialog {
    /**
     * Receives the two picked names, which equal the beans' value fields, together with the beans.
     */
    public interface OnDatePickedListener {
        void onDatePickCompleted(String productName, String latitudeName, RankLatitudeBean.TypeBean product, RankLatitudeBean.TypeBean latitude);
    }

    public final View contentView;
    /**
     * Indices into the builder's lists; they are set from the chosen beans at the start, because
     * wheels placed by setInitPosition do not report.
     */
    private int productPos, latitudePos;

    private RankPLPickerBottomSheetDialog(final Builder builder) {
        super(builder.context);
        final List<RankLatitudeBean.TypeBean> products = builder.products, latitudes = builder.latitudes;
        LoopView productView = wheel(builder.context, products, builder.product);
        LoopView latitudeView = wheel(builder.context, latitudes, builder.latitude);
        // A chosen bean that is null or not in the list gives -1 from indexOf and falls back to
        // the first entry.
        productPos = Math.max(0, products.indexOf(builder.product));
        latitudePos = Math.max(0, latitudes.indexOf(builder.latitude));
        productView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                productPos = item;
            }
        });
        latitudeView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                latitudePos = item;
            }
        });
        // Unlike the date picker, sizes here are in pixels, matching the Builder's pixel text
        // size.
        contentView = DatePickerBottomSheetDialog.sheet(builder.context, builder.textCancel, builder.textConfirm, TypedValue.COMPLEX_UNIT_PX,
                builder.btnTextSize, builder.colorCancel, builder.colorConfirm, builder.context.getResources().getColor(R.color.colorPrimary), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bounds check skips the callback when a list is empty; the sheet is
                        // still dismissed.
                        if (builder.listener != null && productPos < products.size() && latitudePos < latitudes.size()) {
                            RankLatitudeBean.TypeBean product = products.get(productPos), latitude = latitudes.get(latitudePos);
                            builder.listener.onDatePickCompleted(product.value, latitude.value, product, latitude);
                        }
                        dismiss();
                    }
                }, productView, latitudeView);
        setContentView(contentView);
    }

    private static LoopView wheel(Context context, List<RankLatitudeBean.TypeBean> beans, RankLatitudeBean.TypeBean chosen) {
        List<String> names = new ArrayList<>();
        // The wheel texts are the beans' value fields in list order, so a wheel index is also the
        // bean's index.
        for (RankLatitudeBean.TypeBean bean : beans) names.add(bean.value);
        LoopView view = new LoopView(context);
        view.setDataList(names);
        // indexOf compares with equals; a missing choice opens the wheel on the first item.
        view.setInitPosition(Math.max(0, beans.indexOf(chosen)));
        return view;
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "OK", textCancel = "Cancel";
        private int btnTextSize, colorCancel = 0xFF999999, colorConfirm = 0xFF333333;
        private List<RankLatitudeBean.TypeBean> products = new ArrayList<>(), latitudes = new ArrayList<>();
        private RankLatitudeBean.TypeBean product, latitude;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
            // The default of 16 sp is converted into pixels: at scaledDensity 3 this is 48 px.
            btnTextSize = (int) (16 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        public Builder textConfirm(String text) {
            textConfirm = text;
            return this;
        }

        public Builder textCancel(String text) {
            textCancel = text;
            return this;
        }

        /** Button text size in pixels. */
        public Builder btnTextSize(int size) {
            btnTextSize = size;
            return this;
        }

        public Builder colorConfirm(int color) {
            colorConfirm = color;
            return this;
        }

        public Builder pickerProductList(List<RankLatitudeBean.TypeBean> list) {
            // A null list keeps the previous one, which starts empty, so the constructor can
            // always index it.
            if (list != null) products = list;
            return this;
        }

        public Builder pickerLatitudeList(List<RankLatitudeBean.TypeBean> list) {
            if (list != null) latitudes = list;
            return this;
        }

        public Builder chosePickerProduct(RankLatitudeBean.TypeBean bean) {
            product = bean;
            return this;
        }

        public Builder chosePickerLatitude(RankLatitudeBean.TypeBean bean) {
            latitude = bean;
            return this;
        }

        public RankPLPickerBottomSheetDialog build() {
            return new RankPLPickerBottomSheetDialog(this);
        }
    }
}
