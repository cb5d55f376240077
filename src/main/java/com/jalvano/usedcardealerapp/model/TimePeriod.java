package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable time slot with name, start and end strings and an is_valid int.
 */
public class TimePeriod implements Serializable {
  public String name = "";
  public String start = "";
  public String end = "";
  public int is_valid;

}
