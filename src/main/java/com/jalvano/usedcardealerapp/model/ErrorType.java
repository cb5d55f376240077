package com.jalvano.usedcardealerapp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable response wrapper whose data field, bound to the "data" key, holds one ErrorData.
 */
public class ErrorType extends SuperParser implements Serializable{

	@SerializedName("data")
	public ErrorData data;

}
