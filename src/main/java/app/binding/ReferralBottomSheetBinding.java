package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.bottomsheet.ActionListView;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** The referral bottom sheet: header text, close button, primary and secondary buttons, and the action list. */
public final class ReferralBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView headerTextView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ThemedButton referralPrimaryButton;

  @NonNull
  public final ThemedButton referralSecondaryButton;

  @NonNull
  public final ActionListView actionList;

  private ReferralBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ThemedTextView headerTextView, @NonNull ImageView closeButton, @NonNull ThemedButton referralPrimaryButton, @NonNull ThemedButton referralSecondaryButton, @NonNull ActionListView actionList) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.closeButton = closeButton;
    this.referralPrimaryButton = referralPrimaryButton;
    this.referralSecondaryButton = referralSecondaryButton;
    this.actionList = actionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.referral_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_text_view;
      ThemedTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.referral_primary_button;
      ThemedButton referralPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (referralPrimaryButton == null) {
        break missingId;
      }

      id = R.id.referral_secondary_button;
      ThemedButton referralSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (referralSecondaryButton == null) {
        break missingId;
      }

      id = R.id.action_list;
      ActionListView actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      return new ReferralBottomSheetBinding((LinearLayout) rootView, headerTextView, closeButton, referralPrimaryButton, referralSecondaryButton, actionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
