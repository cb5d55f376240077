package com.jalvano.usedcardealerapp.model;

/**
 * Pickup store reference holding a store_id and a store_name string.
 */
public class TakeStore {
  public String store_id = "";
  public String store_name = "";

}
