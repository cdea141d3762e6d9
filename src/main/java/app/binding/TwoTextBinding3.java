/*
 * Gives typed access to two text views, R.id.firstText and R.id.secondText, from the two_text
 * layout. inflate adds the layout's views into parent and binds against parent. bind throws when
 * either lookup returns null, naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class TwoTextBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView firstText;

  @NonNull
  public final ThemedTextView secondText;

  private TwoTextBinding3(@NonNull View rootView, @NonNull ThemedTextView firstText,
      @NonNull ThemedTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding3 bind(@NonNull View rootView) {
    int id;
    // If firstText is missing, the break happens while id still holds R.id.firstText, so that name
    // is reported and secondText is never looked up.
    missingId: {
      id = R.id.firstText;
      ThemedTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      ThemedTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new TwoTextBinding3(rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TwoTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so the binding's root is parent rather than a view created by this
    // layout.
    inflater.inflate(R.layout.two_text, parent);
    return bind(parent);
  }
}
