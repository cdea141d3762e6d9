/*
 * Binds the ten child views of R.layout.player_layout under the parent the layout is inflated
 * into, among them an ExoPlayer PlayerView, several text views, two images and a controls row.
 * inflate requires that parent and hands it to bind. bind looks up each child by ID in sequence
 * and builds the binding once all are found. The first lookup that returns null ends the search,
 * and a NullPointerException names that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerLayoutBinding implements ViewBinding {
    /**
     * The parent passed to inflate or whatever view bind was given; bind never casts it, so any
     * View works as root.
     */
    @NonNull
    private final View root;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * A PlayerView from the ExoPlayer UI library; this binding only holds the reference and does
     * not attach a player to it.
     */
    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final Space spacer;

    @NonNull
    public final LinearLayout controls;

    @NonNull
    public final FrameLayout container;

    private PlayerLayoutBinding(@NonNull View rootView, @NonNull ImageView coverImage,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull PlayerView playerView, @NonNull TextView timeText,
            @NonNull TextView durationText, @NonNull ImageView logoImage, @NonNull Space spacer,
            @NonNull LinearLayout controls, @NonNull FrameLayout container) {
        this.root = rootView;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.playerView = playerView;
        this.timeText = timeText;
        this.durationText = durationText;
        this.logoImage = logoImage;
        this.spacer = spacer;
        this.controls = controls;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is refused with a named exception, since the layout has no other place to
        // be inflated into.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is inflated straight into the parent, which becomes the binding root.
        inflater.inflate(R.layout.player_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static PlayerLayoutBinding bind(@NonNull View rootView) {
        // The labeled block gives every failed lookup one shared error path, and id is assigned
        // before each search so it names the view that was missing.
        int id;
        missingId: {
            id = R.id.player_layout_binding_id;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.player_layout_binding_id_2;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.player_layout_binding_id_3;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.player_layout_binding_id_4;
            LinearLayout controls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }

            id = R.id.player_layout_binding_id_5;
            // The cast requires the view under this ID to be a PlayerView or a subclass; anything
            // else throws ClassCastException rather than the missing-ID error.
            PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.player_layout_binding_id_6;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.player_layout_binding_id_7;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.player_layout_binding_id_8;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.player_layout_binding_id_9;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.player_layout_binding_id_10;
            TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            // Constructor order differs from lookup order, and titleText, subtitleText, timeText
            // and durationText are all TextView, so mixing them up would still compile.
            return new PlayerLayoutBinding(rootView, coverImage, titleText, subtitleText,
                    playerView, timeText, durationText, logoImage, spacer, controls, container);
        }
        // getResourceName gives the package:type/entry name for the message and itself throws
        // Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
