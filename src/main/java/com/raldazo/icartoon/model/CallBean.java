package com.raldazo.icartoon.model;

import okhttp3.e;

public class CallBean {
    public e call;
    public long callTime;
    public String url;
    public CallBean(e call,String url){
        this.call=call;
        this.url=url;
        // Set at construction, so callTime is the bean's creation time in wall-clock milliseconds.
        callTime=System.currentTimeMillis();
    }
}
