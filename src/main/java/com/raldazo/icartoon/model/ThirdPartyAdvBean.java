/*
 * Holds one third-party ad's display and reporting fields on top of SdkTypeBean, with lists of
 * strings for impression, click and download-conversion reporting. getAdvID builds one identifier
 * from umengAdvId, display_id and advMediaId.
 */
package com.raldazo.icartoon.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ThirdPartyAdvBean extends SdkTypeBean {
    public String title;
    public String advMediaId;
    public String description;
    public String image_url;
    public String display_id;
    public boolean isOwnPlatform;//是否属于自己平台
    public String image_link;//填图片链接
    public int link_style;//1图文 不填默认是大图
    public List<String> link_report_impression;//展示上报
    public int display_style;//1:竖版(优先) 2:横版 display_type为1时生效
    public int display_type;//1:开屏 2:插屏
    public List<String> link_report_click;//点击上报
    public LinkReportConversionBean link_report_conversion;
    public String apkPackageName;//广告包名
    public boolean isReportImpression;
    public NoticeBean noticeBean;
    public int isInner;//是否是站内广告
    public long comicId;//漫画id

    /**
     * Returns umengAdvId when it is non-empty. Otherwise it returns display_id alone if advMediaId
     * is null or empty, or joins the two with an underscore: display_id "12" and advMediaId "7"
     * give "12_7".
     */
    public String getAdvID() {
        if (!TextUtils.isEmpty(umengAdvId)) {
            return umengAdvId;
        }
        if (TextUtils.isEmpty(advMediaId)) {
            return display_id;
        }
        return display_id + "_" + advMediaId;
    }

    public static class LinkReportConversionBean implements Serializable {
        public List<String> action_down_start;//点击下载
        public List<String> action_down_complete;//下载完成进行安装
        public List<String> action_down_installed;//安装完成
    }
}
