/*
 * Subclasses WeiXinHandlerActivity unchanged, adding no fields or methods.
 */
package com.raldazo.icartoon.wxapi;

import com.canyinghao.canshare.weixin.WeiXinHandlerActivity;

public class WXEntryActivity extends WeiXinHandlerActivity {
}
