package com.jalvano.usedcardealerapp.model;

/**
 * Response wrapper whose data holds one order detail payload.
 */
public class OrderDetailType extends SuperParser {
  public OrderDetailData data;

}
