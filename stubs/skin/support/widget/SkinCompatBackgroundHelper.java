// Stand-in for the Android-skin-support library (not served on Maven Central): keeps a view's background
// resource id and sets the background from the loaded skin on applySkin(), keeping the view's padding.
package skin.support.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatBackgroundHelper {
    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        try {
            backgroundResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
        if (SkinCompatResources.hasSkin()) applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        if (SkinCompatResources.hasSkin()) applySkin();
    }

    public void applySkin() {
        if (backgroundResId == 0) return;
        Drawable drawable = SkinCompatResources.getInstance().getDrawable(view.getContext(), backgroundResId);
        int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
        ViewCompat.setBackground(view, drawable);
        view.setPadding(l, t, r, b);
    }
}
