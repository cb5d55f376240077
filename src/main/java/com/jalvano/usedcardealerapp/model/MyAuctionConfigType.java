package com.jalvano.usedcardealerapp.model;

import java.util.List;

/**
 * Response wrapper whose data is a list of label and value pairs.
 */
public class MyAuctionConfigType extends SuperParser {
  public List<MyAuctionConfigData> data;

}
