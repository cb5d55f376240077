package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable auction price breakdown as strings: reach, service, need-pay and transfer price.
 */
public class AuctionInfo implements Serializable {
  public String reach_price = "";
  public String service_price = "";
  public String need_pay_price = "";
  public String transfer_price = "";

}
