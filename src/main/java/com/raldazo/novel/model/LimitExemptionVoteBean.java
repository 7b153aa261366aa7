/*
 * Carries a book id, a rule text and the candidate novels, held as VoteItem entries.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 限免投票
 */
public class LimitExemptionVoteBean implements Serializable {

    public int book_id;
    public String rule_desc;
    public List<VoteItem> novel_list;

    /**
     * VoteItem is a non-static inner class, so creating one needs an enclosing
     * LimitExemptionVoteBean instance.
     */
    public class VoteItem implements Serializable {

        public int novel_id;
        public String novel_name;
        public String novel_coverimg_addr;
        public String novel_desc;
        public String content_url;
        public long novel_user_counts;
        public int novel_user_tag;
        public String novel_author_name;
    }
}
