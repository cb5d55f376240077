package com.jalvano.usedcardealerapp.model;

import java.util.List;

/**
 * Response wrapper whose data is a list of the dealer's cars.
 */
public class MyCarListType extends SuperParser {
  public List<MyCarListData> data;

}
