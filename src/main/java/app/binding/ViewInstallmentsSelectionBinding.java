package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.installments.InstallmentsScheduleBox;
import com.dorrenia.wish.ui.button.WishRadioButton;
import com.dorrenia.wish.ui.view.CartHeaderTitle;

/**
 * Binds R.layout.view_installments_selection (a merge) into its parent, the installments selection
 * group: the header, the pay-in-full and auto-payment radio buttons as direct children of the
 * group, and the schedule shown with auto payment.
 */
public final class ViewInstallmentsSelectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CartHeaderTitle headerView;

  @NonNull
  public final WishRadioButton firstOption;

  @NonNull
  public final WishRadioButton secondOption;

  @NonNull
  public final InstallmentsScheduleBox scheduleView;

  private ViewInstallmentsSelectionBinding(@NonNull View rootView, @NonNull CartHeaderTitle headerView,
      @NonNull WishRadioButton firstOption,
      @NonNull WishRadioButton secondOption,
      @NonNull InstallmentsScheduleBox scheduleView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.scheduleView = scheduleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInstallmentsSelectionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_installments_selection, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInstallmentsSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_view;
      CartHeaderTitle headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.installment_selection_pay_in_full;
      WishRadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.installment_selection_auto_payment;
      WishRadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.schedule_view;
      InstallmentsScheduleBox scheduleView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleView == null) {
        break missingId;
      }

      return new ViewInstallmentsSelectionBinding(rootView, headerView, firstOption, secondOption, scheduleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
