package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the activity / welfare centre list.
 */
public class WelfareActBean implements Serializable {
    public int total;
    public int page_size;
    public List<RowsBean> rows;

    /**
     * One activity card, or (sdkType 1 or 2) a slot for a third-party feed ad.
     */
    public static class RowsBean extends SdkTypeBean {
        public String title;
        public String describe;
        public String figure_src;
        public String url;
        /** 0 not started, 1 running, 2 ended. */
        public long status;
        public String statusText;
        public long start_time;
        public long end_time;
        public ShareBean Share;

        public static class ShareBean implements Serializable {
            public String title;
            public String content;
            public String url;
            public String src;
        }
    }
}
