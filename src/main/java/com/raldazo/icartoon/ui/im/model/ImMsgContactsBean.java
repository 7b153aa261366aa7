/*
 * Serializable conversation-list entry. setValues copies the summary fields of one ImMsgBodyBean
 * and builds a display preview, while a per-entry map of stranger users lets getStrangerUserinfo
 * resolve a uid before it falls back to the main user.
 */
package com.raldazo.icartoon.ui.im.model;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean;
import com.raldazo.icartoon.utils.FaceConversionUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 会话对象
 */
public class ImMsgContactsBean implements Serializable {

    public String msg;//信息
    public int sendStatus;//发送中状态，0：已发送，1：发送中。2：发送错误。
    public String content;//内容
    public String type;//image 图片，text 文本
    public ImMsgBodyBean firstMsgBean;//第一条消息
    public boolean is_disturb;//是否勿扰
    public int count;

    /**
     * Transient, so it is null after Java deserialization; setValues is what fills it.
     */
    public transient Spanned contentSpannable;
    public long contactsId;

    public CommentUserBean user;//发送人信息

    public List<ImMsgBodyBean> msgBeans;
    public long create_time;
    public List<ImMsgContactsBean> strangerResult;
    /**
     * Created lazily on the first non-null add and keyed by the user's Uid string.
     */
    private HashMap<String, CommentUserBean> userHashMap;
    public String action;
    public int if_offical;

    /**
     * A null argument leaves the entry untouched. For type image the preview is a fixed label;
     * otherwise it tries the expression-converted content, then msg parsed as HTML, then a fixed
     * message label, so the text branch never ends empty. A null or empty type is previewed as
     * text but is copied unchanged.
     */
    public void setValues(ImMsgBodyBean imMsgBean) {
        if (imMsgBean != null) {
            msg = imMsgBean.msg;
            sendStatus = imMsgBean.sendStatus;
            content = imMsgBean.content;
            switch (TextUtils.isEmpty(imMsgBean.type) ? "text" : imMsgBean.type) {
                case "image":
                    contentSpannable = new SpannableString("[图片]");
                    break;
                case "text":
                default:
                    try {
                        // Any Throwable is caught so a failed conversion does not abort setValues.
                        contentSpannable = FaceConversionUtil.getExpressionString(imMsgBean.content, App.getInstance().getBaseContext(), true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    if (TextUtils.isEmpty(contentSpannable) && !TextUtils.isEmpty(msg)) {
                        contentSpannable = Html.fromHtml(msg);
                    }
                    if (TextUtils.isEmpty(contentSpannable)) {
                        contentSpannable = new SpannableString("[消息]");
                    }
                    break;
            }
            type = imMsgBean.type;
            create_time = imMsgBean.create_time;
            action = imMsgBean.action;
            if_offical = imMsgBean.if_offical;
            firstMsgBean = imMsgBean;
        }
    }

    /**
     * A later bean with the same Uid replaces the earlier one.
     */
    public void addStrangerUserHashMap(CommentUserBean userBean) {
        if (userBean == null) {
            return;
        }
        if (userHashMap == null) {
            userHashMap = new HashMap<>();
        }
        userHashMap.put(userBean.Uid, userBean);
    }

    /**
     * The map wins over user when both hold the uid; null is returned when neither matches.
     */
    public CommentUserBean getStrangerUserinfo(String uid) {
        if (userHashMap != null && userHashMap.containsKey(uid)) {
            return userHashMap.get(uid);
        }
        if (user != null && uid.equals(user.Uid)) {
            return user;
        }
        return null;
    }
}
