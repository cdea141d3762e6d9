/*
 * Binds fourteen children of an item summary layout, twelve content views plus two constraint
 * Barriers, under a ConstraintLayout root. Only bind is offered, so callers inflate the layout
 * themselves and pass its root in. bind checks the ids in a fixed order, and the first absent one
 * ends the lookup with a NullPointerException naming it. A returned binding therefore has every
 * field non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/**
 * Instances come only from bind, because the constructor is private. The fields are final, so a
 * binding keeps the views it found even if the hierarchy later changes.
 */
public final class ItemSummaryBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Barriers are ConstraintLayout helper views that draw nothing. They still take part in lookup
   * like any other view and must exist.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView label;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView extra;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView total;

  private ItemSummaryBinding2(@NonNull ConstraintLayout root, @NonNull Barrier bottomBarrier,
      @NonNull TextView title, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull TextView subtitle, @NonNull TextView price, @NonNull TextView quantity,
      @NonNull TextView label, @NonNull Barrier barrier, @NonNull TextView detail,
      @NonNull TextView value, @NonNull TextView extra, @NonNull TextView note,
      @NonNull TextView total) {
    this.root = root;
    this.bottomBarrier = bottomBarrier;
    this.title = title;
    this.icon = icon;
    this.image = image;
    this.subtitle = subtitle;
    this.price = price;
    this.quantity = quantity;
    this.label = label;
    this.barrier = barrier;
    this.detail = detail;
    this.value = value;
    this.extra = extra;
    this.note = note;
    this.total = total;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Accepts a root inflated elsewhere. rootView must be a ConstraintLayout or the final cast
   * throws ClassCastException, and that check comes only after all fourteen lookups pass.
   */
  @NonNull
  public static ItemSummaryBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // bottom_barrier is checked first, so when several views are missing the message names it
      // ahead of any item_summary__ id.
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.item_summary__title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.item_summary__icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_summary__image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_summary__subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.item_summary__price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.item_summary__quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.item_summary__label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The second Barrier sits between label and detail in the lookup order; its position only
      // affects which id is reported first.
      id = R.id.item_summary__barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.item_summary__detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.item_summary__value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.item_summary__extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.item_summary__note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // Example: a layout lacking both item_summary__note and item_summary__total fails at note,
      // because the lookups stop at the first gap.
      id = R.id.item_summary__total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many neighbours share the
      // TextView type, so a swap would still compile.
      return new ItemSummaryBinding2((ConstraintLayout) rootView, bottomBarrier, title, icon, image,
          subtitle, price, quantity, label, barrier, detail, value, extra, note, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
