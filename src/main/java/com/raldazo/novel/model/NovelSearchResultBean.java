/*
 * Declares no fields; it only gives the type the Serializable marker.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelSearchResultBean implements Serializable {
}
