package com.google.android.engage.audio.datamodel;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.gms.common.annotation.KeepName;

import java.util.List;

import checks.BackgroundMapper;

/** Represents a resumable audio entity. */
@KeepName
public abstract class ResumableAudioEntity extends AudioEntity {
  protected final Integer progressPercent;
  public ResumableAudioEntity(
    int entityType,
    @NonNull List<Image> posterImages,
    @NonNull String name,
    Long lastEngagementTimeMillis,
    String description,
    Integer progressPercent) {
    super(entityType, posterImages, name, lastEngagementTimeMillis, description);
    // A null progressPercent means no progress is set and skips the range check. A non-null value
    // is checked to lie between 0 and 100.
    this.progressPercent = progressPercent;
    // Progress percent range validation
    if (progressPercent != null) {
      BackgroundMapper.checkArgument(
        progressPercent >= 0 && progressPercent <= 100,
        "Progress percent should be >= 0 and <= 100");
    }
  }
}
