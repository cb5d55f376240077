package com.jalvano.usedcardealerapp.model;

import java.util.List;

/**
 * Order setup payload: car info, price, take store, a list of take methods, and OrderConfigAction
 * show flags.
 */
public class AuctionOrderConfigData extends ErrorData {
  public CarBasicData car_info;
  public Price price;
  public TakeStore take_store;
  public List<TakeMethod> take_method;
  public OrderConfigAction action;

}
