/*
 * Binds the fifteen child views of R.layout.bottom_sheet and its ConstraintLayout root to final
 * fields, so callers reach them without repeated lookups. inflate creates the layout detached,
 * adds it to the parent only when asked, and hands the result to bind. bind can also be called
 * directly on a view that was inflated elsewhere. It builds the binding only when all fifteen ids
 * resolve, and otherwise throws. No state is shared beyond the fields, which the private
 * constructor sets once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.bottomsheet.WishNestedBottomSheetListView;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.loading.LoadingPageView;
import com.dorrenia.wish.ui.text.ErrorableThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class BottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given, so it is that view itself
   * and not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ThemedButton actionButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  /**
   * A ConstraintLayout Group, found by id like the other children. ConstraintLayout applies its
   * visibility setting to the views it references.
   */
  @NonNull
  public final Group group;

  /**
   * Filled from the view with id sheetTitleText, not from R.id.titleText.
   */
  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView messageText;

  @NonNull
  public final ThemedTextView footerText;

  @NonNull
  public final View topOverlay;

  @NonNull
  public final View bottomOverlay;

  @NonNull
  public final WishNestedBottomSheetListView listView;

  @NonNull
  public final LoadingPageView loadingView;

  @NonNull
  public final ThemedTextView headerText;

  @NonNull
  public final ErrorableThemedEditText inputField;

  /**
   * Filled from the view whose id is R.id.titleText, so it does not hold the view behind the
   * titleText field.
   */
  @NonNull
  public final ThemedTextView errorText;

  /**
   * Filled from the view with id sheetIconImage.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * known to be non-null.
   */
  private BottomSheetBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ThemedButton actionButton, @NonNull View divider, @NonNull View separator,
      @NonNull Group group, @NonNull ThemedTextView titleText, @NonNull ThemedTextView messageText,
      @NonNull ThemedTextView footerText, @NonNull View topOverlay, @NonNull View bottomOverlay,
      @NonNull WishNestedBottomSheetListView listView, @NonNull LoadingPageView loadingView,
      @NonNull ThemedTextView headerText, @NonNull ErrorableThemedEditText inputField,
      @NonNull ThemedTextView errorText, @NonNull ImageView iconImage) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.divider = divider;
    this.separator = separator;
    this.group = group;
    this.titleText = titleText;
    this.messageText = messageText;
    this.footerText = footerText;
    this.topOverlay = topOverlay;
    this.bottomOverlay = bottomOverlay;
    this.listView = listView;
    this.loadingView = loadingView;
    this.headerText = headerText;
    this.inputField = inputField;
    this.errorText = errorText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent, when given, only supplies layout parameters.
    // The view is added explicitly below instead, which keeps the returned root the inflated view
    // rather than parent.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it. A null
    // parent with false simply yields an unattached view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Control cannot reach the end of this block without returning, so the code after it runs only
    // through a break.
    missingId: {
      id = R.id.actionButton;
      ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.sheetTitleText;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      ThemedTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.footerText;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.topOverlay;
      View topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      id = R.id.bottomOverlay;
      View bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      id = R.id.listView;
      WishNestedBottomSheetListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingPageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.headerText;
      ThemedTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.inputField;
      ErrorableThemedEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.titleText;
      ThemedTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.sheetIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new BottomSheetBinding((ConstraintLayout) rootView, actionButton, divider, separator,
          group, titleText, messageText, footerText, topOverlay, bottomOverlay, listView,
          loadingView, headerText, inputField, errorText, iconImage);
    }
    // getResourceName gives the package-qualified name, so a missing divider reports the full name
    // of R.id.divider rather than a number. If several views are missing, only the first in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
