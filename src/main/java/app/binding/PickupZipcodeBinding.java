/*
 * Binds the activity_pickup_zipcode layout to six typed views, including a header view, a
 * postal-code form view and two scroll views. inflate adds the layout's views into the supplied
 * parent and binds against that parent, so the parent is the root that getRoot returns. bind
 * requires every child, and the first one not found stops it with a NullPointerException naming
 * that ID, so it never returns a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.blue.BluePickupZipcodeHeaderView;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.view.RequestPostalCodeView;

public final class PickupZipcodeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedButton button;

  @NonNull
  public final ScrollView content;

  /**
   * Found through form_scroll_contents. It is typed as a RequestPostalCodeView, not a ScrollView.
   */
  @NonNull
  public final RequestPostalCodeView formScrollContents;

  @NonNull
  public final ScrollView formScrollView;

  @NonNull
  public final LinearLayout requestZipcodeFormContainer;

  @NonNull
  public final BluePickupZipcodeHeaderView requestZipcodeHeaderView;

  private PickupZipcodeBinding(@NonNull View rootView, @NonNull ThemedButton button,
      @NonNull ScrollView content, @NonNull RequestPostalCodeView formScrollContents,
      @NonNull ScrollView formScrollView, @NonNull LinearLayout requestZipcodeFormContainer,
      @NonNull BluePickupZipcodeHeaderView requestZipcodeHeaderView) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.formScrollContents = formScrollContents;
    this.formScrollView = formScrollView;
    this.requestZipcodeFormContainer = requestZipcodeFormContainer;
    this.requestZipcodeHeaderView = requestZipcodeHeaderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupZipcodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first, because with a null parent the inflated views would be attached to nothing
    // and bind would have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches into parent because parent is non-null. The returned view is not kept, since bind
    // reads from parent.
    inflater.inflate(R.layout.activity_pickup_zipcode, parent);
    return bind(parent);
  }

  @NonNull
  public static PickupZipcodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is button, content, form_scroll_contents, form_scroll_view,
    // request_zipcode_form_container, then request_zipcode_header_view. id holds the one under
    // test, so if only content is absent, the error names content's full resource name.
    missingId: {
      ThemedButton button;
      id = R.id.button;
      button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      ScrollView content;
      id = R.id.content;
      content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      RequestPostalCodeView formScrollContents;
      id = R.id.form_scroll_contents;
      formScrollContents = ViewBindings.findChildViewById(rootView, id);
      if (formScrollContents == null) {
        break missingId;
      }

      ScrollView formScrollView;
      id = R.id.form_scroll_view;
      formScrollView = ViewBindings.findChildViewById(rootView, id);
      if (formScrollView == null) {
        break missingId;
      }

      LinearLayout requestZipcodeFormContainer;
      id = R.id.request_zipcode_form_container;
      requestZipcodeFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (requestZipcodeFormContainer == null) {
        break missingId;
      }

      BluePickupZipcodeHeaderView requestZipcodeHeaderView;
      id = R.id.request_zipcode_header_view;
      requestZipcodeHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (requestZipcodeHeaderView == null) {
        break missingId;
      }

      // rootView is stored without a cast, since here it is the caller's parent and may be any
      // View type.
      return new PickupZipcodeBinding(rootView, button, content, formScrollContents, formScrollView,
          requestZipcodeFormContainer, requestZipcodeHeaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
