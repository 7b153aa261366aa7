/*
 * Holds three lists of RelatedBean id and name pairs: related, seeagain and guesslike.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class DetailRecommendComicBean {
    public static class RelatedBean{
        public String cartoon_id;
        public String cartoon_name;
    }
    public List<RelatedBean> related;
    public List<RelatedBean> seeagain;
    public List<RelatedBean> guesslike;
}
