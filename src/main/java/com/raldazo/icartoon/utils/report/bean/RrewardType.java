/*
 * Defines the four reward-type codes "1" to "4" as string constants; the annotation is kept only
 * in source, not at runtime.
 */
package com.raldazo.icartoon.utils.report.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//礼物类型
@Retention(RetentionPolicy.SOURCE)
public @interface RrewardType {
    String award = "1";
    String gift = "2";
    String month = "3";
    String recommend = "4";
}
