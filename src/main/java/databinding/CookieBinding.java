package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ErrorableThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** The developer cookie editor: name and value inputs, a submit button and the list of cookies. */
public final class CookieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorableThemedEditText nameInput;

  @NonNull
  public final ThemedTextView invalidText;

  @NonNull
  public final ErrorableThemedEditText valueInput;

  @NonNull
  public final ThemedButton submitButton;

  @NonNull
  public final RecyclerView cookieList;

  private CookieBinding(@NonNull LinearLayout rootView, @NonNull ErrorableThemedEditText nameInput,
      @NonNull ThemedTextView invalidText, @NonNull ErrorableThemedEditText valueInput,
      @NonNull ThemedButton submitButton, @NonNull RecyclerView cookieList) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.invalidText = invalidText;
    this.valueInput = valueInput;
    this.submitButton = submitButton;
    this.cookieList = cookieList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CookieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CookieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.developer_cookie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CookieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name_input;
      ErrorableThemedEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }
      id = R.id.invalid_text;
      ThemedTextView invalidText = ViewBindings.findChildViewById(rootView, id);
      if (invalidText == null) {
        break missingId;
      }
      id = R.id.value_input;
      ErrorableThemedEditText valueInput = ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }
      id = R.id.submit_button;
      ThemedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.cookie_list;
      RecyclerView cookieList = ViewBindings.findChildViewById(rootView, id);
      if (cookieList == null) {
        break missingId;
      }
      return new CookieBinding((LinearLayout) rootView, nameInput, invalidText, valueInput,
          submitButton, cookieList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
