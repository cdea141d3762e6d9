/*
 * Binds a caption, a ConstraintLayout Flow helper and a title that are merged into a caller's
 * parent. inflate attaches the layout's views to parent and binds the parent, which becomes the
 * root. bind finds the three views by id and throws a NullPointerException naming the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class TextFlowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the view with id caption_text, passed in as captionText.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final Flow flow;

  /**
   * Holds the view with id title_text.
   */
  @NonNull
  public final TextView title;

  private TextFlowBinding(@NonNull View rootView, @NonNull TextView captionText,
      @NonNull Flow flow, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = captionText;
    this.flow = flow;
    this.title = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFlowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order caption_text, flow, title_text decides which id a failure reports.
      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TextFlowBinding(rootView, captionText, flow, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextFlowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the views there, so the lookups that follow search parent's
    // children, including any it held before.
    inflater.inflate(R.layout.text_flow, parent);
    return bind(parent);
  }
}
