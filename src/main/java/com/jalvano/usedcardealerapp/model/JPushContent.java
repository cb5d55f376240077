package com.jalvano.usedcardealerapp.model;

//消息体
public class JPushContent{
	public int       msg_type;       //消息类型
	public String    msg_id = "";   //消息id
	public int       type;           //操作类型
	public int       status;         //操作状态
	public String    rescue_id = ""; //具体类型id
	public double    la;             // 启运点纬度
	public double    lo;			     // 启运点经度
	public double    latitude; 		 //终点纬度
	public double    longitude;			 //终点经度
}
