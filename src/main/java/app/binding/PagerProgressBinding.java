/*
 * Binds a ConstraintLayout-rooted layout containing an icon ImageView, two ThemedButtons, two
 * plain views under top_divider and bottom_divider, a message TextView, a PrimaryProgressBar, a
 * ViewPager2, and an included layout wrapped as a nested LinearTwoTextBinding. inflate produces
 * the root and passes it to bind, which checks nine ids in order. The last id is the include, and
 * its view is handed to LinearTwoTextBinding.bind before the outer binding is built. primaryButton
 * is found under action_button, the same id ButtonFrameBinding2 uses for its button, so the field
 * name does not match its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;

public final class PagerProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ThemedButton primaryButton;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final PrimaryProgressBar progressBar;

  @NonNull
  public final ThemedButton secondaryButton;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearTwoTextBinding footerBinding;

  /**
   * Private; the nested footer binding arrives already built by bind.
   */
  private PagerProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull ThemedButton primaryButton, @NonNull View topDivider, @NonNull View bottomDivider,
      @NonNull TextView messageText, @NonNull PrimaryProgressBar progressBar,
      @NonNull ThemedButton secondaryButton, @NonNull ViewPager2 viewPager,
      @NonNull LinearTwoTextBinding footerBinding) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.primaryButton = primaryButton;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.secondaryButton = secondaryButton;
    this.viewPager = viewPager;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerProgressBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id that was missing.
    int id;
    // Order: icon_image, action_button, top_divider, bottom_divider, message_text, progress_bar,
    // secondary_button, view_pager, footer_binding. For example, if only view_pager is missing,
    // the message names view_pager and footer_binding is never looked up.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The id is action_button even though the field is primaryButton; renaming either one does
      // not affect the other.
      id = R.id.action_button;
      ThemedButton primaryButton = (ThemedButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      PrimaryProgressBar progressBar = (PrimaryProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ThemedButton secondaryButton = (ThemedButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.footer_binding;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // The nested bind runs only after the eight plain lookups succeed, and anything it throws
      // propagates out of this bind.
      LinearTwoTextBinding binding_footerBinding = LinearTwoTextBinding.bind(footerBinding);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PagerProgressBinding((ConstraintLayout) rootView, iconImage, primaryButton,
          topDivider, bottomDivider, messageText, progressBar, secondaryButton, viewPager,
          binding_footerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PagerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; addView below attaches the
    // root on request and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.pager_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root also builds the nested footer binding.
    return bind(root);
  }
}
