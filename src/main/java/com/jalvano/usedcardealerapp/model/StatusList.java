package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable order status step: name, status and is_check int.
 */
public class StatusList implements Serializable {

  public String name = "";
  public String status = "";
  public int is_check;

}
