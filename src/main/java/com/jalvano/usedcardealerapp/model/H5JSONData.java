package com.jalvano.usedcardealerapp.model;

/**
 * H5 page data holding a url and a title string.
 */
public class H5JSONData {

  public String url = "";
  public String title = "";
}
