package com.jalvano.usedcardealerapp.model;

/**
 * A named command whose data is promotion info.
 */
public class InfomationCommandData {

  public String command_name = "";
  public Promotiondata data;

}
