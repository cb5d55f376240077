package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable dealer bank card: dealer_id, card_master, card_number and card_bank, added to the
 * error fields.
 */
public class DealerBankData extends ErrorData implements Serializable {

  public String dealer_id = "";
  public String card_master = "";
  public String card_number = "";
  public String card_bank = "";

}
