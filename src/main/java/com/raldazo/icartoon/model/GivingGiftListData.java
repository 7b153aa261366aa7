package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the gift dialog (six gifts). The list starts empty.
 */
public class GivingGiftListData implements Serializable {
    public List<GivingGiftsBean> list = new ArrayList<>();
}
