/*
 * Binds the footer layout's barrier, two buttons and pager, under a ConstraintLayout root. The
 * one-argument inflate delegates to the three-argument form with no parent. That form inflates
 * detached, optionally adds the root to parent, and binds it. bind requires all four children and
 * throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;

public final class FooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ThemedButton firstButton;

  @NonNull
  public final ThemedButton secondButton;

  @NonNull
  public final ViewPager2 pager;

  private FooterBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ThemedButton firstButton, @NonNull ThemedButton secondButton,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller receives an unattached footer and must add it to a view group
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only shapes layout params here; attachment is a separate step controlled
    // by the flag.
    View root = inflater.inflate(R.layout.footer, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Breaking out of this block skips the constructor. The id set just before the failed lookup
    // is what gets reported.
    missingId: {
      id = R.id.footer_binding_id;
      // The barrier is required like the other views, so a layout without it fails to bind.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.footer_binding_id_2;
      ThemedButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.footer_binding_id_3;
      ThemedButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.footer_binding_id_4;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FooterBinding((ConstraintLayout) rootView, barrier, firstButton, secondButton,
          pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
