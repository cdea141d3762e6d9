package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** One row of the developer cookie list: the cookie's name and value, with edit and delete buttons. */
public final class CookieItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView nameText;

  @NonNull
  public final ThemedTextView valueText;

  @NonNull
  public final ThemedButton editButton;

  @NonNull
  public final ThemedButton deleteButton;

  private CookieItemBinding(@NonNull LinearLayout rootView, @NonNull ThemedTextView nameText,
      @NonNull ThemedTextView valueText, @NonNull ThemedButton editButton,
      @NonNull ThemedButton deleteButton) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.valueText = valueText;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CookieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.developer_cookie_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CookieItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name_text;
      ThemedTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.value_text;
      ThemedTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.edit_button;
      ThemedButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }
      id = R.id.delete_button;
      ThemedButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      return new CookieItemBinding((LinearLayout) rootView, nameText, valueText, editButton,
          deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
