/*
 * Carries one danmu's data and its on-screen state. DanmuBackgroundView writes trajectoryNum,
 * currentScrollX/Y, text_width/height, speed and isShowing as it places and scrolls the item;
 * unmatched color_type and size_type codes fall back to white and normal.
 */
package com.raldazo.icartoon.view.danmu;

public class DanmuInfo {

    public boolean isShowing = false;
    // 设置一个唯一Id
    public String id;
    public String barrageId;
    public String partitionId;
    public String pageId;
    // 颜色Code： 0:白色，1:红色，2:粉色，3:橙色，4:绿色，5:蓝色
    public int color_type;
    // 字型大小Code： 0:普通（默认），1:小，3:大
    public int size_type;
    // 字型颜色，例如：#9999FF
    public String fontColor;
    // 字型大小，例如：18
    public String fontSize;
    // 文本
    public String msg;
    // 每帧移动的像素数，为0时按文本长度计算
    public int speed;
    public String timeLine;
    // 轨道位置
    public int trajectoryNum;
    // 文本在轨道的x坐标
    public int currentScrollX;
    // 文本在轨道的y坐标
    public int currentScrollY;
    /**
     * Stays 0 until the first draw measures the text.
     */
    public int text_width;
    public int text_height;
    /**
     * 用户标识
     */
    public String uId;
    public int isVIP;
    public String sourceUrl;
    public String reportCount;
    public String praiseCount;

    public DanmuInfo() {
    }

    public DanmuInfo(String msg) {
        this.msg = msg;
    }
}
