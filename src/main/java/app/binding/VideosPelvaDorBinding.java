/*
 * Binds the t_view_videos_related_feed layout: a LinearLayout root holding an included header,
 * wrapped in its own HeaderBinding, and a VideosPelvaDorView under ID related_feed. inflate builds
 * the tree without attaching it and passes it to bind. bind resolves the include before the feed
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.activity.mediaviewer.relateditems.VideosPelvaDorView;
import com.dorrenia.wish.R;

public final class VideosPelvaDorBinding implements ViewBinding {
    @NonNull
    public final HeaderBinding includedLayout;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final VideosPelvaDorView pelvaDor;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private VideosPelvaDorBinding(@NonNull LinearLayout linearLayout, @NonNull HeaderBinding headerBinding, @NonNull VideosPelvaDorView videosPelvaDorView) {
        this.rootView = linearLayout;
        this.includedLayout = headerBinding;
        this.pelvaDor = videosPelvaDorView;
    }

    @NonNull
    public static VideosPelvaDorBinding bind(@NonNull View view) {
        int i = R.id.included_layout;
        // The included_layout child is found without a cast and handed to HeaderBinding.bind. Any
        // exception thrown there propagates unchanged rather than producing this method's message.
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            HeaderBinding bind = HeaderBinding.bind(findChildViewById);
            int i2 = R.id.related_feed;
            VideosPelvaDorView videosPelvaDorView = (VideosPelvaDorView) ViewBindings.findChildViewById(view, i2);
            if (videosPelvaDorView != null) {
                return new VideosPelvaDorBinding((LinearLayout) view, bind, videosPelvaDorView);
            }
            // i switches to related_feed only on this path. When the include was found but the
            // feed was not, the message names the feed view, not the include.
            i = i2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static VideosPelvaDorBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.t_view_videos_related_feed, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
