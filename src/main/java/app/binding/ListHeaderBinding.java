/*
 * Binds the list_header layout by inflating it into the given parent and then finding the facet
 * list and sort button inside that parent. The parent doubles as the binding's root, so getRoot
 * returns it. If either child is missing, bind throws a NullPointerException naming its ID.
 */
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

public final class ListHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView facetList;

  @NonNull
  public final TextView sortButton;

  private ListHeaderBinding(@NonNull View rootView, @NonNull RecyclerView facetList,
      @NonNull TextView sortButton) {
    this.rootView = rootView;
    this.facetList = facetList;
    this.sortButton = sortButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected before inflation because parent is both the attach target and the root that bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.list_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // facet_list is checked before sort_button, so when both are absent the message names
    // facet_list.
    missingId: {
      RecyclerView facetList;
      id = R.id.facet_list;
      facetList = ViewBindings.findChildViewById(rootView, id);
      if (facetList == null) {
        break missingId;
      }

      TextView sortButton;
      id = R.id.sort_button;
      sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      return new ListHeaderBinding(rootView, facetList, sortButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
