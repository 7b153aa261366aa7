// Stand-in for the canyinghao CanShare library (not served on Maven Central): tokens of a third-party login.
package com.canyinghao.canshare.model;

public class OauthInfo {
    public String accesstoken;
    public String refreshtoken;

    @Override
    public String toString() {
        return "OauthInfo{accesstoken=" + accesstoken + ", refreshtoken=" + refreshtoken + "}";
    }
}
