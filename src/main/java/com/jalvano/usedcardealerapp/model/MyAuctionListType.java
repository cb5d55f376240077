package com.jalvano.usedcardealerapp.model;

import java.util.List;

/**
 * Response wrapper whose data is a list of auction list items.
 */
public class MyAuctionListType extends SuperParser {
  public List<AuctionListItems> data;

}
