/*
 * Represents a food shopping cart cluster on top of BaseShoppingCart, adding only Parcel writing
 * and a CREATOR. Its seven-field layout is the same as FoodReorderCluster's.
 * FoodShoppingCartCreator reads these ids back into the package-private constructor, so the writer
 * and the creator must stay in step.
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

/** Data model representing a shopping cart cluster in food vertical. */
@KeepName
public class FoodShoppingCart extends BaseShoppingCart {
  /**
   * Android finds this field by name when unmarshalling; it points to FoodShoppingCartCreator.
   */
  @NonNull public static final Parcelable.Creator<FoodShoppingCart> CREATOR = new FoodShoppingCartCreator();

  /**
   * Package-private; the arguments pass straight to BaseShoppingCart, so that class's rules apply
   * to them.
   */
  FoodShoppingCart(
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
    // This value must reach finishObjectHeader below after all fields are written; leaving out
    // that closing call would break the object's framing.
    int dataPosition = ParcelFieldWriter.beginObjectHeader(out);
    // Ids 1 to 7 must match the case numbers in FoodShoppingCartCreator; renumbering one side
    // alone would put values into the wrong fields.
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
