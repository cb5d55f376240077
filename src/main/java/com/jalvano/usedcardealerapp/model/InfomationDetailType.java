package com.jalvano.usedcardealerapp.model;

/**
 * Response wrapper whose data holds one information detail.
 */
public class InfomationDetailType extends SuperParser {

  public InfomationDetailData data;

}
