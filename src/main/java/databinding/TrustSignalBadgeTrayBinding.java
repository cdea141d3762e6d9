package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * The trust-signal badge tray (trust_signal_badge_tray): a header above the row of badges.
 */
public final class TrustSignalBadgeTrayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final FlexboxLayout tagsLayout;

  private TrustSignalBadgeTrayBinding(@NonNull LinearLayout rootView, @NonNull TextView header, @NonNull FlexboxLayout tagsLayout) {
    this.rootView = rootView;
    this.header = header;
    this.tagsLayout = tagsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrustSignalBadgeTrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trust_signal_badge_tray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrustSignalBadgeTrayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.trust_signal_tray_header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.trust_signal_tray_tags;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      return new TrustSignalBadgeTrayBinding((LinearLayout) rootView, header, tagsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
