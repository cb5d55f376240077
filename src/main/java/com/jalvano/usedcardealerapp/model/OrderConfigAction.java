package com.jalvano.usedcardealerapp.model;

/**
 * Four int show flags for take method, store, person and time.
 */
public class OrderConfigAction {

  public int is_show_take_method;
  public int is_show_take_store;
  public int is_show_take_person;
  public int is_show_take_time;

}
