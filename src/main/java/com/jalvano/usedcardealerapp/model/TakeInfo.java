package com.jalvano.usedcardealerapp.model;

/**
 * Pickup details, as display strings.
 */
public class TakeInfo {

  public String method = "";
  public String name = "";
  public String subscribe_time = "";
  public String store_name = "";
  public String telephone = "";

}
