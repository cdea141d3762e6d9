/*
 * Abstract base for audio entities. It adds an optional description to the continuation entity
 * fields and checks its length when the entity is built.
 */
package com.google.android.engage.audio.datamodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.ContinuationEntity;
import com.google.android.gms.common.annotation.KeepName;

import java.util.List;

import util.BackgroundMapper;

/**
 * The base entity for audio entity types, adding an optional description.
 */
@KeepName
public abstract class AudioEntity extends ContinuationEntity {

    /** The description; shorter than 200 characters when set. */
    protected final String c;

    public AudioEntity(
            int entityType,
            @NonNull List posterImages,
            @NonNull String name,
            Long engageExpiryTimestamp,
            String description) {
        super(entityType, posterImages, name, engageExpiryTimestamp);
        this.c = description;

        // Null and empty descriptions skip the check and are stored as given; the condition holds
        // for 199 characters and is false at 200.
        if (!TextUtils.isEmpty(description)) {
            BackgroundMapper.checkArgument(description.length() < 200, "Description should not exceed 200 characters");
        }
    }

}
