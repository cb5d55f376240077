package com.jalvano.usedcardealerapp.model;

/**
 * Dealer contact payload: logo, label, username and telephone, added to the error fields.
 */
public class DealerInfoData extends ErrorData {

  public String logo = "";
  public String label = "";
  public String username = "";
  public String telephone = "";

}
