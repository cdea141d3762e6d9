/*
 * Represents a product with optional callout text, a price and display time windows on top of the
 * FoodEntity fields. The constructor lets FoodEntity check the action link, then requires a
 * callout whenever a callout subtext is given. writeToParcel writes nine numbered fields: ids 1 to
 * 5 for the FoodEntity data and 6 to 9 for the product's own. The class held in CREATOR must read
 * them back under the same numbers.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.DisplayTimeWindow;
import com.google.android.engage.common.datamodel.Image;
import com.google.android.engage.common.datamodel.Price;
import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.annotation.KeepName;

import java.util.List;

import checks.BackgroundMapper;
import creators.ProductEntityCreator;
import writer.ParcelFieldWriter;

/** Represents a {@code Product} entity. */
@KeepName
public class ProductEntity extends FoodEntity {

  /**
   * Android finds this static field by name when unmarshalling; the ids its creator reads must
   * match writeToParcel.
   */
  @NonNull
  public static final Parcelable.Creator<ProductEntity> CREATOR = new ProductEntityCreator();

  /** The display time windows of the product. */
  @NonNull protected final List<DisplayTimeWindow> displayTimeWindows;

  /** Contains the callout of ProductEntity */
  private final String callout;

  /** Contains the sub text of callout of ProductEntity */
  private final String calloutSubtext;

  /** The price of the product. */
  private final Price price;

  /** Creates a ProductEntity with the specified parameters. */
  public ProductEntity(
      int entityType,
      @NonNull List<Image> posterImages,
      @NonNull Uri actionLinkUri,
      String title,
      Rating rating,
      String callout,
      String calloutSubtext,
      Price price,
      @NonNull List<DisplayTimeWindow> displayTimeWindows) {
    // FoodEntity checks that actionLinkUri is not null before any product field is set.
    super(entityType, posterImages, actionLinkUri, title, rating);
    this.callout = callout;
    this.calloutSubtext = calloutSubtext;
    // TextUtils.isEmpty counts both null and "" as empty, so the callout check runs only for a
    // non-empty subtext. A subtext of "Today" with a null callout gives checkArgument false; a
    // null subtext allows any callout, including none.
    if (!TextUtils.isEmpty(calloutSubtext)) {
      BackgroundMapper.checkArgument(!TextUtils.isEmpty(callout), "Callout cannot be empty");
    }
    // The price and the time window list are stored as given, with no checks here.
    this.price = price;
    this.displayTimeWindows = displayTimeWindows;
  }

  @Override
  public final void writeToParcel(@NonNull Parcel out, int flags) {
    // The value returned here goes to finishObjectHeader after the last field, so all nine writes
    // must stay between the two calls.
    int dataPosition = ParcelFieldWriter.beginObjectHeader(out);
    ParcelFieldWriter.writeInt(out, 1, getEntityType());
    ParcelFieldWriter.writeTypedList(out, 2, getPosterImages(), false);
    ParcelFieldWriter.writeParcelable(out, 3, getActionLinkUri(), flags, false);
    // The title and rating come straight from the protected FoodEntity fields, since FoodEntity
    // gives a getter only for the action link.
    ParcelFieldWriter.writeString(out, 4, this.title, false);
    ParcelFieldWriter.writeParcelable(out, 5, this.rating, flags, false);
    ParcelFieldWriter.writeString(out, 6, this.callout, false);
    ParcelFieldWriter.writeString(out, 7, this.calloutSubtext, false);
    ParcelFieldWriter.writeParcelable(out, 8, this.price, flags, false);
    // The getter is used rather than the field, so a subclass that overrides getDisplayTimeWindows
    // changes what is written.
    ParcelFieldWriter.writeTypedList(out, 9, getDisplayTimeWindows(), false);
    ParcelFieldWriter.finishObjectHeader(out, dataPosition);
  }

  /** Returns the list of {@link DisplayTimeWindow}s of the product. */
  @NonNull
  public List<DisplayTimeWindow> getDisplayTimeWindows() {
    // Returns the same list reference that was passed to the constructor.
    return this.displayTimeWindows;
  }
}
