/*
 * Generic serializable response carrying two message strings, an int status, a data string, two
 * server timestamps and an advertiser field.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class ResultBean implements Serializable {

    public String message;
    public String msg;
    public int status;
    public String data;
    public long servicetime;//服务器 返回的时间
    public long server_time;//verycd 服务器

    public String advertiser;

}
