/*
 * Wraps the views of the form input layout, which is inflated straight into a caller's parent
 * instead of into a separate root. inflate adds the layout's content to parent and then binds
 * against parent itself, so getRoot returns that parent and every lookup searches the whole
 * parent. bind looks up eleven required views in a fixed order and throws a NullPointerException
 * naming the first absent one. On success all fields are set once and never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.view.FormTextInputLayout;

public final class FormInputBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container bind received, not a specific view
   * class from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedButton actionButton;

  @NonNull
  public final FormTextInputLayout formInput;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final PrimaryProgressBar loadingBar;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private FormInputBinding(@NonNull View rootView, @NonNull ThemedButton actionButton,
      @NonNull FormTextInputLayout formInput, @NonNull ImageView iconView,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutTop,
      @NonNull PrimaryProgressBar loadingBar, @NonNull TextView footerText,
      @NonNull TextView messageText, @NonNull RecyclerView recyclerView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.formInput = formInput;
    this.iconView = iconView;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loadingBar = loadingBar;
    this.footerText = footerText;
    this.messageText = messageText;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag: the two-argument LayoutInflater.inflate with a non-null root always
   * attaches the inflated content to parent.
   */
  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required here because the content needs a container to land in and bind then
    // runs on it; a null parent fails at once with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.form_input, parent);
    // Because bind runs on parent, the lookups cover everything parent holds, not only the views
    // just inflated.
    return bind(parent);
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the id just tried. For example, if formInput and footerText resolve
    // but layoutBottom does not, the exception names R.id.form_input_binding_id_3.
    missingId: {
      id = R.id.form_input_binding_id;
      FormTextInputLayout formInput = ViewBindings.findChildViewById(rootView, id);
      if (formInput == null) {
        break missingId;
      }

      id = R.id.form_input_binding_id_2;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.form_input_binding_id_3;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // layoutTop is filled from the view with id text_view. The generic lookup casts to
      // ConstraintLayout, so a view of another class under that id throws ClassCastException.
      id = R.id.text_view;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.form_input_binding_id_4;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.animation_view;
      PrimaryProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.form_input_binding_id_5;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.brand_issue_report_binding_id;
      ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.form_input_binding_id_6;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.img_delete_search;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the order of the lookups above.
      return new FormInputBinding(rootView, actionButton, formInput, iconView, layoutBottom,
          layoutTop, loadingBar, footerText, messageText, recyclerView, subtitleText, titleText);
    }
    // Builds the message from the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
