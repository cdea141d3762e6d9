/*
 * Rebuilds a FoodShoppingList from a Parcel written by its writeToParcel. It loops over the fields
 * up to the position held in validateObjectHeader and keeps each value by id 1 to 5. It then calls
 * the package-private constructor.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/** Class to create {@link FoodShoppingList} from {@link Parcel}. */
public final class FoodShoppingListCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // The loop below runs while the parcel position stays under this value, and the value is
    // passed again after the loop.
    int validateObjectHeader = SafeParcelReader.B(in);
    // Absent fields keep these defaults, null or 0, when they reach the constructor.
    String title = null;
    int clusterType = 0;
    int numItems = 0;
    ArrayList itemLabels = null;
    Uri actionLink = null;
    while (in.dataPosition() < validateObjectHeader) {
      int header = SafeParcelReader.t(in);
      // Cases follow FoodShoppingList.writeToParcel: 3 is the label list here, not images as in
      // the cart creators.
      switch (SafeParcelReader.l(header)) {
        case 1:
          clusterType = SafeParcelReader.v(in, header);
          break;
        case 2:
          title = SafeParcelReader.f(in, header);
          break;
        case 3:
          itemLabels = SafeParcelReader.h(in, header);
          break;
        case 4:
          numItems = SafeParcelReader.v(in, header);
          break;
        case 5:
          actionLink = SafeParcelReader.e(in, header, Uri.CREATOR);
          break;
        // Ids outside 1 to 5 reach this branch and change no local.
        default:
          SafeParcelReader.A(in, header);
          break;
      }
    }
    SafeParcelReader.k(in, validateObjectHeader);
    // Arguments follow the constructor's order, the same as the id order.
    return new FoodShoppingList(clusterType, title, itemLabels, numItems, actionLink);
  }

  @Override
  public final Object[] newArray(int size) {
    return new FoodShoppingList[size];
  }
}
