/*
 * Binds the seven children of R.layout.cart_stepper under a CoordinatorLayout root, one of them
 * wrapped in a nested binding for an included panel. Callers reach bind through either inflate
 * overload, or call it directly on an existing view. bind looks up the children in a fixed order
 * and stops at the first absent one, throwing NullPointerException with that id's resource name.
 * The private constructor runs only after every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.views.common.StepperView;

/**
 * The root is a {@link CoordinatorLayout}.
 */
public final class CartStepperBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ImageView logo;

  /**
   * Unlike the other fields, this holds a binding object rather than a view;
   * TextImageItemBinding.bind produces it from the view found under R.id.panel.
   */
  @NonNull
  public final TextImageItemBinding panel;

  @NonNull
  public final StepperView stepper;

  @NonNull
  public final ConstraintLayout content;

  private CartStepperBinding(@NonNull CoordinatorLayout root, @NonNull ImageView backButton,
      @NonNull ImageView closeButton, @NonNull FragmentContainerView container,
      @NonNull ImageView logo, @NonNull TextImageItemBinding panel, @NonNull StepperView stepper,
      @NonNull ConstraintLayout content) {
    this.root = root;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.container = container;
    this.logo = logo;
    this.panel = panel;
    this.stepper = stepper;
    this.content = content;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CartStepperBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that passes no parent and no attachment. The inflater then has no parent to
    // build layout params from, and the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and any attaching is done by addView below, so the
    // returned root is the inflated view itself. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.cart_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartStepperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.panel;
      // The included layout's root is fetched as a plain View first, so a missing panel is
      // reported under R.id.panel here. Only a view that was found is passed on to
      // TextImageItemBinding.bind.
      View panel_ = ViewBindings.findChildViewById(rootView, id);
      if (panel_ == null) {
        break missingId;
      }
      TextImageItemBinding panel = TextImageItemBinding.bind(panel_);

      id = R.id.stepper;
      StepperView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new CartStepperBinding((CoordinatorLayout) rootView, backButton, closeButton,
          container, logo, panel, stepper, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
