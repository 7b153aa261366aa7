/*
 * Keeps one static String-keyed map, loaded lazily from a properties file in the app's files
 * directory and replaced when new JSON arrives. The getter reads the file only while the cache is
 * null, and the setter parses JSON into a fresh map, swaps the cache and writes the raw JSON back.
 * The whole JSON text sits under the single key "json", so the save and load methods must agree on
 * file name and key. Every I/O or parse failure is caught and printed, and the caller sees null or
 * false instead.
 */
package com.raldazo.novel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldazo.icartoon.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

public class NovelInterfaceApiBean {
    /**
     * Shared by all callers; null until a load or set succeeds.
     */
    private static NovelInterfaceApiBean novelInterfaceApiBean;
    public HashMap<String, String> interfaceapi;

    /**
     * 获取接口集合
     */
    public static NovelInterfaceApiBean getNovelInterfaceApiBean() {
        // A failed or empty load leaves the cache null, so each later call reads the file again.
        if (novelInterfaceApiBean == null) {
            novelInterfaceApiBean = getConfigBeanByLocal();// 如果找到就返回
        }
        return novelInterfaceApiBean;
    }

    public static NovelInterfaceApiBean setNovelInterfaceApiBean(String json) {
        try {
            // The cached instance is replaced only after parsing. If parsing throws, the previous
            // cache is kept and nothing is saved.
            NovelInterfaceApiBean bean = new NovelInterfaceApiBean();
            bean.interfaceapi = JSON.parseObject(json, HashMap.class);
            novelInterfaceApiBean = bean;
            saveConfigJSONToLocal(json);// 本地存储配置
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // On failure this returns the previous cache, which may be null.
        return novelInterfaceApiBean;
    }

    public static NovelInterfaceApiBean getConfigBeanByLocal() {// 本地读取配置
        try {
            String json = getConfigJSONByLocal();
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                NovelInterfaceApiBean novelInterfaceApi = new NovelInterfaceApiBean();
                novelInterfaceApi.interfaceapi = JSON.parseObject(json, HashMap.class);
                return novelInterfaceApi;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean saveConfigJSONToLocal(String json) {// 保存配置
        try {
            // FileOutputStream replaces any earlier file; true is returned only after store and
            // close both finish.
            File file = new File(App.getInstance().getApplicationContext().getFilesDir(), "novel_interface_api.properties");
            Properties prop = new Properties();
            prop.setProperty("json", json);
            FileOutputStream out = new FileOutputStream(file);
            try {
                prop.store(out, "novel_interface_api.properties");
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getConfigJSONByLocal() {// 打开配置
        try {
            File file = new File(App.getInstance().getApplicationContext().getFilesDir(), "novel_interface_api.properties");  // 文件不存在返回null
            if (!file.exists()) {
                return null;
            }
            FileInputStream in = new FileInputStream(file);
            Properties result = new Properties();
            result.load(in);
            in.close();
            // Null when the file lacks the "json" key; Properties.load undoes the escaping applied
            // by store, so the text matches what was saved.
            return result.getProperty("json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
