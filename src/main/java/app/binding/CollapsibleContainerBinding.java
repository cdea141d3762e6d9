/*
 * Binds two required children, an OutwardCollapsibleContainer and a content view, to a root that
 * is the caller's own parent. inflate adds the layout's views straight into parent and then runs
 * bind on parent, so getRoot returns that parent rather than a newly inflated view. bind looks up
 * the ids in field order, and the first one that is missing ends the lookup with an exception
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.OutwardCollapsibleContainer;

public final class CollapsibleContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OutwardCollapsibleContainer collapsibleContainer;

  @NonNull
  public final View content;

  private CollapsibleContainerBinding(@NonNull View rootView,
      @NonNull OutwardCollapsibleContainer collapsibleContainer, @NonNull View content) {
    this.rootView = rootView;
    this.collapsibleContainer = collapsibleContainer;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsibleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Turns a null parent into an exception labelled "parent" before any inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attach flag the inflater adds the new views to parent, which is why bind is then
    // given parent to search.
    inflater.inflate(R.layout.collapsible_container, parent);
    return bind(parent);
  }

  @NonNull
  public static CollapsibleContainerBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.collapsible_container;
      OutwardCollapsibleContainer collapsibleContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleContainer == null) {
        break missingId;
      }

      // Reached only once collapsible_container was found; if content is missing, id now holds
      // R.id.content and the message names that id.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new CollapsibleContainerBinding(rootView, collapsibleContainer, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
