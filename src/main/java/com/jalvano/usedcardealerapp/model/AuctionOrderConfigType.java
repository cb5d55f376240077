package com.jalvano.usedcardealerapp.model;

/**
 * Response wrapper whose data holds the auction order setup payload.
 */
public class AuctionOrderConfigType extends SuperParser {
  public AuctionOrderConfigData data;

}
