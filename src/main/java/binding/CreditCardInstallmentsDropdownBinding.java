package binding;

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
import com.dorrenia.wish.dialog.quantitydropdown.InstallmentsDropdownView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** The card form's installments picker: the dropdown, and below it an optional logo and the "as low as" text. */
public final class CreditCardInstallmentsDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InstallmentsDropdownView dropdown;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ThemedTextView text;

  private CreditCardInstallmentsDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull InstallmentsDropdownView dropdown, @NonNull ImageView logo, @NonNull ThemedTextView text) {
    this.rootView = rootView;
    this.dropdown = dropdown;
    this.logo = logo;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardInstallmentsDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credit_card_installments_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardInstallmentsDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropdown;
      InstallmentsDropdownView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      id = R.id.text;
      ThemedTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      return new CreditCardInstallmentsDropdownBinding((LinearLayout) rootView, dropdown, logo, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
