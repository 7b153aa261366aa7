// Stand-in for the Android-skin-support library (not served on Maven Central): inflater for CardView.
// This stand-in has no skinnable CardView: card views stay the plain views.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinCardViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
