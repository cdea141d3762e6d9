/*
 * Binds the showroom_animation layout, whose root is a VideoPagesViewPager, to thirteen public
 * fields: a Button, a Lottie animation, an add-to-cart animation view, three text views, plain
 * Views, a ViewPager2, a nested ConstraintLayout, the root itself and a HeaderBinding for an
 * included sub-layout. Both inflate overloads end by creating the layout detached and passing the
 * new root to bind. bind walks the ids in a fixed order, binds the included view through
 * HeaderBinding.bind as soon as it is found, casts the root midway, and throws with the resource
 * name of the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.mediaviewer.categoryselectoronboarding.VideoPagesViewPager;
import com.dorrenia.wish.activity.mediaviewer.showroom.AddToCartAnimationView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ShowroomAnimationBinding implements ViewBinding {
  @NonNull
  private final VideoPagesViewPager rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Same object as getRoot's root; bind assigns both from the cast rootView.
   */
  @NonNull
  public final VideoPagesViewPager viewPager;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AddToCartAnimationView addToCartView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView badgeText;

  @NonNull
  public final ThemedTextView subtitleText;

  /**
   * Filled from the id footer_view, not from an id matching the field name.
   */
  @NonNull
  public final View showroomLoadingView;

  @NonNull
  public final ViewPager2 carouselPager;

  /**
   * Result of HeaderBinding.bind on the view with id included_binding.
   */
  @NonNull
  public final HeaderBinding includedBinding;

  private ShowroomAnimationBinding(@NonNull VideoPagesViewPager rootView,
      @NonNull Button actionButton, @NonNull LottieAnimationView animationView,
      @NonNull VideoPagesViewPager viewPager, @NonNull ConstraintLayout contentLayout,
      @NonNull AddToCartAnimationView addToCartView, @NonNull View overlayView,
      @NonNull View separatorView, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView badgeText, @NonNull ThemedTextView subtitleText,
      @NonNull View showroomLoadingView, @NonNull ViewPager2 carouselPager,
      @NonNull HeaderBinding includedBinding) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.animationView = animationView;
    this.viewPager = viewPager;
    this.contentLayout = contentLayout;
    this.addToCartView = addToCartView;
    this.overlayView = overlayView;
    this.separatorView = separatorView;
    this.titleText = titleText;
    this.badgeText = badgeText;
    this.subtitleText = subtitleText;
    this.showroomLoadingView = showroomLoadingView;
    this.carouselPager = carouselPager;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public VideoPagesViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowroomAnimationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_to_cart_view;
      AddToCartAnimationView addToCartView = (AddToCartAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (addToCartView == null) {
        break missingId;
      }

      id = R.id.showroom_title;
      ThemedTextView titleText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.badge_text;
      ThemedTextView badgeText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.included_binding;
      // Found without a cast; the view goes to HeaderBinding.bind only after the null check.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // HeaderBinding.bind runs before content_layout and the later ids are checked, so any
      // exception it throws comes ahead of a missing-view error for those ids.
      HeaderBinding binding_includedBinding = HeaderBinding.bind(includedBinding);

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast happens here, after four lookups and before the rest, so a root of another
      // type throws ClassCastException even when later ids would be missing.
      VideoPagesViewPager viewPager = (VideoPagesViewPager) rootView;

      id = R.id.pager_button;
      // The actionButton field comes from the id pager_button.
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.showroom_subtitle;
      ThemedTextView subtitleText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View showroomLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (showroomLoadingView == null) {
        break missingId;
      }

      id = R.id.carousel_pager;
      ViewPager2 carouselPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (carouselPager == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; viewPager holds the same reference.
      return new ShowroomAnimationBinding((VideoPagesViewPager) rootView, actionButton, animationView, viewPager, contentLayout, addToCartView, overlayView, separatorView, titleText, badgeText, subtitleText, showroomLoadingView, carouselPager, binding_includedBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShowroomAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout root gets no layout parameters from a parent and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowroomAnimationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent because addView is called on it; the
    // one-argument overload always passes false, so it never reaches addView.
    View root = inflater.inflate(R.layout.showroom_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
