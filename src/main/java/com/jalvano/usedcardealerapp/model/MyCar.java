package com.jalvano.usedcardealerapp.model;

/**
 * Car count holder with a single int total field.
 */
public class MyCar {

  public int total;
}
