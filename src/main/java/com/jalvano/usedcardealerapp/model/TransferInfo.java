package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable transfer details: time, linkman, telephone and address strings.
 */
public class TransferInfo implements Serializable {

  public String time = "";
  public String linkman = "";
  public String telephone = "";
  public String address = "";

}
