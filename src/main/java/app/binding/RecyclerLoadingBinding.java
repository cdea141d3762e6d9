package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** An inline video row: title, view-all link with its icon, the list, and a spinner while it loads; inflated into the row view. */
public final class RecyclerLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView inlineShowroomTitle;

  @NonNull
  public final ThemedTextView inlineShowroomViewAll;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PrimaryProgressBar progressBar;

  private RecyclerLoadingBinding(@NonNull View rootView, @NonNull ThemedTextView inlineShowroomTitle, @NonNull ThemedTextView inlineShowroomViewAll, @NonNull ImageView icon, @NonNull RecyclerView recyclerView, @NonNull PrimaryProgressBar progressBar) {
    this.rootView = rootView;
    this.inlineShowroomTitle = inlineShowroomTitle;
    this.inlineShowroomViewAll = inlineShowroomViewAll;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.recycler_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static RecyclerLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inline_showroom_title;
      ThemedTextView inlineShowroomTitle = ViewBindings.findChildViewById(rootView, id);
      if (inlineShowroomTitle == null) {
        break missingId;
      }

      id = R.id.inline_showroom_view_all;
      ThemedTextView inlineShowroomViewAll = ViewBindings.findChildViewById(rootView, id);
      if (inlineShowroomViewAll == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new RecyclerLoadingBinding(rootView, inlineShowroomTitle, inlineShowroomViewAll, icon, recyclerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
