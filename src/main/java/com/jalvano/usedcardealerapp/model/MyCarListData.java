package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * One car in the dealer's car list, holding ids, display strings, price strings and a nested
 * vehicle address. The is_could_* int fields start at 0, and some of them sit beside matching URL
 * strings such as view_pay_method_url and view_reach_process_url. Many of these fields repeat
 * those in OrderAction, so keep the two classes in step when the server's field set changes.
 */
public class MyCarListData extends ErrorData implements Serializable {

  public String used_car_id = "";
  public String used_car_auction_id = "";
  public String car_model_name = "";
  public String car_external_photo = "";
  public String reach_price = "";
  public String car_number = "";
  public String status_label = "";
  public String car_status_label = "";
  public VehicleAddressInfo view_vehicle_address_info;
  public int is_could_after_sale;
  public int is_could_view_pay_method;
  public int is_could_view_reach_process;
  public int is_could_view_vehicle_address;
  public int is_could_submit_transfer_cert;
  public String view_pay_method_url = "";
  public String view_reach_process_url = "";
  public String need_pay_price = "";

}
