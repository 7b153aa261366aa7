// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): the app's image loader the
// SDK draws game pictures with.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(Context context, String imageUrl, ImageView imageView, int defaultImageRes);
}
