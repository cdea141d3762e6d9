/*
 * Binds a ProductTitleTranslationOverview and a themed title text view that the title_translation
 * layout adds into a parent supplied by the caller. inflate attaches the layout to parent and
 * binds parent, so getRoot returns the parent itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.featureviews.ProductTitleTranslationOverview;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class TitleTranslationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProductTitleTranslationOverview overviewView;

  @NonNull
  public final ThemedTextView productTitleTextView;

  private TitleTranslationBinding(@NonNull View rootView,
      @NonNull ProductTitleTranslationOverview overviewView,
      @NonNull ThemedTextView productTitleTextView) {
    this.rootView = rootView;
    this.overviewView = overviewView;
    this.productTitleTextView = productTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The overview is looked up first and the title text second. If both are absent, only
   * title_translation_binding_id is reported.
   */
  @NonNull
  public static TitleTranslationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_translation_binding_id;
      ProductTitleTranslationOverview overviewView =
          ViewBindings.findChildViewById(rootView, id);
      if (overviewView == null) {
        break missingId;
      }

      id = R.id.title_translation_binding_id_2;
      ThemedTextView productTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (productTitleTextView == null) {
        break missingId;
      }

      return new TitleTranslationBinding(rootView, overviewView, productTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TitleTranslationBinding inflate(
      @NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs before inflating because a null parent would leave the content unattached,
    // and bind would then have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this inflate call attaches the layout's contents to it, so the
    // lookups below can find both views under parent.
    inflater.inflate(R.layout.title_translation, parent);
    return bind(parent);
  }
}
