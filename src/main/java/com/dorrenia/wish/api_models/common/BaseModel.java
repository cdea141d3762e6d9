/*
 * Base for parcelable models built from JSON: the JSON constructor hands the object to the
 * subclass's parseJson, and parse failures are reported under the concrete class name and then
 * rethrown.
 */
package com.dorrenia.wish.api_models.common;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.service.standalone.LogErrorService;

import java.text.ParseException;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel implements Parcelable
{
  public BaseModel()
  {
  }
  
  @SneakyThrows
  public BaseModel(@NonNull JSONObject json)
  {
    try
    {
      // This runs before subclass field initializers, which would overwrite any values parseJson
      // sets.
      parseJson(json);
    }
    catch (JSONException | ParseException e)
    {
      LogErrorService.reportModelError(getClass().getSimpleName(), e);
      throw e;
    }
  }
  
  public abstract void parseJson(@NonNull JSONObject json) throws JSONException, ParseException;
  
  @Override
  public boolean equals(Object obj)
  {
    return super.equals(obj);
  }
}
