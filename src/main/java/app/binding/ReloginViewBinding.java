/*
 * Binds R.layout.relogin_view, a ConstraintLayout holding an ImageView and a ReloginView. The
 * one-argument inflate creates it with no parent, the three-argument form can attach it, and both
 * hand the layout's root to bind, which finds the two children by id or throws naming the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.views.buoi.auth.ReloginView;

public final class ReloginViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ReloginView reloginView;

  private ReloginViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ReloginView reloginView) {
    this.rootView = rootView;
    this.image = image;
    this.reloginView = reloginView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The image is looked up before the ReloginView, so when both are absent the message names
   * auth_forms_binding_id_5.
   */
  @NonNull
  public static ReloginViewBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.auth_forms_binding_id_5;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_7;
      ReloginView reloginView = ViewBindings.findChildViewById(rootView, id);
      if (reloginView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new ReloginViewBinding((ConstraintLayout) rootView, image, reloginView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReloginViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReloginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so bind receives the layout root; a true flag with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.relogin_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
