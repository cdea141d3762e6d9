/*
 * Rebuilds a RecipeEntity from a Parcel written by its writeToParcel. It loops over the fields up
 * to the position kept in validateObjectHeader and stores each by id 1 to 10. It then passes all
 * ten values to the package-private constructor, where FoodEntity checks the action link.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/** Class to create {@link RecipeEntity} from {@link Parcel}. */
public final class RecipeEntityCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // The loop runs while the parcel position is below this value, and the same value is passed
    // again after the loop.
    int validateObjectHeader = SafeParcelReader.B(in);
    // Every field defaults to null, or 0 for entityType, so any field missing from the parcel
    // reaches the constructor with that value.
    String title = null;
    Rating rating = null;
    ArrayList posterImages = null;
    Uri actionLinkUri = null;
    String cookTime = null;
    String prepTime = null;
    String totalTime = null;
    String servings = null;
    String nutritionInfo = null;
    int entityType = 0;
    while (in.dataPosition() < validateObjectHeader) {
      int header = SafeParcelReader.t(in);
      // Case numbers mirror RecipeEntity.writeToParcel: 1 is the type, 2 to 5 the shared
      // FoodEntity fields, and 6 to 10 the recipe strings in write order.
      switch (SafeParcelReader.l(header)) {
        case 1:
          entityType = SafeParcelReader.v(in, header);
          break;
        case 2:
          posterImages = SafeParcelReader.j(in, header, Image.CREATOR);
          break;
        case 3:
          actionLinkUri = SafeParcelReader.e(in, header, Uri.CREATOR);
          break;
        case 4:
          title = SafeParcelReader.f(in, header);
          break;
        case 5:
          // Cases 3 and 5 both hand e a creator: Uri.CREATOR for the link and Rating.CREATOR for
          // the rating.
          rating = SafeParcelReader.e(in, header, Rating.CREATOR);
          break;
        case 6:
          cookTime = SafeParcelReader.f(in, header);
          break;
        case 7:
          prepTime = SafeParcelReader.f(in, header);
          break;
        case 8:
          totalTime = SafeParcelReader.f(in, header);
          break;
        case 9:
          servings = SafeParcelReader.f(in, header);
          break;
        case 10:
          nutritionInfo = SafeParcelReader.f(in, header);
          break;
        // Ids above 10, or any other number outside 1 to 10, come here and set no local.
        default:
          SafeParcelReader.A(in, header);
          break;
      }
    }
    SafeParcelReader.k(in, validateObjectHeader);
    // Arguments go in constructor order, which matches the id order from 1 to 10.
    return new RecipeEntity(
        entityType, posterImages, actionLinkUri, title, rating,
        cookTime, prepTime, totalTime, servings, nutritionInfo);
  }

  @Override
  public final Object[] newArray(int size) {
    // Required for typed Parcelable arrays; every slot starts as null.
    return new RecipeEntity[size];
  }
}
