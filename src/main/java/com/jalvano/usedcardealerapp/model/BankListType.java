package com.jalvano.usedcardealerapp.model;

/**
 * Response wrapper whose data is a plain array of bank name strings.
 */
public class BankListType extends SuperParser {
  public String[] data;

}
