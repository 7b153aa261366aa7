// Stand-in for the Android-skin-support library (not served on Maven Central): inflater for the design widgets.
// This stand-in has no skinnable design widgets: they stay the plain views.
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
