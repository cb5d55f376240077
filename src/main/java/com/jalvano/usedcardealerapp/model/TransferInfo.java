package com.jalvano.usedcardealerapp.model;

/**
 * Transfer appointment contact details.
 */
public class TransferInfo {

  public String time = "";
  public String linkman = "";
  public String telephone = "";
  public String address = "";

}
