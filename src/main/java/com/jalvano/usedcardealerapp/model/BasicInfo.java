package com.jalvano.usedcardealerapp.model;

/**
 * Basic dealer profile fields: a username and a logo string.
 */
public class BasicInfo {
  public String username = "";
  public String logo = "";

}
