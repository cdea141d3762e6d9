package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/**
 * Binding for recycler_section. The root must be a ConstraintLayout or the cast at the end throws.
 */
public final class RecyclerSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final RecyclerView sectionsList;

  private RecyclerSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View line1, @NonNull TextView sectionTitle, @NonNull RecyclerView sectionsList) {
    this.rootView = rootView;
    this.icon = icon;
    this.line1 = line1;
    this.sectionTitle = sectionTitle;
    this.sectionsList = sectionsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_section, parent, false);
    // parent must be non-null when attachToParent is true. It is passed to the inflater either way
    // for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView icon;
      // icon uses the top_icon ID and sectionsList uses top_recycler_view, IDs shared with other
      // bindings. The layout must keep them.
      id = R.id.top_icon;
      icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      View line1;
      id = R.id.line1;
      line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      TextView sectionTitle;
      id = R.id.section_title;
      sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      RecyclerView sectionsList;
      id = R.id.top_recycler_view;
      sectionsList = ViewBindings.findChildViewById(rootView, id);
      if (sectionsList == null) {
        break missingId;
      }

      return new RecyclerSectionBinding((ConstraintLayout) rootView, icon, line1, sectionTitle,
          sectionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
