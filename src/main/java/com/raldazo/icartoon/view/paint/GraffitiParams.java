package com.raldazo.icartoon.view.paint;

/** Where an edited picture is saved, and the starting pen size (values <= 0 keep the view's own). */
public class GraffitiParams {
    /** Empty: DCIM of external storage; with mSavePathIsDir a folder, else the file itself. */
    public String mSavePath;
    public boolean mSavePathIsDir;
    public float mPaintSize = -1;
}
