package com.jalvano.usedcardealerapp.model;

/**
 * One progress step. is_check marks it reached.
 */
public class StatusList {

  public String name = "";
  public String status = "";
  public int is_check;

}
