/*
 * Binds a vertical collection of three feed template views under a LinearLayout root. inflate
 * creates the layout detached, attaches it when asked, and passes the root to bind. bind requires
 * the collage, gradient and top-image template views in that order. It returns a holder whose
 * fields expose them, or throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.universalfeed.zenvalin.templates.ImageCollageTemplateView;
import com.dorrenia.wish.ui.universalfeed.zenvalin.templates.StaticGradientTemplateView;
import com.dorrenia.wish.ui.universalfeed.zenvalin.templates.TopImageTemplateView;

public final class TemplateCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageCollageTemplateView imageCollageView;

  @NonNull
  public final StaticGradientTemplateView staticGradientView;

  @NonNull
  public final TopImageTemplateView topImageView;

  private TemplateCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageCollageTemplateView imageCollageView,
      @NonNull StaticGradientTemplateView staticGradientView,
      @NonNull TopImageTemplateView topImageView) {
    this.rootView = rootView;
    this.imageCollageView = imageCollageView;
    this.staticGradientView = staticGradientView;
    this.topImageView = topImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent may be null. When it is given, it shapes the root's layout
    // params without adding the root to it.
    View root = inflater.inflate(R.layout.template_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the newly inflated root, never parent, so lookups stay within this
    // layout's own views.
    return bind(root);
  }

  @NonNull
  public static TemplateCollectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If imageCollageView is absent, its id is reported even when the other two templates are also
    // missing, because the first null lookup breaks out straight away.
    missingId: {
      id = R.id.image_collage_view;
      ImageCollageTemplateView imageCollageView = ViewBindings.findChildViewById(rootView, id);
      if (imageCollageView == null) {
        break missingId;
      }

      id = R.id.static_gradient_view;
      StaticGradientTemplateView staticGradientView = ViewBindings.findChildViewById(rootView, id);
      if (staticGradientView == null) {
        break missingId;
      }

      id = R.id.top_image_view;
      TopImageTemplateView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last. A wrongly typed root that has all three children
      // throws ClassCastException instead of the missing-view NullPointerException.
      return new TemplateCollectionBinding((LinearLayout) rootView, imageCollageView,
          staticGradientView, topImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
