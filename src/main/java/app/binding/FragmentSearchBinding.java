package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.homepage.CategoriesRowView;
import com.dorrenia.wish.activity.search.TouchConsumingLinearLayout;
import com.dorrenia.wish.activity.search.pills.PillListView;

/** The search landing page: recent and popular search pills, a category row, and the suggestions list over them. */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchConsumingLinearLayout layoutSearchContent;

  @NonNull
  public final PillListView pillRecentSearches;

  @NonNull
  public final PillListView pillPopularSearches;

  @NonNull
  public final CategoriesRowView categoryRow;

  @NonNull
  public final RecyclerView recyclerSearchSuggestions;

  private FragmentSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TouchConsumingLinearLayout layoutSearchContent, @NonNull PillListView pillRecentSearches,
      @NonNull PillListView pillPopularSearches, @NonNull CategoriesRowView categoryRow,
      @NonNull RecyclerView recyclerSearchSuggestions) {
    this.rootView = rootView;
    this.layoutSearchContent = layoutSearchContent;
    this.pillRecentSearches = pillRecentSearches;
    this.pillPopularSearches = pillPopularSearches;
    this.categoryRow = categoryRow;
    this.recyclerSearchSuggestions = recyclerSearchSuggestions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_search_content;
      TouchConsumingLinearLayout layoutSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchContent == null) {
        break missingId;
      }

      id = R.id.pill_recent_searches;
      PillListView pillRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (pillRecentSearches == null) {
        break missingId;
      }

      id = R.id.pill_popular_searches;
      PillListView pillPopularSearches = ViewBindings.findChildViewById(rootView, id);
      if (pillPopularSearches == null) {
        break missingId;
      }

      id = R.id.category_row;
      CategoriesRowView categoryRow = ViewBindings.findChildViewById(rootView, id);
      if (categoryRow == null) {
        break missingId;
      }

      id = R.id.recycler_search_suggestions;
      RecyclerView recyclerSearchSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearchSuggestions == null) {
        break missingId;
      }

      return new FragmentSearchBinding((FrameLayout) rootView, layoutSearchContent, pillRecentSearches,
          pillPopularSearches, categoryRow, recyclerSearchSuggestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
