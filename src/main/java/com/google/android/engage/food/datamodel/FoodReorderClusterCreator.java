/*
 * Rebuilds a FoodReorderCluster from a Parcel written by its writeToParcel. A loop walks the
 * fields up to the position held in validateObjectHeader and dispatches each by the ids 1 to 7
 * that the writer uses. It then passes the collected values to the package-private constructor.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/** Class to create {@link FoodReorderCluster} from {@link Parcel}. */
public final class FoodReorderClusterCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // The loop below runs while the parcel position is below this value, and the same value is
    // passed again once the loop ends.
    int validateObjectHeader = SafeParcelReader.B(in);
    // Each local keeps null or 0 unless its field appears in the parcel, so a missing field
    // reaches the constructor as that default.
    String title = null;
    int clusterType = 0;
    int numItems = 0;
    ArrayList posterImages = null;
    Uri actionLink = null;
    ArrayList itemLabels = null;
    String actionText = null;
    while (in.dataPosition() < validateObjectHeader) {
      int header = SafeParcelReader.t(in);
      // Cases 1 to 7 mirror the ids in FoodReorderCluster.writeToParcel: 1 and 4 are ints, 2 and 7
      // strings, 3 the image list, 5 the Uri and 6 the label list.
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
        // Any id outside 1 to 7 lands here and leaves every local unchanged.
        default:
          SafeParcelReader.A(in, header);
          break;
      }
    }
    SafeParcelReader.k(in, validateObjectHeader);
    // Arguments go in id order, which is also the constructor's parameter order; posterImages,
    // actionLink and itemLabels may still be null here.
    return new FoodReorderCluster(clusterType, title, posterImages, numItems, actionLink,
        itemLabels, actionText);
  }

  @Override
  public final Object[] newArray(int size) {
    // Required by Parcelable.Creator for typed arrays; the new array holds only nulls.
    return new FoodReorderCluster[size];
  }
}
