/*
 * Music video entity built on ResumableAudioEntity, which also receives a progress percent. It
 * adds a required playback Uri, an optional position, a preview Uri, a label, two string lists and
 * two flags. writeToParcel writes all fourteen values as numbered Parcel fields, and CREATOR is
 * the platform's factory for rebuilding instances.
 */
package com.google.android.engage.audio.datamodel;

import creators.ReferralSectionSpec;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.gms.common.annotation.KeepName;

import parcel.ParcelWriter;

import java.util.List;

import util.BackgroundMapper;

/**
 * An AudioEntity type for Music Video, based on ResumableAudioEntity.
 */
@KeepName
public class MusicVideoEntity extends ResumableAudioEntity {
    @NonNull
    public static final Parcelable.Creator<MusicVideoEntity> CREATOR = new ReferralSectionSpec();

    private final Uri e; // Uri to start the playback
    private final Long f;

    private final Uri g;
    private final String h;

    /**
     * i and j hold artistNames and genreNames, returned by y() and D(); k and l hold explicit and
     * downloadable, returned by N() and U().
     */
    private final List i;
    private final List j;
    private final boolean k;

    private final boolean l;

    /**
     * Returns the second list of strings given at construction.
     */
    @NonNull
    public List<String> D() {
        return j;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags)
    {
        // Fields 1 to 14 follow constructor order: 7 is the playback Uri, 8 the position, 9 the
        // preview Uri, 10 the label, 11 and 12 the artist and genre lists, and 13 and 14 the
        // explicit and downloadable flags.
        final int varint = ParcelWriter.beginHeader(dest);

        ParcelWriter.writeInt(dest, 1, getEntityType());
        ParcelWriter.writeTypedList(dest, 2, getPosterImages(), false);
        ParcelWriter.writeString(dest, 3, getName(), false);
        ParcelWriter.writeLongObject(dest, 4, b, false);
        ParcelWriter.writeString(dest, 5, c, false);
        // Field 6 is written as a nullable Integer, so null is kept distinct from zero.
        ParcelWriter.writeIntegerObject(dest, 6, d, false);
        ParcelWriter.writeParcelable(dest, 7, M(), flags, false);
        ParcelWriter.writeLongObject(dest, 8, f, false);
        ParcelWriter.writeParcelable(dest, 9, g, flags, false);
        ParcelWriter.writeString(dest, 10, h, false);
        ParcelWriter.writeStringList(dest, 11, y(), false);
        ParcelWriter.writeStringList(dest, 12, D(), false);
        ParcelWriter.writeBoolean(dest, 13, N());
        ParcelWriter.writeBoolean(dest, 14, U());

        ParcelWriter.finishHeader(dest, varint);
    }

    /**
     * Only a null playbackUri fails the check; the lists are stored as given, so a caller that
     * later changes them also changes this entity's values.
     */
    public MusicVideoEntity(
            int entityType,
            @NonNull List<Image> posterImages,
            @NonNull String name,
            Long engageExpiryTimestamp,
            String description,
            Integer progressPercent,
            @NonNull Uri playbackUri,
            Long playbackPosition,
            Uri previewUri,
            String label,
            @NonNull List<String> artistNames,
            @NonNull List<String> genreNames,
            boolean explicit,
            boolean downloadable)
    {
        super(entityType, posterImages, name, engageExpiryTimestamp, description, progressPercent);

        // Runs after the parent constructor, so the parent's checks happen first.
        BackgroundMapper.checkArgument(playbackUri != null, "PlayBack Uri cannot be empty");
        this.e = playbackUri;
        this.f = playbackPosition;
        this.g = previewUri;
        this.h = label;
        this.i = artistNames;
        this.j = genreNames;
        this.k = explicit;
        this.l = downloadable;
    }

    /**
     * Returns the playback Uri of the entity.
     */
    @NonNull
    public Uri M() {
        return e;
    }

    /** Returns the first flag given at construction. */
    public boolean N() {
        return k;
    }

    /** Returns the second flag given at construction. */
    public boolean U() {
        return l;
    }

    /**
     * Returns the first list of strings given at construction.
     */
    @NonNull
    public List<String> y() {
        return i;
    }
}
