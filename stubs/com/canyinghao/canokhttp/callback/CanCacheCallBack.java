// Stand-in for the CanOkHttp library (not served on Maven Central): a callback that must handle the cached
// copy as well as the answer.
package com.canyinghao.canokhttp.callback;

public abstract class CanCacheCallBack extends CanSimpleCallBack {
    @Override
    public abstract void onCache(Object result);

    @Override
    public abstract void onResponse(Object result);

    @Override
    public abstract void onFailure(int type, int code, String msg);
}
