/*
 * Adds a playlist's playback link, item count, last-played time, background link and shuffle and
 * repeat flags to the fields of ResumableAudioEntity. It also writes the complete set to a Parcel.
 * The constructor passes the shared fields to the superclass, which range-checks progress, then
 * requires a playback Uri before storing the rest. writeToParcel writes the inherited fields first
 * and then this class's own, under fixed ids 1 to 12.
 */
package com.google.android.engage.audio.datamodel;

import creators.BuyerGuaranteeDialogs;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.gms.common.annotation.KeepName;

import parcel.PartialState;

import java.util.List;

import checks.BackgroundMapper;

/** Represents a playlist. */
@KeepName
public class PlaylistEntity extends ResumableAudioEntity {
  /**
   * Android finds this static field by name when it rebuilds a PlaylistEntity from a Parcel.
   */
  @NonNull
  public static final Parcelable.Creator<PlaylistEntity> CREATOR =
    new BuyerGuaranteeDialogs();
  private final Uri playbackUri;
  /**
   * itemCount and lastPlayedTime are boxed and never checked, so they may be null.
   */
  private final Integer itemCount;
  private final Long lastPlayedTime;
  private final Uri backgroundUri;
  private final boolean shuffleEnabled;
  private final boolean repeatEnabled;
  public PlaylistEntity(
    int entityType,
    @NonNull List<Image> posterImages,
    @NonNull String name,
    Long lastEngagementTimeMillis,
    String description,
    Integer progressPercent,
    @NonNull Uri playbackUri,
    Integer itemCount,
    Long lastPlayedTime,
    Uri backgroundUri,
    boolean shuffleEnabled,
    boolean repeatEnabled) {
    super(entityType, posterImages, name, lastEngagementTimeMillis, description, progressPercent);
    // Only playbackUri is required here; backgroundUri and the boxed values are stored as given.
    BackgroundMapper.checkArgument(playbackUri != null, "PlayBack Uri cannot be empty");
    this.playbackUri = playbackUri;
    this.itemCount = itemCount;
    this.lastPlayedTime = lastPlayedTime;
    this.backgroundUri = backgroundUri;
    this.shuffleEnabled = shuffleEnabled;
    this.repeatEnabled = repeatEnabled;
  }
  /** Returns whether shuffle is enabled. */
  public boolean isShuffleEnabled() {
    return shuffleEnabled;
  }

  /** Returns whether repeat is enabled. */
  public boolean isRepeatEnabled() {
    return repeatEnabled;
  }
  @Override
  public final void writeToParcel(
    @NonNull Parcel arg, int flags) {
    // finishObjectHeader takes this same token to close the object, so every field write must come
    // between the two calls.
    int token = PartialState.beginObjectHeader(arg);
    // Each id must keep its meaning and type for existing parcels to decode, so a new field needs
    // a new id.
    PartialState.writeInt(arg, 1, getEntityType());
    PartialState.writeTypedList(arg, 2, getPosterImages(), false);
    PartialState.writeString(arg, 3, getName(), false);
    PartialState.writeLongObject(arg, 4, lastEngagementTimeMillis, false);
    PartialState.writeString(arg, 5, description, false);
    PartialState.writeIntegerObject(arg, 6, progressPercent, false);
    PartialState.writeParcelable(
      arg, 7, getPlaybackUri(), flags, false);
    PartialState.writeIntegerObject(arg, 8, itemCount, false);
    PartialState.writeLongObject(arg, 9, lastPlayedTime, false);
    PartialState.writeParcelable(
      arg, 10, backgroundUri, flags, false);
    PartialState.writeBoolean(
      arg, 11, isShuffleEnabled());
    PartialState.writeBoolean(arg, 12, isRepeatEnabled());
    PartialState.finishObjectHeader(arg, token);
  }
  @NonNull
  public Uri getPlaybackUri() {
    return playbackUri;
  }
}
