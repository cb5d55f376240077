package com.jalvano.usedcardealerapp.model;

/**
 * Base response wrapper: a success flag plus total_count and page_count, which subclasses extend
 * with a data field.
 */
public class SuperParser {

  public boolean success;
  public int total_count;
  public int page_count;

}
