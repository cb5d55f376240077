package com.jalvano.usedcardealerapp.model;

/**
 * Settlement payload holding a view_url, added to the error fields.
 */
public class OrderSettleAccountData extends ErrorData {

  public String view_url = "";

}
