package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.timer.TimerTextView;

/**
 * The invite-friends page (referral_program_fragment): countdown, earnable amount, program text,
 * Wish Cash info link, coupon code with copy and share buttons, cash earned and invite history.
 */
public final class ReferralProgramBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TimerTextView limitedTimer;

  @NonNull
  public final TextView earnableAmountText;

  @NonNull
  public final TextView infoBodyText;

  @NonNull
  public final TextView wishCashInfoTitle;

  @NonNull
  public final TextView couponCodeText;

  @NonNull
  public final Button copyCodeButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView cashEarnedText;

  @NonNull
  public final RecyclerView historyList;

  private ReferralProgramBinding(@NonNull ScrollView rootView, @NonNull TimerTextView limitedTimer,
      @NonNull TextView earnableAmountText, @NonNull TextView infoBodyText,
      @NonNull TextView wishCashInfoTitle, @NonNull TextView couponCodeText,
      @NonNull Button copyCodeButton, @NonNull Button shareButton,
      @NonNull TextView cashEarnedText, @NonNull RecyclerView historyList) {
    this.rootView = rootView;
    this.limitedTimer = limitedTimer;
    this.earnableAmountText = earnableAmountText;
    this.infoBodyText = infoBodyText;
    this.wishCashInfoTitle = wishCashInfoTitle;
    this.couponCodeText = couponCodeText;
    this.copyCodeButton = copyCodeButton;
    this.shareButton = shareButton;
    this.cashEarnedText = cashEarnedText;
    this.historyList = historyList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.referral_program_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.referral_limited_timer;
      TimerTextView limitedTimer = ViewBindings.findChildViewById(rootView, id);
      if (limitedTimer == null) {
        break missingId;
      }

      id = R.id.referral_earnable_amount_text;
      TextView earnableAmountText = ViewBindings.findChildViewById(rootView, id);
      if (earnableAmountText == null) {
        break missingId;
      }

      id = R.id.referral_info_body_text;
      TextView infoBodyText = ViewBindings.findChildViewById(rootView, id);
      if (infoBodyText == null) {
        break missingId;
      }

      id = R.id.referral_wish_cash_info_title;
      TextView wishCashInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (wishCashInfoTitle == null) {
        break missingId;
      }

      id = R.id.referral_coupon_code_text;
      TextView couponCodeText = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeText == null) {
        break missingId;
      }

      id = R.id.referral_copy_code_button;
      Button copyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (copyCodeButton == null) {
        break missingId;
      }

      id = R.id.referral_share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.referral_cash_earned_text;
      TextView cashEarnedText = ViewBindings.findChildViewById(rootView, id);
      if (cashEarnedText == null) {
        break missingId;
      }

      id = R.id.referral_history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      return new ReferralProgramBinding((ScrollView) rootView, limitedTimer, earnableAmountText,
          infoBodyText, wishCashInfoTitle, couponCodeText, copyCodeButton, shareButton,
          cashEarnedText, historyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
