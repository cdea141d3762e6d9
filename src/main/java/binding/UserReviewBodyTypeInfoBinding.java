package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** A reviewer's body stats in one row: weight, height, waist and bust. */
public final class UserReviewBodyTypeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView weightInfo;

  @NonNull
  public final ThemedTextView heightInfo;

  @NonNull
  public final ThemedTextView waistInfo;

  @NonNull
  public final ThemedTextView bustInfo;

  private UserReviewBodyTypeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ThemedTextView weightInfo, @NonNull ThemedTextView heightInfo,
      @NonNull ThemedTextView waistInfo, @NonNull ThemedTextView bustInfo) {
    this.rootView = rootView;
    this.weightInfo = weightInfo;
    this.heightInfo = heightInfo;
    this.waistInfo = waistInfo;
    this.bustInfo = bustInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReviewBodyTypeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_review_body_type_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReviewBodyTypeInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.weight_info;
      ThemedTextView weightInfo = ViewBindings.findChildViewById(rootView, id);
      if (weightInfo == null) {
        break missingId;
      }
      id = R.id.height_info;
      ThemedTextView heightInfo = ViewBindings.findChildViewById(rootView, id);
      if (heightInfo == null) {
        break missingId;
      }
      id = R.id.waist_info;
      ThemedTextView waistInfo = ViewBindings.findChildViewById(rootView, id);
      if (waistInfo == null) {
        break missingId;
      }
      id = R.id.bust_info;
      ThemedTextView bustInfo = ViewBindings.findChildViewById(rootView, id);
      if (bustInfo == null) {
        break missingId;
      }
      return new UserReviewBodyTypeInfoBinding((LinearLayout) rootView, weightInfo, heightInfo,
          waistInfo, bustInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
