/*
 * Represents a recipe with five free-text details (cook, prep and total time, servings and
 * nutrition) on top of the FoodEntity fields. The package-private constructor stores them without
 * checks after FoodEntity validates the action link. writeToParcel writes ten numbered fields that
 * RecipeEntityCreator reads back by number into that same constructor.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.annotation.KeepName;

import java.util.List;

import writer.ParcelFieldWriter;

/** Represents a {@code Recipe} entity. */
@KeepName
public class RecipeEntity extends FoodEntity {

  /**
   * Android finds this field by name when unmarshalling; RecipeEntityCreator sits in this package,
   * so it can reach the package-private constructor.
   */
  @NonNull
  public static final Parcelable.Creator<RecipeEntity> CREATOR = new RecipeEntityCreator();

  /** The cook time of recipe entity. */
  private final String cookTime;

  /** The prep time of recipe entity. */
  private final String prepTime;

  /** The total time of recipe entity. */
  private final String totalTime;

  /** The servings/Yield of recipe entity. */
  private final String servings;

  /** The nutrition information of recipe entity. */
  private final String nutritionInfo;

  /**
   * Only code in this package can call this constructor. The time and serving values are plain
   * strings, so no format or unit is enforced.
   */
  RecipeEntity(
      int entityType,
      List<Image> posterImages,
      Uri actionLinkUri,
      String title,
      Rating rating,
      String cookTime,
      String prepTime,
      String totalTime,
      String servings,
      String nutritionInfo) {
    // FoodEntity checks actionLinkUri here, so a null link, as a parcel without field 3 would
    // give, reaches that check.
    super(entityType, posterImages, actionLinkUri, title, rating);
    this.cookTime = cookTime;
    this.prepTime = prepTime;
    this.totalTime = totalTime;
    this.servings = servings;
    this.nutritionInfo = nutritionInfo;
  }

  @Override
  public final void writeToParcel(@NonNull Parcel out, int flags) {
    // Must be matched by finishObjectHeader with this same value once all ten fields are written.
    int dataPosition = ParcelFieldWriter.beginObjectHeader(out);
    ParcelFieldWriter.writeInt(out, 1, getEntityType());
    ParcelFieldWriter.writeTypedList(out, 2, getPosterImages(), false);
    ParcelFieldWriter.writeParcelable(out, 3, getActionLinkUri(), flags, false);
    // Ids 1 to 5 hold FoodEntity data in the same slots as ProductEntity and StoreEntity; ids 6 to
    // 10 are recipe-only and must match the cases in RecipeEntityCreator.
    ParcelFieldWriter.writeString(out, 4, this.title, false);
    ParcelFieldWriter.writeParcelable(out, 5, this.rating, flags, false);
    ParcelFieldWriter.writeString(out, 6, this.cookTime, false);
    ParcelFieldWriter.writeString(out, 7, this.prepTime, false);
    ParcelFieldWriter.writeString(out, 8, this.totalTime, false);
    ParcelFieldWriter.writeString(out, 9, this.servings, false);
    ParcelFieldWriter.writeString(out, 10, this.nutritionInfo, false);
    ParcelFieldWriter.finishObjectHeader(out, dataPosition);
  }
}
