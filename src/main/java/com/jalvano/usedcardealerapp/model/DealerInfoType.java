package com.jalvano.usedcardealerapp.model;

/**
 * Response wrapper whose data holds one dealer info payload.
 */
public class DealerInfoType extends SuperParser {

  public DealerInfoData data;

}
