/*
 * Represents a store with a name, address, phone number and callout text on top of the FoodEntity
 * fields. The constructor lets FoodEntity check the action link, then requires a callout whenever
 * a callout subtext is set. writeToParcel writes ten numbered fields that the class held in
 * CREATOR must read back under the same ids.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.annotation.KeepName;

import java.util.List;

import checks.BackgroundMapper;
import creators.StoreEntityCreator;
import writer.ParcelFieldWriter;

/** Represents a {@code Store} entity. */
@KeepName
public class StoreEntity extends FoodEntity {

  /**
   * Android finds this field by name when unmarshalling a StoreEntity; the ids its creator reads
   * must match writeToParcel.
   */
  @NonNull
  public static final Parcelable.Creator<StoreEntity> CREATOR = new StoreEntityCreator();

  /** The address of store entity. */
  private final String address;

  /** The contact number of store entity. */
  private final String phoneNumber;

  /** The callout of store entity. */
  private final String callout;

  /** The extra text providing details on the {@code Callout} text. */
  private final String calloutSubtext;

  /** The name of StoreEntity. */
  private final String name;

  /**
   * calloutSubtext comes before callout in this parameter list, matching their parcel ids 8 and 9;
   * since both are Strings, callers must keep that order.
   */
  public StoreEntity(
      int entityType,
      @NonNull List<Image> posterImages,
      @NonNull Uri actionLinkUri,
      String title,
      Rating rating,
      String name,
      String address,
      String calloutSubtext,
      String callout,
      String phoneNumber) {
    // FoodEntity checks the action link before any store field is assigned.
    super(entityType, posterImages, actionLinkUri, title, rating);
    this.name = name;
    this.address = address;
    this.calloutSubtext = calloutSubtext;
    this.callout = callout;
    // null and "" both count as empty. With a subtext of "Open now" and an empty callout,
    // checkArgument receives false; with no subtext, the callout is unchecked.
    if (!TextUtils.isEmpty(calloutSubtext)) {
      BackgroundMapper.checkArgument(!TextUtils.isEmpty(callout), "Callout cannot be empty");
    }
    this.phoneNumber = phoneNumber;
  }

  @Override
  public final void writeToParcel(@NonNull Parcel out, int flags) {
    // The value returned here must reach finishObjectHeader after the tenth field.
    int dataPosition = ParcelFieldWriter.beginObjectHeader(out);
    ParcelFieldWriter.writeInt(out, 1, getEntityType());
    ParcelFieldWriter.writeTypedList(out, 2, getPosterImages(), false);
    ParcelFieldWriter.writeParcelable(out, 3, getActionLinkUri(), flags, false);
    ParcelFieldWriter.writeString(out, 4, this.title, false);
    ParcelFieldWriter.writeParcelable(out, 5, this.rating, flags, false);
    // Ids 6 to 10 are name, address, calloutSubtext, callout and phoneNumber, in constructor
    // order; the store's creator must use the same numbers.
    ParcelFieldWriter.writeString(out, 6, this.name, false);
    ParcelFieldWriter.writeString(out, 7, this.address, false);
    ParcelFieldWriter.writeString(out, 8, this.calloutSubtext, false);
    ParcelFieldWriter.writeString(out, 9, this.callout, false);
    ParcelFieldWriter.writeString(out, 10, this.phoneNumber, false);
    ParcelFieldWriter.finishObjectHeader(out, dataPosition);
  }
}
