package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.newbranded.AuthorizedBrandCircularLogoView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** The branded feed header: the brand's logo (or its letter when there is no logo), title, description and info link. */
public final class BrandedHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AuthorizedBrandCircularLogoView brandedHeaderLogoView;

  @NonNull
  public final ThemedTextView brandLetter;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView description;

  @NonNull
  public final ThemedTextView infoLink;

  private BrandedHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AuthorizedBrandCircularLogoView brandedHeaderLogoView, @NonNull ThemedTextView brandLetter, @NonNull ThemedTextView title, @NonNull ThemedTextView description, @NonNull ThemedTextView infoLink) {
    this.rootView = rootView;
    this.brandedHeaderLogoView = brandedHeaderLogoView;
    this.brandLetter = brandLetter;
    this.title = title;
    this.description = description;
    this.infoLink = infoLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandedHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.branded_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandedHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.branded_header_logo_view;
      AuthorizedBrandCircularLogoView brandedHeaderLogoView = ViewBindings.findChildViewById(rootView, id);
      if (brandedHeaderLogoView == null) {
        break missingId;
      }

      id = R.id.brand_letter;
      ThemedTextView brandLetter = ViewBindings.findChildViewById(rootView, id);
      if (brandLetter == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      ThemedTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.info_link;
      ThemedTextView infoLink = ViewBindings.findChildViewById(rootView, id);
      if (infoLink == null) {
        break missingId;
      }

      return new BrandedHeaderBinding((ConstraintLayout) rootView, brandedHeaderLogoView, brandLetter, title, description, infoLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
