package com.dorrenia.wish.video;

import app.address.VideoPlayers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.HashMap;

/**
 * Single process-wide cache of players keyed by a caller-supplied string, holding at most four at
 * a time.
 */
public class PlayerCache {

    private static PlayerCache instance = new PlayerCache();

    public static @NonNull PlayerCache getInstance() {
        return instance;
    }

    private HashMap<String, SimpleExoPlayer> players = new HashMap<>();

    /**
     * Does nothing for an unknown key. Releases the player before dropping it, so a released key
     * no longer counts towards the limit.
     */
    public void release(@NonNull String hashCode) {
        if (players.containsKey(hashCode)) {
            players.get(hashCode).release();
            players.remove(hashCode);
        }
    }

    private PlayerCache() {
    }

    /**
     * Returns null when videoUrl is null, or when the key is new and four players are already
     * held. An existing entry is returned for its key even if videoUrl differs from the one it was
     * created with.
     */
    public SimpleExoPlayer acquirePlayer(@NonNull Context context,
                                 @NonNull String hashCode, String videoUrl) {
        if (videoUrl == null) {
            return null;
        }

        SimpleExoPlayer player = null;
        if (players.get(hashCode) != null) {
            player = players.get(hashCode);
        } else {
            // at most four players are kept alive at once
            if (players.size() < 4) {
                player = VideoPlayers.createPlayer(context, videoUrl);
                players.put(hashCode, player);
            }
        }
        return player;

    }
}
