package com.jalvano.usedcardealerapp.model;

/**
 * Response wrapper whose data holds one auction detail payload.
 */
public class AuctionDetailType extends SuperParser {
  public AuctionDetailData data;

}
