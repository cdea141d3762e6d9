package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.activity.productdetails.featureviews.ProductTitleTranslationOverview;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * The layout's children are attached directly to a caller's parent. rootView is that parent, so
 * getRoot returns it and not a view of this layout.
 */
public final class TitleTranslationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProductTitleTranslationOverview translationOverview;

  @NonNull
  public final ThemedTextView textView;

  private TitleTranslationBinding(@NonNull View rootView,
      @NonNull ProductTitleTranslationOverview translationOverview,
      @NonNull ThemedTextView textView) {
    this.rootView = rootView;
    this.translationOverview = translationOverview;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleTranslationBinding bind(@NonNull View rootView) {
    // Whichever child is missing first, id still holds its value when the error is built. The
    // message therefore names that child.
    int id;
    missingId: {
      id = 2131429913;
      ProductTitleTranslationOverview translationOverview =
          ViewBindings.findChildViewById(rootView, id);
      if (translationOverview == null) {
        break missingId;
      }

      id = 2131429949;
      ThemedTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new TitleTranslationBinding(rootView, translationOverview, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TitleTranslationBinding inflate(
      @NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime. This check fails early, before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, inflate attaches the children to parent. bind must therefore search
    // parent, not a separate layout root.
    inflater.inflate(2131624674, parent);
    return bind(parent);
  }
}
