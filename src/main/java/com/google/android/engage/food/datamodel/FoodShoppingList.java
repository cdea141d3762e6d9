/*
 * Represents a food shopping list cluster built on BaseShoppingListCluster, which, unlike the cart
 * classes, has no poster images or action text. writeToParcel writes five numbered fields, and
 * FoodShoppingListCreator reads them back into the package-private constructor.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.BaseShoppingListCluster;
import com.google.android.gms.common.annotation.KeepName;

import java.util.List;

import writer.ParcelFieldWriter;

/** Data model representing a shopping list cluster in food vertical. */
@KeepName
public class FoodShoppingList extends BaseShoppingListCluster {
  /**
   * Android finds this field by name when unmarshalling; it is a FoodShoppingListCreator.
   */
  @NonNull public static final Parcelable.Creator<FoodShoppingList> CREATOR = new FoodShoppingListCreator();

  /**
   * Package-private; all five values go unchanged to BaseShoppingListCluster.
   */
  FoodShoppingList(
      int clusterType,
      String title,
      List<String> itemLabels,
      int numberOfItems,
      Uri actionLinkUri) {
    super(clusterType, title, itemLabels, numberOfItems, actionLinkUri);
  }

  @Override
  public final void writeToParcel(@NonNull Parcel out, int flags) {
    // Paired with finishObjectHeader below, which must receive this same value after the last
    // field.
    int dataPosition = ParcelFieldWriter.beginObjectHeader(out);
    ParcelFieldWriter.writeInt(out, 1, getClusterType());
    ParcelFieldWriter.writeString(out, 2, getTitleInternal(), false);
    // Item labels use id 3 here, where the cart classes put poster images under 3; each creator
    // must match its own writer, not a sibling's.
    ParcelFieldWriter.writeStringList(out, 3, getItemLabels(), false);
    ParcelFieldWriter.writeInt(out, 4, getNumberOfItems());
    ParcelFieldWriter.writeParcelable(out, 5, getActionLinkUri(), flags, false);
    ParcelFieldWriter.finishObjectHeader(out, dataPosition);
  }
}
