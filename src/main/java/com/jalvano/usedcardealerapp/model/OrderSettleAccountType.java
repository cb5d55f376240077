package com.jalvano.usedcardealerapp.model;

/**
 * Response wrapper whose data holds the settlement payload.
 */
public class OrderSettleAccountType extends SuperParser {
  public OrderSettleAccountData data;

}
