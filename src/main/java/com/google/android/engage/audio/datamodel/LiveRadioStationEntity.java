/*
 * Live radio station entity that adds a required playback Uri, an optional second Uri, a list of
 * strings, a subtitle and a footer to AudioEntity. D() and y() expose the playback Uri and the
 * list. writeToParcel flattens all ten values into numbered Parcel fields, and CREATOR is the
 * factory the platform uses to rebuild instances from a Parcel.
 */
package com.google.android.engage.audio.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepName;

import parcel.ParcelWriter;

import java.util.List;

import util.BackgroundMapper;

/**
 * An AudioEntity type for Live Radio Station.
 */
@KeepName
public class LiveRadioStationEntity extends AudioEntity
{
    @NonNull
    public static final Parcelable.Creator<LiveRadioStationEntity> CREATOR = new a_2();

    private final Uri d; // Playback Uri for Live Radio Station
    private final Uri e;
    private final List f;
    private final String g;
    private final String h;

    /**
     * Package-private; only a null playbackUri fails the check, and every other value is stored as
     * given, including null.
     */
    LiveRadioStationEntity(
            int entityType,
            List posterImages,
            String name,
            Long engageExpiryTimestamp,
            String description,
            Uri playbackUri,
            Uri infoUri,
            List tags,
            String subtitle,
            String footer)
    {
        super(entityType, posterImages, name, engageExpiryTimestamp, description);

        this.f = tags;

        BackgroundMapper.checkArgument(playbackUri != null, "PlayBack Uri cannot be empty");

        this.d = playbackUri;
        this.e = infoUri;
        this.h = footer;
        this.g = subtitle;
    }

    /**
     * Returns the playback Uri of the entity.
     */
    @NonNull
    public Uri D()
    {
        return d;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags)
    {
        // Values go out as fields 1 to 10 in constructor order, with the subtitle as 9 and the
        // footer as 10. The int from beginHeader must be passed to finishHeader after the last
        // field.
        final int varint = ParcelWriter.beginHeader(dest);

        ParcelWriter.writeInt(dest, 1, getEntityType());
        ParcelWriter.writeTypedList(dest, 2, getPosterImages(), false);
        ParcelWriter.writeString(dest, 3, getName(), false);
        ParcelWriter.writeLongObject(dest, 4, b, false);
        ParcelWriter.writeString(dest, 5, c, false);
        ParcelWriter.writeParcelable(dest, 6, D(), flags, false);
        ParcelWriter.writeParcelable(dest, 7, e, flags, false);
        ParcelWriter.writeStringList(dest, 8, y(), false);
        ParcelWriter.writeString(dest, 9, g, false);
        ParcelWriter.writeString(dest, 10, h, false);

        ParcelWriter.finishHeader(dest, varint);
    }

    /**
     * Returns the list of strings given at construction.
     */
    @NonNull
    public List<String> y()
    {
        return f;
    }
}
