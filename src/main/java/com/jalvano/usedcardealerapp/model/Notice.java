package com.jalvano.usedcardealerapp.model;

/**
 * Notice texts for cancelling a car purchase and confirming car arrival.
 */
public class Notice {

  public String cancel_buy_car = "";
  public String confirm_reach_car = "";

}
