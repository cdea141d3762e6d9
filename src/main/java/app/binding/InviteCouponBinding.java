/*
 * Wraps a layout whose root is a ScrollView holding one InviteCouponView. Both inflate overloads
 * end in bind, which looks up couponView by id and throws with its resource name if it is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.invitecoupon.InviteCouponView;

public final class InviteCouponBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root, so getRoot exposes the scroll container
   * directly.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final InviteCouponView couponView;

  private InviteCouponBinding(@NonNull ScrollView rootView,
      @NonNull InviteCouponView couponView) {
    this.rootView = rootView;
    this.couponView = couponView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is built with no parent layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only reads layout params from parent; addView below
    // attaches the view and would fail on a null parent if attachToParent were true.
    View root = inflater.inflate(R.layout.invite_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteCouponBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.couponView;
      InviteCouponView couponView = ViewBindings.findChildViewById(rootView, id);
      if (couponView == null) {
        break missingId;
      }

      // A root of any type other than ScrollView throws ClassCastException here.
      return new InviteCouponBinding((ScrollView) rootView, couponView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
