package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/**
 * Binds R.layout.welva_nor_row, one variation attribute row (size or color) of the picker: its
 * label, the size-guide link, the prompt text and the list of options. The views are inflated
 * straight into the given parent, so getRoot returns that parent.
 */
public final class WelvaNorBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView guide;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView label;

  @NonNull
  public final RecyclerView recyclerView;

  private WelvaNorBinding(@NonNull View root, @NonNull TextView guide, @NonNull TextView infoText,
      @NonNull TextView label, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.guide = guide;
    this.infoText = infoText;
    this.label = label;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WelvaNorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.welva_nor_row, parent);
    return bind(parent);
  }

  @NonNull
  public static WelvaNorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide;
      TextView guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new WelvaNorBinding(rootView, guide, infoText, label, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
