package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.newbranded.AuthorizedBrandCircularLogoView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** The brand-redirect row of the product page (ZalvaRaOverviewView), inflated into the view itself. */
public final class ZalvaRaOverviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final AuthorizedBrandCircularLogoView logo;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView link;

  @NonNull
  public final View bottomDivider;

  private ZalvaRaOverviewBinding(@NonNull View rootView, @NonNull View topDivider,
      @NonNull AuthorizedBrandCircularLogoView logo, @NonNull ThemedTextView title,
      @NonNull ThemedTextView link, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.logo = logo;
    this.title = title;
    this.link = link;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalvaRaOverviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.zalva_ra_overview, parent);
    return bind(parent);
  }

  @NonNull
  public static ZalvaRaOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.logo;
      AuthorizedBrandCircularLogoView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.link;
      ThemedTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new ZalvaRaOverviewBinding(rootView, topDivider, logo, title, link, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
