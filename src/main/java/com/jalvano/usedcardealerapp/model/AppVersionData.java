/*
 * Serializable version payload that adds an Android entry to the error fields.
 */
package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

public class AppVersionData extends ErrorData implements Serializable {

  public Android android;

}
