/*
 * Abstract base for book entities. It adds an action link, reading progress, rating, page count,
 * offline flag, display time windows and a position to the fields of ContinuationEntity. The
 * constructor hands the common fields to the superclass, requires an action link Uri and
 * range-checks progress, then stores the rest without checks.
 */
package com.google.android.engage.books.datamodel;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.ContinuationEntity;
import com.google.android.engage.common.datamodel.DisplayTimeWindow;
import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.annotation.KeepName;

import java.util.List;

import checks.BackgroundMapper;

/** Represents a book. */
@KeepName
public abstract class BookEntity extends ContinuationEntity {
  @NonNull protected final Uri actionLinkUri;
  /**
   * Because an int cannot be null, Integer.MIN_VALUE marks progress as unset, and it is the only
   * value exempt from the range check.
   */
  protected final int progressPercent;
  protected final Rating rating;
  protected final int pages;
  protected final boolean isAvailableOffline;
  @NonNull protected final List<DisplayTimeWindow> displayTimeWindows;
  protected final int position;
  public BookEntity(
      int entityType,
      @NonNull List posterImages,
      @NonNull String name,
      Long lastEngagementTimeMillis,
      @NonNull Uri actionLinkUri,
      int progressPercent,
      Rating rating,
      int pages,
      boolean isAvailableOffline,
      @NonNull List displayTimeWindows,
      int position) {
    super(entityType, posterImages, name, lastEngagementTimeMillis);
    // Only actionLinkUri is null-checked; rating, displayTimeWindows and the remaining fields are
    // stored as passed.
    BackgroundMapper.checkArgument(actionLinkUri != null, "Action link Uri cannot be empty");
    this.actionLinkUri = actionLinkUri;
    this.progressPercent = progressPercent;

    // Progress percent range validation.
    if (progressPercent > Integer.MIN_VALUE) {
      BackgroundMapper.checkArgument(
          progressPercent >= 0 && progressPercent <= 100,
          "Progress percent should be >= 0 and <= 100");
    }
    this.rating = rating;
    this.pages = pages;
    this.isAvailableOffline = isAvailableOffline;
    this.displayTimeWindows = displayTimeWindows;
    this.position = position;
  }
  /** Returns the list of {@link DisplayTimeWindow}s for the book. */
  @NonNull
  public List<DisplayTimeWindow> getDisplayTimeWindows() {
    return displayTimeWindows;
  }
  /** Returns whether the book is available offline or not. */
  public boolean isAvailableOffline() {
    return isAvailableOffline;
  }
  /** Returns the action link URI of the book. */
  @NonNull
  public Uri getActionLinkUri() {
    return actionLinkUri;
  }
  /** Returns the total number of pages of the book. */
  public int getPages() {
    return pages;
  }
}
