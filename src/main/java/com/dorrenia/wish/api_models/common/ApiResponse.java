/*
 * Wraps a server reply as its numeric code, message and data object, all read once at construction
 * and kept with the endpoint name. A reply counts as an error whenever its code isn't 0, including
 * when the code field is absent and the code defaults to -1.
 */
package com.dorrenia.wish.api_models.common;

import app.device.JsonArrays;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class ApiResponse
{
  private static final String KEY_RESPONSE_DATA = "data";
  private static final String KEY_RESPONSE_MESSAGE = "msg";
  private static final String KEY_RESPONSE_CODE = "code";
  public static final int UNKNOWN_ERROR_CODE = 9;
  public static final int VALUE_DEFAULT_RESPONSE_CODE = -1;
  public static final int VALUE_SUCCESS_RESPONSE_CODE = 0;
  
  private String mEndPoint;
  private int mCode;
  private String mMessage;
  private JSONObject mData;
  
  public ApiResponse(JSONObject response, String endPoint)
  {
    mMessage = JsonArrays.optString(response, KEY_RESPONSE_MESSAGE);
    mCode = response.optInt(KEY_RESPONSE_CODE, VALUE_DEFAULT_RESPONSE_CODE);
    mData = response.optJSONObject(KEY_RESPONSE_DATA);
    // A missing or non-object data field becomes an empty object, so getData returns non-null
    // unless setDada is later given null.
    if (mData == null) {
      mData = new JSONObject();
    }
    mEndPoint = endPoint;
  }
  
  public int getCode()
  {
    return mCode;
  }
  
  public JSONObject getData()
  {
    return mData;
  }
  
  public String getEndPoint()
  {
    return mEndPoint;
  }
  
  public String getMessage()
  {
    return mMessage;
  }
  
  public boolean hasData()
  {
    // Returns false only after setDada(null), because the constructor always stores a non-null
    // object.
    return mData != null;
  }
  
  public boolean isErrorResponse()
  {
    return mCode != VALUE_SUCCESS_RESPONSE_CODE;
  }
  
  public void setDada(JSONObject data)
  {
    mData = data;
  }
  
  @Override
  @NonNull
  public String toString()
  {
    return String.format("ApiResponse{code=%s, msg=%s, data=%s}", mCode, mMessage, mData);
  }
}
