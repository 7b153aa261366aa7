// Stand-in for the CanOkHttp library (not served on Maven Central): where CanDownPicture keeps a picture.
package com.canyinghao.canokhttp.downpic;

public class PictureBean {
    public final String url;
    public final String path;

    public PictureBean(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
