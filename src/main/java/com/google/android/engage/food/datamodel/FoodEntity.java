package com.google.android.engage.food.datamodel;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.Entity;
import com.google.android.engage.common.datamodel.Image;
import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.annotation.KeepName;

import java.util.List;

import checks.BackgroundMapper;

/** Abstract data model class for food entities such as recipes, products and stores. */
@KeepName
public abstract class FoodEntity extends Entity {

  /** The target Uri used to create a link to the entity. */
  @NonNull protected final Uri actionLinkUri;

  /** The title of the entity. */
  protected final String title;

  /** The rating of the entity. */
  protected final Rating rating;

  /**
   * Shared constructor for recipe, product and store entities. The title and rating may be null,
   * but actionLinkUri may not.
   */
  public FoodEntity(
      int entityType,
      @NonNull List<Image> posterImages,
      @NonNull Uri actionLinkUri,
      String title,
      Rating rating) {
    super(entityType, posterImages);
    // A null Uri fails this check, so no FoodEntity holds a missing action link; title and rating
    // get no such check.
    BackgroundMapper.checkArgument(actionLinkUri != null, "Action link Uri cannot be empty");
    this.actionLinkUri = actionLinkUri;
    this.title = title;
    this.rating = rating;
  }

  /** Returns the target Uri used to create a link to the entity. */
  @NonNull
  public Uri getActionLinkUri() {
    return actionLinkUri;
  }
}
