package com.jalvano.usedcardealerapp.model;

/**
 * Response wrapper whose data holds the dealer home payload.
 */
public class DealerType extends SuperParser {
  public DealerData data;

}
