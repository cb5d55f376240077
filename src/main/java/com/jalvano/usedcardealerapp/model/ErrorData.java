package com.jalvano.usedcardealerapp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Error fields that many payloads extend. code and status are strings and default to empty rather
 * than null.
 */
public class ErrorData implements Serializable {

	@SerializedName("name")
	public String name = "";
	@SerializedName("message")
	public String message = "";
	@SerializedName("code")
	public String code = "";
	@SerializedName("status")
	public String status = "";

	@SerializedName("type")
	public String type = "";
}
