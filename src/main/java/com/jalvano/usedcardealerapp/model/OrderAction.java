package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable order actions: is_could_* int fields, starting at 0, alongside the pay-method,
 * vehicle-address and reach-process URL strings and the vehicle address info. It mirrors the
 * action fields of the car list entry.
 */
public class OrderAction implements Serializable {

  public int is_could_after_sale;
  public String view_pay_method_url = "";
  public String view_vehicle_address_url = "";
  public VehicleAddressInfo view_vehicle_address_info;
  public int is_could_view_pay_method;
  public int is_could_view_vehicle_address;
  public String view_reach_process_url = "";
  public int is_could_view_reach_process;
  public int is_could_submit_transfer_cert;

}
