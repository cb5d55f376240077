package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable named command whose data is a Promotiondata payload.
 */
public class InfomationCommandData implements Serializable {

  public String command_name = "";
  public Promotiondata data;

}
