/*
 * Holds a read type, a chapter ids string and an order id.
 */
package com.raldazo.novel.ui.read.logic.request;

public class NovelPurchaseChapterRequest {
  public int read_type;
  public String chapter_ids;
  public String orderId;
}
