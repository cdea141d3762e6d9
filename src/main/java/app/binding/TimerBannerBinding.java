/*
 * Binds a timer banner inflated straight into a given parent. It holds a countdown text view,
 * three themed texts and a LinearLayout container, all found by ID beneath the parent, which also
 * serves as root. inflate rejects a null parent, attaches the layout and hands the parent to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class TimerBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView subtitleText;

  /**
   * title and titleText are distinct fields. title is filled from the description-text ID and
   * titleText from title_text.
   */
  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final TimerTextView timer;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  private TimerBannerBinding(@NonNull View rootView, @NonNull ThemedTextView subtitleText,
      @NonNull ThemedTextView title, @NonNull TimerTextView timer,
      @NonNull ThemedTextView titleText, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.title = title;
    this.timer = timer;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerBannerBinding bind(@NonNull View view) {
    int id;

    ThemedTextView subtitleText = ViewBindings.findChildViewById(view, R.id.timer_banner_binding_subtitle_text);
    if (subtitleText == null) {
      id = R.id.timer_banner_binding_subtitle_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView title = ViewBindings.findChildViewById(view, R.id.timer_banner_binding_description_text);
    if (title == null) {
      id = R.id.timer_banner_binding_description_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The circular timer layout uses the same timer ID. If both are inflated into one parent, this
    // lookup returns whichever match is found first.
    TimerTextView timer = ViewBindings.findChildViewById(view, R.id.timer);
    if (timer == null) {
      id = R.id.timer;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView titleText = ViewBindings.findChildViewById(view, R.id.title_text);
    if (titleText == null) {
      id = R.id.title_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // contentLayout comes from banner_layout and is checked last, so it is reported only when the
    // other four views exist.
    LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.banner_layout);
    if (contentLayout == null) {
      id = R.id.banner_layout;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // There is no cast, so the root stays a plain View and bind works on a parent of any ViewGroup
    // type.
    return new TimerBannerBinding(view, subtitleText, title, timer, titleText,
        contentLayout);
  }

  @NonNull
  public static TimerBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the views to parent, so parent, not the inflater's return value, is what
    // bind searches.
    inflater.inflate(R.layout.timer_banner_layout, parent);
    return bind(parent);
  }
}
