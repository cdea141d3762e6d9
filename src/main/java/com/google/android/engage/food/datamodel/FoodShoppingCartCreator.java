/*
 * Rebuilds a FoodShoppingCart from a Parcel written by its writeToParcel. It walks the fields up
 * to the position stored in validateObjectHeader and picks each by the same ids 1 to 7 that the
 * writer uses. It then hands the results to the package-private constructor in parameter order.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/** Class to create {@link FoodShoppingCart} from {@link Parcel}. */
public final class FoodShoppingCartCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // The read loop stops once the parcel position reaches this value, and the same value is
    // passed again after the loop.
    int validateObjectHeader = SafeParcelReader.B(in);
    // Defaults are null or 0, so a field absent from the parcel reaches the constructor with that
    // value rather than causing an error here.
    String title = null;
    int clusterType = 0;
    int numItems = 0;
    ArrayList posterImages = null;
    Uri actionLink = null;
    ArrayList itemLabels = null;
    String actionText = null;
    while (in.dataPosition() < validateObjectHeader) {
      int header = SafeParcelReader.t(in);
      // Case numbers mirror FoodShoppingCart.writeToParcel: 1 cluster type, 2 title, 3 images, 4
      // item count, 5 link, 6 labels, 7 action text.
      switch (SafeParcelReader.l(header)) {
        case 1:
          clusterType = SafeParcelReader.v(in, header);
          break;
        case 2:
          title = SafeParcelReader.f(in, header);
          break;
        case 3:
          posterImages = SafeParcelReader.j(in, header, Image.CREATOR);
          break;
        case 4:
          numItems = SafeParcelReader.v(in, header);
          break;
        case 5:
          actionLink = SafeParcelReader.e(in, header, Uri.CREATOR);
          break;
        case 6:
          itemLabels = SafeParcelReader.h(in, header);
          break;
        case 7:
          actionText = SafeParcelReader.f(in, header);
          break;
        // Ids other than 1 to 7 end up here and set no local.
        default:
          SafeParcelReader.A(in, header);
          break;
      }
    }
    SafeParcelReader.k(in, validateObjectHeader);
    // Argument order matches the constructor's parameters and the field ids, so a new field must
    // be added in all three places.
    return new FoodShoppingCart(clusterType, title, posterImages, numItems, actionLink, itemLabels,
        actionText);
  }

  @Override
  public final Object[] newArray(int size) {
    // Used when Parcelable arrays are created; every slot starts as null.
    return new FoodShoppingCart[size];
  }
}
