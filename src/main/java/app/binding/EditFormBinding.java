/*
 * Collects the edit_form views, each reached through a final public field: two icon/text pairs, a
 * divider, a banner, a text input and an inner ConstraintLayout. inflate puts the layout's views
 * into the caller's parent and then binds on that parent, so the parent is what getRoot later
 * returns. bind checks all eight children in a fixed order and throws as soon as one is absent. A
 * holder is only built when every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.payments.IconedBannerView;

public final class EditFormBinding implements ViewBinding {
  /**
   * This is not the inner formLayout: after inflate it is the parent passed in, while formLayout
   * is a child found by id.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final TextView countryIsoCode;

  @NonNull
  public final View dividerView;

  @NonNull
  public final IconedBannerView bannerView;

  @NonNull
  public final EditText input;

  @NonNull
  public final ConstraintLayout formLayout;

  private EditFormBinding(@NonNull View rootView, @NonNull ImageView leftIcon,
      @NonNull TextView leftText, @NonNull ImageView countryIcon, @NonNull TextView countryIsoCode,
      @NonNull View dividerView, @NonNull IconedBannerView bannerView,
      @NonNull EditText input, @NonNull ConstraintLayout formLayout) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.leftText = leftText;
    this.countryIcon = countryIcon;
    this.countryIsoCode = countryIsoCode;
    this.dividerView = dividerView;
    this.bannerView = bannerView;
    this.input = input;
    this.formLayout = formLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null with the message "parent" before inflating, so no views are added anywhere on
    // that path.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater attaches the inflated views to
    // parent, which bind then searches.
    inflater.inflate(R.layout.edit_form, parent);
    return bind(parent);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first null, and id is left at that view's id so the exception below can
    // name it. For example, it names input_view if the EditText is the first view missing.
    missingId: {
      id = R.id.constraint_image_text_binding_id;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.edit_form_binding_id;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.edit_form_binding_id_2;
      ImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.edit_form_binding_id_3;
      TextView countryIsoCode = ViewBindings.findChildViewById(rootView, id);
      if (countryIsoCode == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.edit_form_binding_id_4;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.input_view;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.edit_form_binding_id_5;
      ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      return new EditFormBinding(rootView, leftIcon, leftText, countryIcon, countryIsoCode, dividerView,
          bannerView, input, formLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
