package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable promotion payload: auction id, car id, title and view URL.
 */
public class Promotiondata implements Serializable {

  public String auction_id = "";
  public String car_id = "";
  public String title = "";
  public String view_url = "";

}
