/*
 * Android update entry: an int mandatory field plus app URL, version and description strings.
 */
package com.jalvano.usedcardealerapp.model;

public class Android {

  public int mandatory;
  public String app_url = "";
  public String version = "";
  public String desc = "";

}
