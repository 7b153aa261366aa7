/*
 * Groups an Integer list, one FansCallDataBean and a list of ComicInfoFansBean.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class DetailFansDataBean {

    public List<Integer> out_list;
    public FansCallDataBean call_data;
    public List<ComicInfoFansBean> insider_list;
}
