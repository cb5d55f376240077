package com.jalvano.usedcardealerapp.model;

/**
 * Response wrapper whose data holds a single take-car person entry.
 */
public class CreateTakePersonType extends SuperParser {

  public TakeCarPersonListData data;

}
