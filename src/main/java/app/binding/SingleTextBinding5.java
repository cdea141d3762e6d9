/*
 * Binds the single_text layout's one themed title into a parent supplied by the caller. inflate
 * adds the content to the parent and then binds the parent itself, so getRoot returns that parent.
 * bind throws a NullPointerException naming the ID if the title is absent.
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

public final class SingleTextBinding5 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView tvTitle;

  private SingleTextBinding5(@NonNull View rootView, @NonNull ThemedTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding5 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This rejects null before inflation, because the children need a parent to be added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent here means LayoutInflater attaches the content immediately. The returned
    // view is not used.
    inflater.inflate(R.layout.single_text, parent);
    return bind(parent);
  }

  @NonNull
  public static SingleTextBinding5 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.single_text_binding5_id;
      ThemedTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type can act as the root.
      return new SingleTextBinding5(rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
