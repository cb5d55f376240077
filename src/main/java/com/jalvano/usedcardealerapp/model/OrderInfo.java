package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable order info holding only the order_number string.
 */
public class OrderInfo implements Serializable {

  public String order_number = "";

}
