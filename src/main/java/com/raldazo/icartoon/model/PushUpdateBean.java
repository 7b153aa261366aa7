/*
 * Wraps a list of comic update pushes as PushBean entries.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class PushUpdateBean implements Serializable{

    public List<PushBean> comic_list;
}
