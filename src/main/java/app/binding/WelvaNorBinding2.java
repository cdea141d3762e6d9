/*
 * Binds the welva_nor2 layout for product variations into typed fields: four ConstraintLayout
 * barriers, color and size row views, title and price text, and two Space separators. inflate
 * attaches the layout's views into parent and then binds on parent, so parent becomes the root.
 * bind fetches all eleven children by id in a fixed sequence and throws a NullPointerException
 * with the missing id's resource name at the first one it cannot find. A binding is returned only
 * with every field filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.welvanor.attrviews.VariationColorRowView;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.welvanor.attrviews.VariationSizeRowView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class WelvaNorBinding2 implements ViewBinding {
  /**
   * Plain View because it is the parent passed to inflate, or any view passed to bind.
   */
  @NonNull
  private final View rootView;

  /**
   * Barriers and the Space fields below are layout helpers. They are bound like any other child,
   * so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierArrow;

  @NonNull
  public final Barrier barrierTitle;

  @NonNull
  public final Barrier barrierVariation;

  @NonNull
  public final Barrier barrierVariationSize;

  @NonNull
  public final TextView pdcVariationColorTitle;

  @NonNull
  public final VariationColorRowView pdcVariationRows;

  @NonNull
  public final VariationSizeRowView pdcVariationSizeRows;

  @NonNull
  public final ThemedTextView pdcVariationTitleDescription;

  @NonNull
  public final ThemedTextView pdcVariationTitlePrice;

  @NonNull
  public final Space separatorEndLine;

  @NonNull
  public final Space separatorStartLine;

  /**
   * Private and does no validation. bind calls it only after every lookup has returned a view.
   */
  private WelvaNorBinding2(@NonNull View rootView, @NonNull Barrier barrierArrow,
      @NonNull Barrier barrierTitle, @NonNull Barrier barrierVariation,
      @NonNull Barrier barrierVariationSize, @NonNull TextView pdcVariationColorTitle,
      @NonNull VariationColorRowView pdcVariationRows,
      @NonNull VariationSizeRowView pdcVariationSizeRows,
      @NonNull ThemedTextView pdcVariationTitleDescription,
      @NonNull ThemedTextView pdcVariationTitlePrice, @NonNull Space separatorEndLine,
      @NonNull Space separatorStartLine) {
    this.rootView = rootView;
    this.barrierArrow = barrierArrow;
    this.barrierTitle = barrierTitle;
    this.barrierVariation = barrierVariation;
    this.barrierVariationSize = barrierVariationSize;
    this.pdcVariationColorTitle = pdcVariationColorTitle;
    this.pdcVariationRows = pdcVariationRows;
    this.pdcVariationSizeRows = pdcVariationSizeRows;
    this.pdcVariationTitleDescription = pdcVariationTitleDescription;
    this.pdcVariationTitlePrice = pdcVariationTitlePrice;
    this.separatorEndLine = separatorEndLine;
    this.separatorStartLine = separatorStartLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelvaNorBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating anything.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's content into parent, so parent contains the views that bind then looks
    // up.
    inflater.inflate(R.layout.welva_nor2, parent);
    return bind(parent);
  }

  @NonNull
  public static WelvaNorBinding2 bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at that view's id. The return at the end runs only
    // if nothing broke.
    missingId: {
      id = R.id.welva_nor_binding2_id;
      Barrier barrierArrow = ViewBindings.findChildViewById(rootView, id);
      if (barrierArrow == null) {
        break missingId;
      }

      id = R.id.welva_nor_binding2_id_2;
      Barrier barrierTitle = ViewBindings.findChildViewById(rootView, id);
      if (barrierTitle == null) {
        break missingId;
      }

      id = R.id.welva_nor_binding2_id_3;
      Barrier barrierVariation = ViewBindings.findChildViewById(rootView, id);
      if (barrierVariation == null) {
        break missingId;
      }

      id = R.id.welva_nor_binding2_id_4;
      Barrier barrierVariationSize = ViewBindings.findChildViewById(rootView, id);
      if (barrierVariationSize == null) {
        break missingId;
      }

      id = R.id.welva_nor_binding2_id_5;
      TextView pdcVariationColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdcVariationColorTitle == null) {
        break missingId;
      }

      id = R.id.welva_nor_binding2_id_6;
      VariationColorRowView pdcVariationRows = ViewBindings.findChildViewById(rootView, id);
      if (pdcVariationRows == null) {
        break missingId;
      }

      // The size rows view is found under dual_progress_binding_id_5, an id that does not follow
      // this layout's naming. Ids are global, so this R.id value is shared with any other layout
      // that declares the same name.
      id = R.id.dual_progress_binding_id_5;
      VariationSizeRowView pdcVariationSizeRows = ViewBindings.findChildViewById(rootView, id);
      if (pdcVariationSizeRows == null) {
        break missingId;
      }

      // The title description text is found under row_second_value, another id name shared at
      // resource level rather than specific to this layout.
      id = R.id.row_second_value;
      ThemedTextView pdcVariationTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (pdcVariationTitleDescription == null) {
        break missingId;
      }

      id = R.id.welva_nor_binding2_id_7;
      ThemedTextView pdcVariationTitlePrice = ViewBindings.findChildViewById(rootView, id);
      if (pdcVariationTitlePrice == null) {
        break missingId;
      }

      id = R.id.welva_nor_binding2_id_8;
      Space separatorEndLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorEndLine == null) {
        break missingId;
      }

      id = R.id.welva_nor_binding2_id_9;
      Space separatorStartLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorStartLine == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the field
      // declarations, not the id names.
      return new WelvaNorBinding2(rootView, barrierArrow, barrierTitle, barrierVariation, barrierVariationSize, pdcVariationColorTitle, pdcVariationRows, pdcVariationSizeRows, pdcVariationTitleDescription, pdcVariationTitlePrice, separatorEndLine, separatorStartLine);
    }
    // Example: if separatorStartLine is missing, id holds R.id.welva_nor_binding2_id_9. Its full
    // resource name, as returned by getResourceName, ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
