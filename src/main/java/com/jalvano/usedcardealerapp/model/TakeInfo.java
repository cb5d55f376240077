package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable pickup details on an order: method, name, subscribe_time, store_name and telephone
 * strings.
 */
public class TakeInfo implements Serializable {

  public String method = "";
  public String name = "";
  public String subscribe_time = "";
  public String store_name = "";
  public String telephone = "";

}
