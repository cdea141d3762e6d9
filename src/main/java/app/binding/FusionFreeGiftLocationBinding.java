/*
 * Binds the fusion_free_gift_location layout, whose views are inflated straight into a
 * caller-supplied parent instead of under a root of their own. inflate adds the layout's children
 * to parent and then binds against parent itself, so getRoot returns that parent. bind finds four
 * required children by id and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.feed.freegifts.fusionfreegift.FusionFreeGiftLocationSelectView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class FusionFreeGiftLocationBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as plain View because it holds whatever container the views were inflated into, not an
   * element of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FusionFreeGiftLocationSelectView locationSelectView;

  @NonNull
  public final ThemedTextView linkButton;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final LinearLayout actionsContainer;

  /**
   * The value passed as titleText is stored in linkButton, so that field holds the view bind found
   * under fusion_free_gift_location_binding_id_2.
   */
  private FusionFreeGiftLocationBinding(@NonNull View rootView,
      @NonNull FusionFreeGiftLocationSelectView locationSelectView,
      @NonNull ThemedTextView titleText, @NonNull LinearLayout optionsContainer,
      @NonNull LinearLayout actionsContainer) {
    this.rootView = rootView;
    this.locationSelectView = locationSelectView;
    this.linkButton = titleText;
    this.optionsContainer = optionsContainer;
    this.actionsContainer = actionsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without parent, because the layout's views need a container to go into.
   * The explicit check throws even though the parameter is annotated NonNull, since that
   * annotation is not enforced at run time.
   */
  @NonNull
  public static FusionFreeGiftLocationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's children become
    // children of parent and the return value is not needed.
    inflater.inflate(R.layout.fusion_free_gift_location, parent);
    // Binding against parent means the lookups search everything under it, including views that
    // were there before this inflate.
    return bind(parent);
  }

  @NonNull
  public static FusionFreeGiftLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.fusion_free_gift_location_binding_id;
      FusionFreeGiftLocationSelectView locationSelectView =
          (FusionFreeGiftLocationSelectView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationSelectView == null) {
        break missingId;
      }

      id = R.id.fusion_free_gift_location_binding_id_2;
      ThemedTextView titleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.fusion_free_gift_location_binding_id_3;
      LinearLayout optionsContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.fusion_free_gift_location_binding_id_4;
      LinearLayout actionsContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      return new FusionFreeGiftLocationBinding(rootView, locationSelectView, titleText,
          optionsContainer, actionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
