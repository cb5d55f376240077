package com.jalvano.usedcardealerapp.model;

import java.io.Serializable;

/**
 * Serializable basic car summary whose string fields all start out empty. It is reused as
 * car_basic in auction detail, and as car_info in both order config and order detail, so any
 * change to it affects all three.
 */
public class CarBasicData implements Serializable {

	public String id = "";
	public String car_model_name = "";
	public String car_number = "";
	public String service_price = ""; //服务费预估
	public String level = "";
	public String car_external_photo = "";
  public String record_date = "";
  public String trip_distance = "";
  public String discharge = "";
  public String city_name = "";
  public String car_belong = "";
  public String discharge_norm = "";
  public String view_url = "";
}
