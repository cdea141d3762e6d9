/*
 * Binds a sign-in screen whose root is a ScrollView. Either inflate overload inflates the layout
 * detached, and the three-argument form can then add it to a parent. bind checks for nine child
 * views, including the Group, the two Guidelines and the Space helpers, before it casts the root
 * and builds the holder. A missing view raises a NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.login.signin.SignInFormView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class SignInBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final Space spacer;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final SignInFormView formView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final TextView valueProp;

  private SignInBinding(@NonNull ScrollView rootView, @NonNull Space spacer,
      @NonNull Guideline topGuideline, @NonNull ImageView logoImage, @NonNull Group group,
      @NonNull SignInFormView formView, @NonNull Guideline bottomGuideline,
      @NonNull ThemedTextView titleText, @NonNull TextView footerText,
      @NonNull TextView valueProp) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.topGuideline = topGuideline;
    this.logoImage = logoImage;
    this.group = group;
    this.footerText = footerText;
    this.formView = formView;
    this.bottomGuideline = bottomGuideline;
    this.titleText = titleText;
    this.valueProp = valueProp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false at this point. Any attachment happens only through the explicit
    // addView below, so the returned root is always the inflated ScrollView.
    View root = inflater.inflate(R.layout.sign_in, parent, false);
    // attachToParent true together with a null parent fails at addView. The one-argument overload
    // avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Helper views such as the Space, the Guidelines and the Group are required just like visible
    // widgets. A layout variant missing any of them makes bind throw.
    missingId: {
      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.form_view;
      SignInFormView formView = ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // The ThemedTextView with id title_text is stored in titleText.
      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      // footerText and valueProp are both TextView, so their ids and constructor positions must
      // stay matched. The compiler cannot catch a swap.
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.value_prop;
      TextView valueProp = ViewBindings.findChildViewById(rootView, id);
      if (valueProp == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all nine lookups succeed. If a root of another
      // type has every child present, it throws ClassCastException here rather than the
      // missing-view error.
      return new SignInBinding((ScrollView) rootView, spacer, topGuideline, logoImage, group,
          formView, bottomGuideline, titleText, footerText, valueProp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
