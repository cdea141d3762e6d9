package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.views.common.CommonInputView;

/** The user verification page that asks for a phone number: success banner, icon, title, subtitle, phone input and submit button. */
public final class PhoneInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconedBannerView successBannerView;

  @NonNull
  public final NetworkImageView image;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final CommonInputView phoneInputView;

  @NonNull
  public final ThemedButton phoneSubmitBtn;

  private PhoneInputBinding(@NonNull LinearLayout rootView, @NonNull IconedBannerView successBannerView, @NonNull NetworkImageView image, @NonNull ThemedTextView title, @NonNull ThemedTextView subtitle, @NonNull CommonInputView phoneInputView, @NonNull ThemedButton phoneSubmitBtn) {
    this.rootView = rootView;
    this.successBannerView = successBannerView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.phoneInputView = phoneInputView;
    this.phoneSubmitBtn = phoneSubmitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.success_banner_view;
      IconedBannerView successBannerView = ViewBindings.findChildViewById(rootView, id);
      if (successBannerView == null) {
        break missingId;
      }

      id = R.id.image;
      NetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.phone_input_view;
      CommonInputView phoneInputView = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputView == null) {
        break missingId;
      }

      id = R.id.phone_submit_btn;
      ThemedButton phoneSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (phoneSubmitBtn == null) {
        break missingId;
      }

      return new PhoneInputBinding((LinearLayout) rootView, successBannerView, image, title, subtitle, phoneInputView, phoneSubmitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
