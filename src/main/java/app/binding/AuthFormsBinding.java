/*
 * Holds typed references to the views of the auth_forms layout, so callers can reach them without
 * their own lookups. inflate builds the view tree from R.layout.auth_forms and hands the new root
 * to bind. bind finds seventeen required children by id and passes them, with the root, to the
 * private constructor. bind is public, so it also works on a tree inflated elsewhere. Every field
 * is final and set once; if any required view is absent, no binding is returned and bind throws
 * instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.login.createaccount.CreateAccountFormView;
import com.dorrenia.wish.activity.login.signin.SignInFormView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.views.buoi.auth.ReloginView;

public final class AuthFormsBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and returned by getRoot; bind stores here the view it was given, after casting it
   * to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final CreateAccountFormView createAccountForm;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final Group groupView;

  @NonNull
  public final ReloginView reloginView;

  @NonNull
  public final SignInFormView signInForm;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Space spacer;

  @NonNull
  public final LinearLayoutCompat buttonsContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ThemedTextView footerText;

  @NonNull
  public final TextView helpText;

  /**
   * Only bind calls this, after it has confirmed that every argument is non-null; it just stores
   * the references in the order bind looked them up.
   */
  private AuthFormsBinding(@NonNull NestedScrollView rootView, @NonNull ImageView logoImage,
      @NonNull CreateAccountFormView createAccountForm, @NonNull ImageView iconImage,
      @NonNull Guideline topGuideline, @NonNull ImageView closeImage, @NonNull Group groupView,
      @NonNull ReloginView reloginView, @NonNull SignInFormView signInForm,
      @NonNull Guideline bottomGuideline, @NonNull FrameLayout frameContainer,
      @NonNull Barrier barrier, @NonNull Space spacer,
      @NonNull LinearLayoutCompat buttonsContainer, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ThemedTextView footerText,
      @NonNull TextView helpText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.createAccountForm = createAccountForm;
    this.iconImage = iconImage;
    this.topGuideline = topGuideline;
    this.closeImage = closeImage;
    this.groupView = groupView;
    this.reloginView = reloginView;
    this.signInForm = signInForm;
    this.bottomGuideline = bottomGuideline;
    this.frameContainer = frameContainer;
    this.barrier = barrier;
    this.spacer = spacer;
    this.buttonsContainer = buttonsContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.helpText = helpText;
  }

  /**
   * Returns the same NestedScrollView on every call; the narrower return type lets callers use
   * scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with parent supplied but attachment off, so the parent's layout params apply to the
   * root while bind still receives the inflated root rather than the parent. parent may be null
   * only when attachToParent is false; with true and a null parent, the addView call throws.
   */
  @NonNull
  public static AuthFormsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_forms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and fails on the first one not found. A view
   * found under the right id but of another class causes a ClassCastException at its cast, not
   * this method's NullPointerException.
   */
  @NonNull
  public static AuthFormsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step assigns id before its lookup, so when a break leaves the block, id still holds the
    // id that failed. For example, if the logo and form are found but the icon view is absent, the
    // third break leaves id at auth_forms_binding_id_3.
    missingId: {
      id = R.id.auth_forms_binding_id;
      ImageView logoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_2;
      CreateAccountFormView createAccountForm = (CreateAccountFormView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (createAccountForm == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_3;
      ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_4;
      Guideline topGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_5;
      ImageView closeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_6;
      Group groupView = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_7;
      ReloginView reloginView = (ReloginView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reloginView == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_8;
      SignInFormView signInForm = (SignInFormView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signInForm == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_9;
      Guideline bottomGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_10;
      FrameLayout frameContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_11;
      Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_12;
      Space spacer = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_13;
      LinearLayoutCompat buttonsContainer = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_14;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_15;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // footerText is taken from the view whose id is title_text; the field name and the id
      // differ, so changes to this layout must match on the id.
      id = R.id.title_text;
      ThemedTextView footerText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.auth_forms_binding_id_16;
      TextView helpText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the root cast requires the layout's top
      // element to be a NestedScrollView, otherwise it throws ClassCastException.
      return new AuthFormsBinding((NestedScrollView) rootView, logoImage, createAccountForm,
          iconImage, topGuideline, closeImage, groupView, reloginView, signInForm, bottomGuideline,
          frameContainer, barrier, spacer, buttonsContainer, titleText, subtitleText, footerText,
          helpText);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
