/*
 * Serializable holder for one post's text with image markers, title, topics, marker-to-url and
 * marker-to-size maps, and sensitive-word filter flag. setContent also records a length that
 * leaves out embedded topic and url tags. RichTextView reads the content, images, sizes, topics
 * and flag to render the post.
 */
package com.raldazo.icartoon.ui.community.editor.component;

import android.text.TextUtils;

import com.raldazo.icartoon.model.CircleTopicBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EditContent implements Serializable {
    private String content;
    private int length;//文字的长度
    private String title;//标题

    /**
     * TreeMap sorts the marker keys as strings, so "<!--IMG#10-->" comes before "<!--IMG#2-->".
     */
    private Map<String, String> images = new TreeMap<>();
    /**
     * RichTextView reads these values as "width:height" integer pairs.
     */
    private Map<String, String> imagesSize = new TreeMap<String, String>();
    private Map<String, String> imagesSizeLocal = new TreeMap<String, String>();
    private boolean sensitiveFilterEnable = true;//是否屏蔽敏感词
    private List<CircleTopicBean> topics;//话题

    public Map<String, String> getImagesSizeLocal() {
        return imagesSizeLocal;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // Each "[topicId:...]" or "[url:...]" tag with no whitespace inside is removed before
        // counting, so "hi[topicId:5]" gives 2; a null content throws NullPointerException.
        this.length = content.replaceAll("(\\[topicId:[\\S]+?\\])|(\\[url:[\\S]+?\\])", "").length();
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(content);
    }

    public Map<String, String> getImages() {
        return images;
    }

    public Map<String, String> getImagesSize() {
        return imagesSize;
    }

    public void setImagesSize(Map<String, String> imagesSize) {
        this.imagesSize = imagesSize;
    }

    public void setImages(Map<String, String> images) {
        this.images = images;
    }

    public int getLength() {
        return length;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CircleTopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<CircleTopicBean> topics) {
        this.topics = topics;
    }

    public boolean isSensitiveFilterEnable() {
        return sensitiveFilterEnable;
    }

    public void setSensitiveFilterEnable(boolean sensitiveFilterEnable) {
        this.sensitiveFilterEnable = sensitiveFilterEnable;
    }
}
