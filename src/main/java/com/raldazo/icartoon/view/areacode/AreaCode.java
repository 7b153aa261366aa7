package com.raldazo.icartoon.view.areacode;

import java.io.Serializable;

/**
 * One entry of the phone area code list (server getsmsconfig): IsoCode is the dialling code shown
 * after "+", CountryCode the country's code, CountryName its name. pinYin, groupName (first
 * letter) and isTop (first of its letter group) are filled on the client for sorting and grouping.
 */
public class AreaCode implements Serializable {
    public String IsoCode;
    public String CountryCode;
    public String CountryName;
    public String pinYin;
    public String groupName;
    public boolean isTop;
}
