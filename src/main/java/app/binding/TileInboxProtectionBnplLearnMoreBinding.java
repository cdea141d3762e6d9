package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.CollapsibleContainer2;

/**
 * A collapsible product-page module (collapsible_module): a header row with the title and the
 * expand arrow, above the collapsible text.
 */
public final class TileInboxProtectionBnplLearnMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CollapsibleContainer2 collapsibleContainer;

  private TileInboxProtectionBnplLearnMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout header, @NonNull TextView title, @NonNull ImageView image,
      @NonNull CollapsibleContainer2 collapsibleContainer) {
    this.rootView = rootView;
    this.header = header;
    this.title = title;
    this.image = image;
    this.collapsibleContainer = collapsibleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileInboxProtectionBnplLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collapsible_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileInboxProtectionBnplLearnMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collapsible_module_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.collapsible_module_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.collapsible_module_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.collapsible_module_container;
      CollapsibleContainer2 collapsibleContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleContainer == null) {
        break missingId;
      }

      return new TileInboxProtectionBnplLearnMoreBinding((LinearLayout) rootView, header, title,
          image, collapsibleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
