/*
 * Rebuilds a LiveRadioStationEntity from a Parcel in the SafeParcel format, where each value
 * carries its own header with a field id. createFromParcel decodes fields in whatever order they
 * appear and keeps each in a local variable. It calls the constructor only after the loop ends.
 * Any field missing from the parcel keeps its default: 0 for the int, null for the rest.
 */
package com.google.android.engage.audio.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class LiveRadioStationEntityCreator
    implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // validateObjectHeader returns the parcel position where this object's data ends, and the loop
    // below reads only up to that position.
    int validate = SafeParcelReader.validateObjectHeader(in);
    int begin = 0;
    ArrayList sensitivity = null;
    String result = null;
    Long animation = null;
    String desc = null;
    Uri uri = null;
    Uri weatherSymbol = null;
    ArrayList<String> accuracy = null;
    String field9Value = null;
    String field10Value = null;
    while (in.dataPosition() < validate) {
      // The same header is passed to every read below, so each read consumes exactly one field.
      int keepSourceLines = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(keepSourceLines)) {
        case 1:
          begin = SafeParcelReader.readInt(in, keepSourceLines);
          break;
        case 2:
          sensitivity =
            SafeParcelReader.createTypedList(
              in, keepSourceLines, Image.CREATOR);
          break;
        case 3:
          result = SafeParcelReader.createString(in, keepSourceLines);
          break;
        case 4:
          animation = SafeParcelReader.readLongObject(in, keepSourceLines);
          break;
        case 5:
          desc = SafeParcelReader.createString(in, keepSourceLines);
          break;
        case 6:
          uri =
            SafeParcelReader.createParcelable(in, keepSourceLines, Uri.CREATOR);
          break;
        case 7:
          weatherSymbol =
            SafeParcelReader.createParcelable(in, keepSourceLines, Uri.CREATOR);
          break;
        case 8:
          accuracy = SafeParcelReader.createStringList(in, keepSourceLines);
          break;
        case 9:
          field9Value = SafeParcelReader.createString(in, keepSourceLines);
          break;
        case 10:
          field10Value = SafeParcelReader.createString(in, keepSourceLines);
          break;
        default:
          // Field ids outside 1 to 10 are skipped rather than rejected, so a parcel that carries
          // extra fields still decodes.
          SafeParcelReader.skipUnknownField(in, keepSourceLines);
          break;
      }
    }
    // Throws if reading did not stop exactly at the end position taken from the object header.
    SafeParcelReader.ensureAtEnd(in, validate);
    return new LiveRadioStationEntity(
      begin, sensitivity, result, animation, desc, uri, weatherSymbol, accuracy, field9Value, field10Value);
  }
  @Override
  public final Object[] newArray(int size) {
    return new LiveRadioStationEntity[size];
  }
}
