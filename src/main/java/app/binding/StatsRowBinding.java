/*
 * Inflates the stats row layout into a required parent and binds three LinearLayout columns and
 * two themed value texts found beneath it. The parent itself becomes the root. bind throws, naming
 * the first missing id in its lookup order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class StatsRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout rowFirstColumn;

  @NonNull
  public final LinearLayout rowFirstColumn2;

  @NonNull
  public final ThemedTextView rowFirstValue;

  @NonNull
  public final ThemedTextView rowSecondValue;

  @NonNull
  public final LinearLayout rowSecondcolumn;

  private StatsRowBinding(@NonNull View rootView, @NonNull LinearLayout rowFirstColumn,
      @NonNull LinearLayout rowFirstColumn2, @NonNull ThemedTextView rowFirstValue,
      @NonNull ThemedTextView rowSecondValue, @NonNull LinearLayout rowSecondcolumn) {
    this.rootView = rootView;
    this.rowFirstColumn = rowFirstColumn;
    this.rowFirstColumn2 = rowFirstColumn2;
    this.rowFirstValue = rowFirstValue;
    this.rowSecondValue = rowSecondValue;
    this.rowSecondcolumn = rowSecondcolumn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, since the inflated content is attached into it and searched from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches directly because the root argument is non-null, so no addView step is needed.
    inflater.inflate(R.layout.row_facebook_stats, parent);
    // bind receives the parent, so the parent's earlier children are searched too and may satisfy
    // a lookup.
    return bind(parent);
  }

  @NonNull
  public static StatsRowBinding bind(@NonNull View rootView) {
    // Id of the first required child view that could not be found.
    int id;
    missingId: {
      // All three columns are checked before either value text. A layout missing both
      // row_second_value and row_first_column therefore reports row_first_column.
      LinearLayout rowFirstColumn = ViewBindings.findChildViewById(rootView, R.id.row_first_column);
      if (rowFirstColumn == null) {
        id = R.id.row_first_column;
        break missingId;
      }

      LinearLayout rowFirstColumn2 = ViewBindings.findChildViewById(rootView, R.id.row_first_column2);
      if (rowFirstColumn2 == null) {
        id = R.id.row_first_column2;
        break missingId;
      }

      // row_secondcolumn is looked up before the value texts, even though its field comes last in
      // the constructor.
      LinearLayout rowSecondcolumn = ViewBindings.findChildViewById(rootView, R.id.row_secondcolumn);
      if (rowSecondcolumn == null) {
        id = R.id.row_secondcolumn;
        break missingId;
      }

      ThemedTextView rowFirstValue = ViewBindings.findChildViewById(rootView, R.id.row_first_value);
      if (rowFirstValue == null) {
        id = R.id.row_first_value;
        break missingId;
      }

      ThemedTextView rowSecondValue = ViewBindings.findChildViewById(rootView, R.id.row_second_value);
      if (rowSecondValue == null) {
        id = R.id.row_second_value;
        break missingId;
      }

      // Arguments go by parameter position, so rowSecondcolumn is passed last although it was
      // found third.
      return new StatsRowBinding(rootView, rowFirstColumn, rowFirstColumn2, rowFirstValue,
          rowSecondValue, rowSecondcolumn);
    }
    // The message joins the fixed prefix with the resolved name, such as one ending in
    // id/row_first_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
