package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable take method with id, name and is_support int, plus an isSelected boolean starting
 * false.
 */
public class TakeMethod implements Serializable {

  public boolean isSelected;
  public String id = "";
  public String name = "";
  public int is_support;

}
