package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

/**
 * The deal dash (welrera/ValdeRixView, layout valde_rix_view): the feed recycler with its header
 * container, the timer row, the wheel, the spin result overlay and the tutorial. contentBinding is
 * the included button_text2 with the message under the wheel.
 */
public final class ValdeRixViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final TimerTextView timer;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ThemedTextView actionLayout;

  @NonNull
  public final LinearLayout overlayLayout;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ThemedTextView overlaySubtitle;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ThemedTextView bottomText;

  @NonNull
  public final ThemedTextView actionSubtext;

  @NonNull
  public final LinearLayout firstTutorialLayout;

  @NonNull
  public final ThemedTextView ratingText;

  @NonNull
  public final LinearLayout secondTutorialLayout;

  @NonNull
  public final ThemedTextView reviewCountText;

  @NonNull
  public final ButtonTextBinding2 contentBinding;

  private ValdeRixViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycler,
      @NonNull FrameLayout container,
      @NonNull LinearLayout optionsLayout,
      @NonNull ThemedTextView titleText,
      @NonNull TimerTextView timer,
      @NonNull ImageView productImage,
      @NonNull LinearLayout footerLayout,
      @NonNull ImageView badgeImage,
      @NonNull ImageView thumbnailImage,
      @NonNull ThemedTextView actionLayout,
      @NonNull LinearLayout overlayLayout,
      @NonNull ImageView overlayImage,
      @NonNull ThemedTextView overlaySubtitle,
      @NonNull LinearLayout bottomLayout,
      @NonNull ImageView closeButton,
      @NonNull ImageView iconImage,
      @NonNull ThemedTextView bottomText,
      @NonNull ThemedTextView actionSubtext,
      @NonNull LinearLayout firstTutorialLayout,
      @NonNull ThemedTextView ratingText,
      @NonNull LinearLayout secondTutorialLayout,
      @NonNull ThemedTextView reviewCountText,
      @NonNull ButtonTextBinding2 contentBinding) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.container = container;
    this.optionsLayout = optionsLayout;
    this.titleText = titleText;
    this.timer = timer;
    this.productImage = productImage;
    this.footerLayout = footerLayout;
    this.badgeImage = badgeImage;
    this.thumbnailImage = thumbnailImage;
    this.actionLayout = actionLayout;
    this.overlayLayout = overlayLayout;
    this.overlayImage = overlayImage;
    this.overlaySubtitle = overlaySubtitle;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.bottomText = bottomText;
    this.actionSubtext = actionSubtext;
    this.firstTutorialLayout = firstTutorialLayout;
    this.ratingText = ratingText;
    this.secondTutorialLayout = secondTutorialLayout;
    this.reviewCountText = reviewCountText;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValdeRixViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.valde_rix_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValdeRixViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.timer;
      TimerTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.action_layout;
      ThemedTextView actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      LinearLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.overlay_image;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.overlay_subtitle;
      ThemedTextView overlaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (overlaySubtitle == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      ThemedTextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.action_subtext;
      ThemedTextView actionSubtext = ViewBindings.findChildViewById(rootView, id);
      if (actionSubtext == null) {
        break missingId;
      }

      id = R.id.first_tutorial_layout;
      LinearLayout firstTutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstTutorialLayout == null) {
        break missingId;
      }

      id = R.id.rating_text;
      ThemedTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.second_tutorial_layout;
      LinearLayout secondTutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondTutorialLayout == null) {
        break missingId;
      }

      id = R.id.review_count_text;
      ThemedTextView reviewCountText = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountText == null) {
        break missingId;
      }

      id = R.id.content_binding;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      ButtonTextBinding2 binding_contentBinding = ButtonTextBinding2.bind(contentBinding);

      return new ValdeRixViewBinding((FrameLayout) rootView, recycler, container, optionsLayout, titleText, timer, productImage, footerLayout, badgeImage, thumbnailImage, actionLayout, overlayLayout, overlayImage, overlaySubtitle, bottomLayout, closeButton, iconImage, bottomText, actionSubtext, firstTutorialLayout, ratingText, secondTutorialLayout, reviewCountText,
          binding_contentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
