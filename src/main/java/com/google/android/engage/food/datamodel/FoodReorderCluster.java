/*
 * Represents a food reorder cluster whose data is held by BaseShoppingCart; this class adds only
 * the Parcel writing and the CREATOR that rebuilds it. writeToParcel writes seven numbered fields.
 * FoodReorderClusterCreator reads the same numbers back into the package-private constructor, so a
 * change on one side needs the same change on the other.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.BaseShoppingCart;
import com.google.android.engage.common.datamodel.Image;
import com.google.android.gms.common.annotation.KeepName;

import java.util.List;

import writer.ParcelFieldWriter;

/** Data model representing a reorder cluster in food vertical. */
@KeepName
public class FoodReorderCluster extends BaseShoppingCart {

  /**
   * Android finds this static field by name when unmarshalling a FoodReorderCluster; it holds a
   * FoodReorderClusterCreator.
   */
  @NonNull
  public static final Parcelable.Creator<FoodReorderCluster> CREATOR =
      new FoodReorderClusterCreator();

  /**
   * Package-private, so only code in this package, such as the creator, can build instances; every
   * argument goes unchanged to BaseShoppingCart.
   */
  FoodReorderCluster(
      int clusterType,
      String title,
      List<Image> posterImages,
      int numberOfItems,
      Uri actionLinkUri,
      List<String> itemLabels,
      String actionText) {
    super(clusterType, title, posterImages, numberOfItems, actionLinkUri, itemLabels, actionText);
  }

  @Override
  public final void writeToParcel(@NonNull Parcel out, int flags) {
    // The value returned here must be passed to finishObjectHeader after the last field, so every
    // field write has to sit between these two calls.
    int dataPosition = ParcelFieldWriter.beginObjectHeader(out);
    // Ids 1 to 7 must equal the case numbers in FoodReorderClusterCreator, or a value would be
    // read into the wrong variable.
    ParcelFieldWriter.writeInt(out, 1, getClusterType());
    ParcelFieldWriter.writeString(out, 2, getTitleInternal(), false);
    ParcelFieldWriter.writeTypedList(out, 3, getPosterImages(), false);
    ParcelFieldWriter.writeInt(out, 4, getNumberOfItems());
    ParcelFieldWriter.writeParcelable(out, 5, getActionLinkUri(), flags, false);
    ParcelFieldWriter.writeStringList(out, 6, getItemLabels(), false);
    ParcelFieldWriter.writeString(out, 7, getActionTextInternal(), false);
    ParcelFieldWriter.finishObjectHeader(out, dataPosition);
  }
}
