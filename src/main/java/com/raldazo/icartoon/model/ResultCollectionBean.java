/*
 * Serializable response whose status is a boolean, unlike the int status in ResultBean, with
 * message and data strings.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class ResultCollectionBean implements Serializable {

    //"status": false,
    //"message": "该漫画您已经收藏过了！",
    //"data": []

    public boolean status;
    public String message;
    public String data;

}
