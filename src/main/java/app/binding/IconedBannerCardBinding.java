package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.button.ThemedButton;

/** Binds R.layout.iconed_banner_card (a merge) into its parent, the unlock-promo card view. */
public final class IconedBannerCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final ImageView dismissView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ThemedButton primaryButton;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final IconedBannerView bannerView;

  private IconedBannerCardBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView title,
      @NonNull TextView subtitle,
      @NonNull TextView answerText,
      @NonNull ImageView dismissView,
      @NonNull TextView emailTextView,
      @NonNull CheckBox checkbox,
      @NonNull ThemedButton primaryButton,
      @NonNull TextView secondaryButton,
      @NonNull EditText emailEditText,
      @NonNull IconedBannerView bannerView) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.answerText = answerText;
    this.dismissView = dismissView;
    this.emailTextView = emailTextView;
    this.checkbox = checkbox;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.emailEditText = emailEditText;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconedBannerCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.iconed_banner_card, parent);
    return bind(parent);
  }

  @NonNull
  public static IconedBannerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.dismiss_view;
      ImageView dismissView = ViewBindings.findChildViewById(rootView, id);
      if (dismissView == null) {
        break missingId;
      }

      id = R.id.email_text_view;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.primary_button;
      ThemedButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.banner_view;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new IconedBannerCardBinding(rootView, image, title, subtitle, answerText, dismissView, emailTextView, checkbox, primaryButton, secondaryButton, emailEditText, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
