/*
 * Callback contract for community calls: a success hands back an untyped result object, and a
 * failure hands back only an integer status code.
 */
package com.raldazo.icartoon.ui.community.logic;

public interface CommunityCallBack {
    void onSuccess(Object object);

    void onFailed(int statusCode);
}
