/*
 * The only constructor takes all four values, so every instance built in code sets id, name,
 * description and image url together.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelClassifyTwoBean implements Serializable {
    public String classifyName;
    public String classifyDes;
    public String classifyIvUrl;

    public int id;

    public NovelClassifyTwoBean(int id, String classifyName, String classifyDes, String classifyIvUrl) {
        this.id = id;
        this.classifyName = classifyName;
        this.classifyDes = classifyDes;
        this.classifyIvUrl = classifyIvUrl;
    }

}
