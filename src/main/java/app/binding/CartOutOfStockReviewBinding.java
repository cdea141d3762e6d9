package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** The out-of-stock review dialog: close (b), title (e), message (c), main button (f) and dismiss button (d, shown only with a label). */
public final class CartOutOfStockReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final ThemedTextView e;

  @NonNull
  public final ThemedTextView c;

  @NonNull
  public final ThemedButton f;

  @NonNull
  public final ThemedButton d;

  private CartOutOfStockReviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull ThemedTextView e, @NonNull ThemedTextView c, @NonNull ThemedButton f, @NonNull ThemedButton d) {
    this.rootView = rootView;
    this.b = b;
    this.e = e;
    this.c = c;
    this.f = f;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartOutOfStockReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartOutOfStockReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_out_of_stock_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartOutOfStockReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.oos_review_b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.oos_review_e;
      ThemedTextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.oos_review_c;
      ThemedTextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.oos_review_f;
      ThemedButton f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.oos_review_d;
      ThemedButton d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      return new CartOutOfStockReviewBinding((LinearLayout) rootView, b, e, c, f, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
