package com.jalvano.usedcardealerapp.model;

import java.util.List;

/**
 * Response wrapper whose data is a list of selectable days.
 */
public class SelectTimeType extends SuperParser{
  public List<SelectTimeData> data;

}
