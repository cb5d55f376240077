package com.jalvano.usedcardealerapp.model;

/**
 * Dealer home payload: basic info, adviser, car total and my_auction string.
 */
public class DealerData extends ErrorData {

  public BasicInfo basic_info;
  public MyAdviser  my_adviser;
  public MyCar my_car;
  public String my_auction = "";


}
