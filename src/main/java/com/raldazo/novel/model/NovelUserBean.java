/*
 * Keeps the current user profile in two places: a static cached instance and a file named
 * novel_user.properties in the app files directory, which holds the raw JSON under the property
 * json. setUserBean parses JSON into the cache and writes it to the file. getUserBean and
 * getSingleUserBean fill an empty cache from that file, and clearUserBean empties both. Failures
 * are caught and printed, then turned into null or false results instead of exceptions.
 * UserRoleInfo and CommunityData are nested records parsed as part of the same JSON.
 */
package com.raldazo.novel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldazo.icartoon.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Properties;

public class NovelUserBean implements Serializable {

    private static final long serialVersionUID = -4026238853350898831L;
    /**
     * Shared static cache for all the static methods; it stays null when the file is missing or
     * cannot be parsed.
     */
    private static NovelUserBean novelUserBean;

    public int Uid;
    public String Uname;
    public String headpic;
    public int coin;
    public int isvip;
    public String Uviptime;
    public int vipoverday;
    public int indb;
    public String type;
    public String openid;
    public int Ulevel;
    public int Cgold; // 云币
    public int Cexp; // 经验
    public int readcoin;
    public int mhuser_isdevice; // 是否能领取装备 1可领取 0不可领取
    public int limitcollect;//用户收藏数上限
    public int mhuser_ismkxq;//判断是否显示通行证
    public List<UserRoleInfo> roleinfo;
    public CommunityData community_data;
    public int todaypastcoin;
    public int currweekread;
    public int isnewuser;
    public int monthlyticket;
    public int recommend;
    /**
     * Returns null whenever App reports no user bean, even if the cache or the file holds data,
     * and leaves the cache untouched in that case.
     */
    public static NovelUserBean getUserBean(){
        if(App.getInstance().getUserBean()==null)return null;
        // A null load result is not kept, so every call repeats the file read until a file with
        // valid JSON exists.
        if(novelUserBean == null){
            novelUserBean = getUserBeanByLocal();
        }
        return novelUserBean;
    }

    /**
     * Same lazy load as getUserBean, without the App check.
     */
    public static NovelUserBean getSingleUserBean(){
        if(novelUserBean == null){
            novelUserBean = getUserBeanByLocal();
        }
        return novelUserBean;
    }

    /**
     * If parsing throws, the cache keeps its previous value, nothing is written, and that old
     * value is returned. If only the save fails, the cache is already updated, because the boolean
     * from saveUserJSONToLocal is ignored.
     */
    public static NovelUserBean setUserBean(String json){
        try{
            novelUserBean = JSON.parseObject(json,NovelUserBean.class);
            saveUserJSONToLocal(json);
        }catch (Throwable e){
            e.printStackTrace();
        }

        return novelUserBean;
    }

    /**
     * Writes the file only and leaves the static cache as it was, so getUserBean keeps returning
     * the cached object.
     */
    public static boolean saveUserBeanToLocal(NovelUserBean bean){
        try{
            String json = JSON.toJSONString(bean);
            return saveUserJSONToLocal(json);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Replaces the whole file with a single json property. The stream is closed in finally, and
     * any exception yields false.
     */
    public static boolean saveUserJSONToLocal(String json){
        try{
            File file = new File(App.getInstance().getApplicationContext().getFilesDir(),"novel_user.properties");
            FileOutputStream out = new FileOutputStream(file);
            try {
                Properties prop = new Properties();
                prop.setProperty("json",json);
                prop.store(out,"novel_user.properties");
            } finally {
                out.close();
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Returns null for a missing file, a missing or empty json property, or unparsable JSON, and
     * never fills the cache itself.
     */
    public static NovelUserBean getUserBeanByLocal(){

        try{
            String json = getUserJSONByLocal();
            if(TextUtils.isEmpty(json)){
                return null;
            }
            return JSON.parseObject(json,NovelUserBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the file does not exist or cannot be read or loaded.
     */
    public static String getUserJSONByLocal(){

        try{
            File file = new File(App.getInstance().getApplicationContext().getFilesDir(),"novel_user.properties");
            if(!file.exists()){
                return null;
            }
            FileInputStream input = new FileInputStream(file);
            Properties prop = new Properties();
            try {
                prop.load(input);
            } finally {
                input.close();
            }
            String json = prop.getProperty("json");
            return json;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static void clearUserBean(){
        try {
            // The cache is cleared before the file is touched, so memory is reset even if the
            // later file steps throw.
            novelUserBean = null;
            File file = new File(App.getInstance().getApplicationContext().getFilesDir(), "novel_user.properties");
            if (!file.exists()) {
                return;
            }
            file.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so each instance needs an enclosing NovelUserBean and keeps a
     * reference to it.
     */
    public class UserRoleInfo implements Serializable{

        public int role_id;
        public String apply_info;
        public String name;
        public int apply_status;
        public String url;
        public String role_desc;
        public String apply_description;
        public int user_id;
    }

    public class CommunityData implements Serializable{
        public String authcode;
        public int appid;
        public long expiry;
        public String imagedomain;
        public String imagelimit;
    }

}
