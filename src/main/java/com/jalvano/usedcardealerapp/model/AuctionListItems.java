package com.jalvano.usedcardealerapp.model;

/**
 * One car in an auction list, with display strings for model, photo, my_price, record date,
 * distance, emission norm, city and view URL, plus car and auction ids and the plate number.
 * isRead starts at 0.
 */
public class AuctionListItems {

  public String id = "";
  public String car_model_name = ""; //车辆名称
  public String car_external_photo = ""; //车辆图片
  public String my_price = "";
  public String record_date = "";
  public String trip_distance = "";
  public String discharge_norm = "";
  public String city_name = "";
  /** 车辆归属 */
  public String car_belong = "";
  public String view_url = "";

  /** 车辆id used_car_id*/
  public String used_car_id = "";
  /** 车辆拍场id*/
  public String used_car_auction_id = "";
  /** 车牌号*/
  public String car_number = "";
  /** 是否已读*/
  public int isRead = 0;

}
