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
import com.dorrenia.wish.ui.text.ThemedTextView;

/** A static gradient collection tile: background, image, gradient block, title and pill. */
public final class StaticGradientTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View gradientBlock;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView pill;

  private StaticGradientTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull ImageView image, @NonNull View gradientBlock, @NonNull ThemedTextView title, @NonNull ThemedTextView pill) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.gradientBlock = gradientBlock;
    this.title = title;
    this.pill = pill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaticGradientTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticGradientTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.static_gradient_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticGradientTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.gradient_block;
      View gradientBlock = ViewBindings.findChildViewById(rootView, id);
      if (gradientBlock == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.pill;
      ThemedTextView pill = ViewBindings.findChildViewById(rootView, id);
      if (pill == null) {
        break missingId;
      }

      return new StaticGradientTemplateBinding((ConstraintLayout) rootView, background, image, gradientBlock, title, pill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
