package com.jalvano.usedcardealerapp.model;

/**
 * Holds only the order number.
 */
public class OrderInfo {

  public String order_number = "";

}
