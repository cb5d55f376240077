package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable selectable day: week and date labels, its time periods, an is_valid int and a long
 * timestamp.
 */
public class SelectTimeData implements Serializable {
  public String week = "";
  public String date = "";
  public List<TimePeriod> time_period;
  public int is_valid;
  public long timestamp;

}
