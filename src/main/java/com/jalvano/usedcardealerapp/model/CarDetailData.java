package com.jalvano.usedcardealerapp.model;

/**
 * Extra car specs as strings: record date, trip distance, discharge, transmission, discharge_norm
 * and board_lot.
 */
public class CarDetailData {
  public String record_date = "";
  public String trip_distance = "";
  public String discharge = "";
  public String transmission = "";
  public String discharge_norm = "";
  public String board_lot = "";
}
