/*
 * Response wrapper whose data holds the app version payload, with SuperParser's success and paging
 * counts.
 */
package com.jalvano.usedcardealerapp.model;

public class AppVersionType extends SuperParser {

  public AppVersionData data;

}
