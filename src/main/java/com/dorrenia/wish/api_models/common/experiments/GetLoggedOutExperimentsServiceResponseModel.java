/*
 * Holds the logged-out experiment assignments and login-screen settings from a server reply, built
 * either from JSON through parseJson or from a Parcel. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order: the experiments map as a count followed by
 * key/value pairs, three flag bytes, the relogin info, the recaptcha map in the same form, the
 * timeout, and then the view state. PARSER lets callers pass the JSON constructor wherever a
 * response parser is expected.
 */
package com.dorrenia.wish.api_models.common.experiments;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishReloginInfo;
import com.dorrenia.wish.api_models.common.BaseModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class GetLoggedOutExperimentsServiceResponseModel extends BaseModel
{
  public static final JsonArrays.ResponseParser<GetLoggedOutExperimentsServiceResponseModel, JSONObject> PARSER = GetLoggedOutExperimentsServiceResponseModel::new;
  private Map<String, String> mLoggedOutExperiments;
  private boolean mAlreadyHasApp;
  private boolean mIsEUCountry;
  private WishReloginInfo mReloginInfo;
  /**
   * Never null after either constructor; an absent JSON field leaves it empty.
   */
  @NonNull
  private Map<String, String> mRecaptchaUrls;
  private long mRecaptchaTimeout;
  private int mLoginChildViewState;
  private boolean mShouldRemoveAuthWall;
  
  public GetLoggedOutExperimentsServiceResponseModel(@NonNull JSONObject json)
  {
    super(json);
  }
  
  protected GetLoggedOutExperimentsServiceResponseModel(@NonNull Parcel in)
  {
    // The map size is written first, so the capacity and the loop count are known before any
    // entries are read.
    int numExperiments = in.readInt();
    mLoggedOutExperiments = new HashMap<>(numExperiments);
    for (int i = 0; i < numExperiments; ++i)
    {
      String key = in.readString();
      String value = in.readString();
      mLoggedOutExperiments.put(key, value);
    }
    // Booleans travel as single bytes, with 1 for true, and any nonzero byte reads back as true.
    mAlreadyHasApp = in.readByte() != 0;
    mIsEUCountry = in.readByte() != 0;
    mShouldRemoveAuthWall = in.readByte() != 0;
    // Relogin info can be null when the JSON had no user_info, and writeParcelable/readParcelable
    // carry that null through.
    mReloginInfo = in.readParcelable(WishReloginInfo.class.getClassLoader());
    int numRecaptchaUrls = in.readInt();
    mRecaptchaUrls = new HashMap<>(numRecaptchaUrls);
    for (int i = 0; i < numRecaptchaUrls; ++i)
    {
      String key = in.readString();
      String value = in.readString();
      mRecaptchaUrls.put(key, value);
    }
    mRecaptchaTimeout = in.readLong();
    mLoginChildViewState = in.readInt();
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags)
  {
    dest.writeInt(mLoggedOutExperiments.size());
    for (Map.Entry<String, String> entry : mLoggedOutExperiments.entrySet())
    {
      dest.writeString(entry.getKey());
      dest.writeString(entry.getValue());
    }
    dest.writeByte(mAlreadyHasApp ? (byte) 1 : (byte) 0);
    dest.writeByte(mIsEUCountry ? (byte) 1 : (byte) 0);
    dest.writeByte(mShouldRemoveAuthWall ? (byte) 1 : (byte) 0);
    dest.writeParcelable(mReloginInfo, flags);
    dest.writeInt(mRecaptchaUrls.size());
    for (Map.Entry<String, String> entry : mRecaptchaUrls.entrySet())
    {
      dest.writeString(entry.getKey());
      dest.writeString(entry.getValue());
    }
    dest.writeLong(mRecaptchaTimeout);
    dest.writeInt(mLoginChildViewState);
  }
  
  /**
   * Required by Parcelable; it rebuilds the model through the protected Parcel constructor, so
   * parseJson is not run.
   */
  public static final Parcelable.Creator<GetLoggedOutExperimentsServiceResponseModel> CREATOR = new Parcelable.Creator<GetLoggedOutExperimentsServiceResponseModel>()
  {
    @Override
    @NonNull
    public GetLoggedOutExperimentsServiceResponseModel createFromParcel(@NonNull Parcel in)
    {
      return new GetLoggedOutExperimentsServiceResponseModel(in);
    }
    
    @Override
    public GetLoggedOutExperimentsServiceResponseModel[] newArray(int size)
    {
      return new GetLoggedOutExperimentsServiceResponseModel[size];
    }
  };
  
  public boolean shouldRemoveAuthWall()
  {
    return mShouldRemoveAuthWall;
  }
  
  /**
   * SneakyThrows lets getString's JSONException escape without a throws clause, and BaseModel's
   * constructor then reports it and rethrows it.
   */
  @Override
  @SneakyThrows
  public void parseJson(@NonNull JSONObject json)
  {
    mAlreadyHasApp = json.optBoolean("already_has_app", false);
    JSONObject jsonLoggedOutExperiments = json.optJSONObject("experiments");
    mLoggedOutExperiments = new HashMap<>();
    mIsEUCountry = json.optBoolean("is_european_country", false);
    if (jsonLoggedOutExperiments != null)
    {
      Iterator<String> keys = jsonLoggedOutExperiments.keys();
      while (keys.hasNext())
      {
        String key = keys.next();
        // Each value is taken as a string; a value that getString rejects throws and fails the
        // whole parse.
        String assignedTreatment = jsonLoggedOutExperiments.getString(key);
        mLoggedOutExperiments.put(key, assignedTreatment);
      }
    }
    // user_info is read only when present; otherwise mReloginInfo stays null.
    if (JsonArrays.hasValue(json, "user_info"))
    {
      JSONObject jsonUserInfo = json.optJSONObject("user_info");
      mReloginInfo = new WishReloginInfo(jsonUserInfo);
    }
    mRecaptchaUrls = new HashMap<>();
    if (JsonArrays.hasValue(json, "recaptcha_urls"))
    {
      // Entries are merged into a fresh map, so the field stays non-null even when the key is
      // missing.
      mRecaptchaUrls.putAll(JsonArrays.parseMap(json, "recaptcha_urls",
          Object::toString, Object::toString));
    }
    // Defaults when absent: timeout 0, view state -1, and the auth wall kept (false).
    mRecaptchaTimeout = json.optLong("recaptcha_timeout", 0);
    mLoginChildViewState = json.optInt("login_child_view_state", -1);
    mShouldRemoveAuthWall = json.optBoolean("should_remove_auth_wall", false);
  }
  
  /**
   * Returns the live map, not a copy, so changes made by callers affect this model.
   */
  @NonNull
  public Map<String, String> getLoggedOutExperiments()
  {
    return mLoggedOutExperiments;
  }
  
  public boolean alreadyHasApp()
  {
    return mAlreadyHasApp;
  }
  
  public boolean isInEurope()
  {
    return mIsEUCountry;
  }
  
  public WishReloginInfo getReloginInfo()
  {
    return mReloginInfo;
  }
  
  @NonNull
  public Map<String, String> getRecaptchaUrls()
  {
    return mRecaptchaUrls;
  }
  
  public long getRecaptchaTimeout()
  {
    return mRecaptchaTimeout;
  }
  
  public int getLoginChildViewState()
  {
    return mLoginChildViewState;
  }
}
