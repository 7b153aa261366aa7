// Stand-in for the canyinghao CanShare library (not served on Maven Central): what is shared.
package com.canyinghao.canshare.model;

import android.graphics.Bitmap;

public class ShareContent {
    public String title;
    public String content;
    public String URL;
    public String imageUrl;
    public Bitmap mShareImageBitmap;
    public String miniProgramUserName;
    public String miniProgramPath;
    /** How the content is shared (web page, image, mini program ...), as the app numbers it. */
    public int shareWay;

    public void setShareWay(int shareWay) {
        this.shareWay = shareWay;
    }
}
