package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.CollapsibleContainer2;

/**
 * The Prop 65 warning module (prop65_warning): a header row with the title and the show-more /
 * show-less label, above the collapsible warning text.
 */
public final class Prop65WarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final TextView showLess;

  @NonNull
  public final CollapsibleContainer2 collapsible;

  private Prop65WarningBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull TextView title, @NonNull TextView showMore, @NonNull TextView showLess,
      @NonNull CollapsibleContainer2 collapsible) {
    this.rootView = rootView;
    this.header = header;
    this.title = title;
    this.showMore = showMore;
    this.showLess = showLess;
    this.collapsible = collapsible;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Prop65WarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prop65_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Prop65WarningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.prop65_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.prop65_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.prop65_show_more;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.prop65_show_less;
      TextView showLess = ViewBindings.findChildViewById(rootView, id);
      if (showLess == null) {
        break missingId;
      }

      id = R.id.prop65_collapsible;
      CollapsibleContainer2 collapsible = ViewBindings.findChildViewById(rootView, id);
      if (collapsible == null) {
        break missingId;
      }

      return new Prop65WarningBinding((LinearLayout) rootView, header, title, showMore, showLess,
          collapsible);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
