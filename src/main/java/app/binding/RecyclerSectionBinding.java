/*
 * Binds the recycler_section layout: a ConstraintLayout root with an icon, a line view, a section
 * title and a nested RecyclerView. inflate builds the section detached from parent and adds it
 * only on request, and bind collects the four required children. A missing child makes bind throw
 * a NullPointerException that names the first absent ID.
 */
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

public final class RecyclerSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView sectionTitle;

  /**
   * Refers to a child list, not the root, which is a ConstraintLayout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull View line1, @NonNull TextView sectionTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.line1 = line1;
    this.sectionTitle = sectionTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent set the layout params without adding the view. addView below
    // runs only for attachToParent true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSectionBinding bind(@NonNull View rootView) {
    int id;
    // The order top_icon, line1, section_title, top_recycler_view decides which ID is reported
    // when several are missing. With line1 and section_title both gone, the message names line1.
    missingId: {
      ImageView imageView;
      // imageView uses the top_icon ID and recyclerView uses top_recycler_view, IDs shared with other
      // bindings. The layout must keep them.
      id = R.id.top_icon;
      imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      RecyclerView recyclerView;
      id = R.id.top_recycler_view;
      recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RecyclerSectionBinding((ConstraintLayout) rootView, imageView, line1, sectionTitle,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
