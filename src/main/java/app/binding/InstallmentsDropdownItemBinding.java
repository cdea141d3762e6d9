/*
 * Holds typed, final references to the views of the installments dropdown item layout, so callers
 * need no lookups of their own. Callers get an instance from inflate, which builds the layout and
 * hands its root to bind, or by calling bind on a view that is already inflated. bind fetches
 * eleven child views by id and stores them through the private constructor. If any view is absent
 * it throws a NullPointerException naming that id, so a returned binding never has an empty field.
 * Instances share no state; each one wraps the views of a single root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.quantitydropdown.InstallmentsDropdownView;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class InstallmentsDropdownItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final InstallmentsDropdownView dropdown;

  @NonNull
  public final AutoReleasableImageView imageEnd;

  @NonNull
  public final AutoReleasableImageView imageIcon;

  @NonNull
  public final AutoReleasableImageView imageStart;

  /**
   * A Barrier takes its position from the views it references, so views constrained to it move as
   * those views grow or shrink.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ThemedTextView badgeText;

  /**
   * A ConstraintLayout Group references other views by id; setting the group's visibility applies
   * it to every view it references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final View divider;

  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout, and getRoot returns
   * it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private InstallmentsDropdownItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull InstallmentsDropdownView dropdown, @NonNull AutoReleasableImageView imageEnd,
      @NonNull AutoReleasableImageView imageIcon, @NonNull AutoReleasableImageView imageStart,
      @NonNull Barrier barrier, @NonNull ThemedTextView badgeText, @NonNull Group group,
      @NonNull ThemedTextView priceText, @NonNull ThemedTextView subtitleText,
      @NonNull ThemedTextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.dropdown = dropdown;
    this.imageEnd = imageEnd;
    this.imageIcon = imageIcon;
    this.imageStart = imageStart;
    this.barrier = barrier;
    this.badgeText = badgeText;
    this.group = group;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallmentsDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while
    // leaving the insertion to the next step. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.installments_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a required view is missing the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static InstallmentsDropdownItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each test, so the lookup order here, not the field order, decides
    // which id is reported when several are absent. For example, if both group and barrier are
    // missing, the message names group.
    missingId: {
      id = R.id.dropdown;
      // findChildViewById searches below rootView. The cast throws ClassCastException if the view
      // with this id is of another class.
      InstallmentsDropdownView dropdown = (InstallmentsDropdownView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.image_end;
      AutoReleasableImageView imageEnd = (AutoReleasableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = R.id.image_icon;
      AutoReleasableImageView imageIcon = (AutoReleasableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.image_start;
      AutoReleasableImageView imageStart = (AutoReleasableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.badge_text;
      ThemedTextView badgeText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // These ids carry an installments_ prefix that the field names drop, so renaming one in the
      // layout means changing the matching lookup here.
      id = R.id.installments_price_text;
      ThemedTextView priceText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.installments_subtitle_text;
      ThemedTextView subtitleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.installments_title_text;
      ThemedTextView titleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.installments_divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout. Any other root passes every lookup and then
      // throws ClassCastException at this cast.
      return new InstallmentsDropdownItemBinding((ConstraintLayout) rootView, dropdown, imageEnd,
          imageIcon, imageStart, barrier, badgeText, group, priceText, subtitleText, titleText,
          divider);
    }
    // This is reached only by a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
