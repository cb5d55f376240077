package com.jalvano.usedcardealerapp.model;

/**
 * Command payload holding a url and a title string.
 */
public class CommandData {

  public String url = "";
  public String title = "";

}
