package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable vehicle location: latitude and longitude as doubles starting at 0, plus address,
 * store id and store name strings.
 */
public class VehicleAddressInfo implements Serializable {

  public double latitude;
  public double longitude;
  public String address = "";
  public String store_id = "";
  public String store_name = "";

}
