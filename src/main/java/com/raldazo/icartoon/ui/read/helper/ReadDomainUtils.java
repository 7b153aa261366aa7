package com.raldazo.icartoon.ui.read.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.ComicDomainItemBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.ResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Picks the host of the reader's page images. A page with an addr is fetched from its chapter's
 * image domain: from one of the lines that domain's server lists (mhpic.asp, asked once per
 * domain), or, until that list is known, from the global cover host with the domain put in.
 * A failed page moves its domain on to the next line. The state lasts until the reader closes.
 */
public class ReadDomainUtils {
    private static final Map<String, List<String>> lines = new ConcurrentHashMap<>();
    private static final Map<String, Integer> lineIndex = new ConcurrentHashMap<>();
    private static final Set<String> asked = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** chapter_topic_id -> image domain of that chapter. */
    private static final Map<String, String> chapterDomains = new ConcurrentHashMap<>();

    /**
     * The address to load the page from: its domain's current host plus addr, or its url when it
     * has no addr.
     */
    public static String replaceUrl(ReadBean bean) {
        if (bean == null) {
            return "";
        }
        if (TextUtils.isEmpty(bean.addr)) {
            return bean.url;
        }
        String domain = domainOf(bean);
        if (!TextUtils.isEmpty(bean.chapter_topic_id)) {
            chapterDomains.put(bean.chapter_topic_id, domain);
        }
        return getHost(domain) + bean.addr;
    }

    /** The current host of the chapter's image domain. */
    public static String getDomainString(String chapterTopicId) {
        String domain = chapterTopicId == null ? null : chapterDomains.get(chapterTopicId);
        return getHost(TextUtils.isEmpty(domain) ? Constants.comic_domain : domain);
    }

    /** A page failed to load: its domain moves on to the next line (asking for the lines if unknown). */
    public static void addComicDomainIndex(ReadBean bean) {
        if (bean == null) {
            return;
        }
        String domain = domainOf(bean);
        List<String> list = lines.get(domain);
        if (list == null) {
            askLines(domain);
            return;
        }
        Integer index = lineIndex.get(domain);
        lineIndex.put(domain, ((index == null ? 0 : index) + 1) % list.size());
    }

    public static void onDestroy() {
        lines.clear();
        lineIndex.clear();
        asked.clear();
        chapterDomains.clear();
    }

    private static String domainOf(ReadBean bean) {
        return TextUtils.isEmpty(bean.chapter_domain) ? Constants.comic_domain : bean.chapter_domain;
    }

    private static String getHost(String domain) {
        List<String> list = lines.get(domain);
        if (list == null) {
            askLines(domain);
            String cover = Constants.gobal_cover;
            if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(cover) && cover.contains(Constants.comic_domain)) {
                return cover.replace(Constants.comic_domain, domain);
            }
            return cover;
        }
        Integer index = lineIndex.get(domain);
        String line = list.get((index == null ? 0 : index) % list.size());
        return "http://" + (line.contains("mhpic") ? line : line + ":82");
    }

    private static void askLines(final String domain) {
        if (TextUtils.isEmpty(domain) || !asked.add(domain)) {
            return;
        }
        CanOkHttp.getInstance().url("http://server." + domain + ":82/mhpic.asp").setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                try {
                    ResultBean resultBean = JSON.parseObject(response.toString(), ResultBean.class);
                    if (resultBean == null || resultBean.status != 0) {
                        return;
                    }
                    List<String> list = new ArrayList<>();
                    for (ComicDomainItemBean item : JSON.parseArray(resultBean.data, ComicDomainItemBean.class)) {
                        if (!TextUtils.isEmpty(item.domain)) {
                            list.add(item.domain);
                        }
                    }
                    if (!list.isEmpty() && asked.contains(domain)) {
                        lines.put(domain, list);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
