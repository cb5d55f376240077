package com.jalvano.usedcardealerapp.model;

/**
 * Adviser contact fields: logo, label, name and telephone.
 */
public class MyAdviser {

  public String logo = "";
  public String label = "";
  public String name = "";
  public String telephone = "";

}
