package com.jalvano.usedcardealerapp.model;

import java.util.List;

/**
 * Response wrapper whose data is a list of auction sessions.
 */
public class AuctionListType extends SuperParser {
  public List<AuctionListData> data;

}
