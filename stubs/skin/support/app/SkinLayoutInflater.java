// Stand-in for the Android-skin-support library (not served on Maven Central): a view factory for skinnable widgets.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    /** Returns a skinnable view for the tag name, or null to leave the plain view. */
    View createView(Context context, String name, AttributeSet attrs);
}
