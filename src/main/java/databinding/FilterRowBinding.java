package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** One filter of a feed's horizontal filter row: the filter's name, bold and blue while selected. */
public final class FilterRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemedTextView filterName;

  private FilterRowBinding(@NonNull FrameLayout rootView, @NonNull ThemedTextView filterName) {
    this.rootView = rootView;
    this.filterName = filterName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.filter_row, null, false));
  }

  @NonNull
  public static FilterRowBinding bind(@NonNull View rootView) {
    int id = R.id.filter_row_name;
    ThemedTextView filterName = ViewBindings.findChildViewById(rootView, id);
    if (filterName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FilterRowBinding((FrameLayout) rootView, filterName);
  }
}
