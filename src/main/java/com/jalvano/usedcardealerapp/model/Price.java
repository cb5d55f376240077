package com.jalvano.usedcardealerapp.model;

/**
 * Price strings: reach, service, need-pay and transfer. These are the same fields as AuctionInfo.
 */
public class Price {
  public String reach_price = "";
  public String service_price = "";
  public String need_pay_price = "";
  public String transfer_price = "";

}
