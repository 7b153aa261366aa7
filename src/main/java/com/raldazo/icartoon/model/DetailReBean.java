/*
 * Holds a comic's detail data and splits roleList on demand into authors, whose type is "zuozhe",
 * and roles, whose type is "juese". Each getter builds its list on the first call and caches it in
 * a private field. An empty cached list is rebuilt on the next call, so a roleList filled after an
 * empty first result is still picked up.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailReBean implements Serializable {
    public String comic_id;
    public String comic_name;
    public String comic_author;
    public String comic_type;
    public String dec;
    public String imageUrl;
    public long update_time;
    public int isshowdata = 1;
    public List<ComicInfoRoleBean> roleList;
    private List<ComicInfoRoleBean> localAuthorList;
    private List<ComicInfoRoleBean> localRoleAloneList;
    public List<FansCallEnterBean> fansCallList;
    public List<MainRecommendBean> bookRecommendList;

    public List<ComicInfoRoleBean> getAuthorList() {
        // Only a non-empty result stays cached; once filled, later changes to roleList are not
        // reflected.
        if (localAuthorList == null || localAuthorList.size() == 0) {
            localAuthorList = new ArrayList<>();
            if (roleList != null) {
                for (int i = 0; i < roleList.size(); i++) {
                    ComicInfoRoleBean comicInfoRoleBean = roleList.get(i);
                    // Calling equals on the literal means an element with a null type is skipped.
                    if ("zuozhe".equals(comicInfoRoleBean.type)) {
                        localAuthorList.add(comicInfoRoleBean);
                    }
                }
            }
        }
        return localAuthorList;
    }

    public List<ComicInfoRoleBean> getRoleAloneList() {
        // Same caching rule as getAuthorList: an empty result is rebuilt, a filled one is reused.
        if (localRoleAloneList == null || localRoleAloneList.size() == 0) {
            localRoleAloneList = new ArrayList<>();
            if (roleList != null) {
                for (int i = 0; i < roleList.size(); i++) {
                    ComicInfoRoleBean comicInfoRoleBean = roleList.get(i);
                    if ("juese".equals(comicInfoRoleBean.type)) {
                        localRoleAloneList.add(comicInfoRoleBean);
                    }
                }
            }
        }
        return localRoleAloneList;
    }
}
