/*
 * Gives typed access to four text views and a recycler from the text_recycler layout. inflate adds
 * the layout's views into parent and binds against parent, so getRoot returns parent. bind works
 * on any root holding the same five IDs, and it throws if any lookup returns null, naming the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class TextRecyclerBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView actionText;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final ThemedTextView nameText;

  @NonNull
  public final ThemedTextView originalPriceText;

  @NonNull
  public final ThemedTextView priceText;

  /**
   * Constructor parameters run actionText, nameText, originalPriceText, itemsRecycler, priceText,
   * which differs from the field order. Four of them share the ThemedTextView type, so swapped
   * arguments would still compile.
   */
  private TextRecyclerBinding2(@NonNull View rootView, @NonNull ThemedTextView actionText,
      @NonNull ThemedTextView nameText, @NonNull ThemedTextView originalPriceText,
      @NonNull RecyclerView itemsRecycler, @NonNull ThemedTextView priceText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.itemsRecycler = itemsRecycler;
    this.nameText = nameText;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRecyclerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionText;
      ThemedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.nameText;
      ThemedTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // originalPriceText is checked before itemsRecycler, so when both are missing only
      // originalPriceText appears in the message.
      id = R.id.originalPriceText;
      ThemedTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.itemsRecycler;
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = R.id.priceText;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Arguments follow the lookup order above, which matches the constructor's parameter order.
      return new TextRecyclerBinding2(rootView, actionText, nameText, originalPriceText,
          itemsRecycler, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextRecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at run time with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so its return value is not needed
    // here.
    inflater.inflate(R.layout.text_recycler, parent);
    return bind(parent);
  }
}
