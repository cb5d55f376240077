package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Full order detail payload added to the error fields: a status label and status steps, plus car,
 * auction, order, take, transfer, action and dealer sections. Each section is its own nested
 * model, and all are Serializable, so the whole detail can be passed on as one object.
 */
public class OrderDetailData extends ErrorData implements Serializable {

  public String status_label = "";
  public List<StatusList> status_list;
  public CarBasicData car_info;
  public AuctionInfo auction_info;
  public OrderInfo order_info;
  public TakeInfo take_info;
  public TransferInfo transfer_info;
  public OrderAction action;
  public DealerInfoData dealer_info;

}
