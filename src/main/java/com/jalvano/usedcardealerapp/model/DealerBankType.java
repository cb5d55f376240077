package com.jalvano.usedcardealerapp.model;

/**
 * Response wrapper whose data holds the dealer bank card payload.
 */
public class DealerBankType extends SuperParser {
  public DealerBankData data;

}
