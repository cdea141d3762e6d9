/*
 * Binds the image, two divider-like views and two text views of the image_text_pair2 layout into
 * typed fields. inflate attaches the layout's views straight into parent and then runs bind on
 * parent. The parent itself therefore becomes the root that getRoot returns. bind looks up the
 * five children one by one and throws a NullPointerException naming the first missing id instead
 * of building a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTextPairBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View snpModuleTextSeparator;

  @NonNull
  public final View stiPdcIadDivider;

  @NonNull
  public final ThemedTextView tvInfoCardSubtitle;

  @NonNull
  public final ThemedTextView tvInfoCardTitle;

  private ImageTextPairBinding2(@NonNull View rootView, @NonNull ImageView image,
      @NonNull View snpModuleTextSeparator, @NonNull View stiPdcIadDivider,
      @NonNull ThemedTextView tvInfoCardSubtitle, @NonNull ThemedTextView tvInfoCardTitle) {
    this.rootView = rootView;
    this.image = image;
    this.snpModuleTextSeparator = snpModuleTextSeparator;
    this.stiPdcIadDivider = stiPdcIadDivider;
    this.tvInfoCardSubtitle = tvInfoCardSubtitle;
    this.tvInfoCardTitle = tvInfoCardTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextPairBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once, with the message "parent", rather than inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent here. After this call parent holds the views, and bind
    // searches parent for them.
    inflater.inflate(R.layout.image_text_pair2, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageTextPairBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_text_pair_binding2_id;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_text_pair_binding2_id_2;
      View snpModuleTextSeparator = ViewBindings.findChildViewById(rootView, id);
      if (snpModuleTextSeparator == null) {
        break missingId;
      }

      // The view for stiPdcIadDivider is found under two_text_options_binding_id, an id that does
      // not follow this layout's naming. Ids are shared resources, so any layout that uses this id
      // affects what the lookup can find.
      id = R.id.two_text_options_binding_id;
      View stiPdcIadDivider = ViewBindings.findChildViewById(rootView, id);
      if (stiPdcIadDivider == null) {
        break missingId;
      }

      id = R.id.image_text_pair_binding2_id_3;
      ThemedTextView tvInfoCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCardSubtitle == null) {
        break missingId;
      }

      id = R.id.image_text_pair_binding2_id_4;
      ThemedTextView tvInfoCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCardTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root passed here is the
      // caller's parent when the call comes from inflate.
      return new ImageTextPairBinding2(rootView, image, snpModuleTextSeparator, stiPdcIadDivider, tvInfoCardSubtitle, tvInfoCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
