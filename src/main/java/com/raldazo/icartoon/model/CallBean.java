/*
 * Pairs an OkHttp call with its URL and the wall-clock time, in epoch milliseconds, at which the
 * pair was created.
 */
package com.raldazo.icartoon.model;

import okhttp3.Call;

public class CallBean {
    public Call call;
    public long callTime;
    public String url;
    public CallBean(Call call,String url){
        this.call=call;
        this.url=url;
        callTime=System.currentTimeMillis();
    }
}
