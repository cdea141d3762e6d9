/*
 * Music artist entity that adds a required info page Uri and an optional second Uri to
 * AudioEntity. y() exposes the info page Uri. writeToParcel flattens all seven values into
 * numbered Parcel fields, and CREATOR is the platform's factory for rebuilding instances.
 */
package com.google.android.engage.audio.datamodel;

import creators.PartialState;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepName;

import java.util.List;

import parcel.ParcelWriter;
import util.BackgroundMapper;

/**
 * An AudioEntity type for Music Artist.
 */
@KeepName
public class MusicArtistEntity extends AudioEntity {

    @NonNull
    public static final Parcelable.Creator<MusicArtistEntity> CREATOR = new PartialState();

    private final Uri d; // InfoPage Uri, required
    private final Uri e;
    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // Fields 1 to 7 follow constructor order; field 6 is the info page Uri and field 7 is
        // artUri. The beginHeader value closes the block in finishHeader.
        final int varint = ParcelWriter.beginHeader(dest);

        ParcelWriter.writeInt(dest, 1, getEntityType());
        ParcelWriter.writeTypedList(dest, 2, getPosterImages(), false);
        ParcelWriter.writeString(dest, 3, getName(), false);
        ParcelWriter.writeLongObject(dest, 4, b, false);
        ParcelWriter.writeString(dest, 5, c, false);
        ParcelWriter.writeParcelable(dest, 6, y(), flags, false);
        ParcelWriter.writeParcelable(dest, 7, e, flags, false);

        ParcelWriter.finishHeader(dest, varint);
    }

    public MusicArtistEntity(
            int entityType,
            @NonNull List posterImages,
            @NonNull String name,
            Long engageExpiryTimestamp,
            String description,
            @NonNull Uri infoPageUri,
            Uri artUri) {
        super(entityType, posterImages, name, engageExpiryTimestamp, description);
        // infoPageUri is checked for null at runtime despite @NonNull, while artUri may be null.
        BackgroundMapper.checkArgument(infoPageUri != null, "InfoPage Uri cannot be empty");
        this.d = infoPageUri;
        this.e = artUri;
    }

    /**
     * Returns the InfoPage Uri of the entity.
     */
    @NonNull
    public Uri y() {
        return d;
    }

}
