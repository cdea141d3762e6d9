/*
 * Binds the brand_issue_report layout to typed fields for its divider, footer view, title text and
 * RecyclerView. Callers either call inflate, which inflates the layout and passes the new root to
 * bind, or hand an already inflated root to bind directly. bind looks up each child by ID and
 * either returns a complete binding or throws, so every public field is set on any binding that
 * exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.views.common.policy.BrandIssueReportDetailFooterView;

public final class BrandIssueReportBinding implements ViewBinding {
  /**
   * The layout root; bind casts the supplied view to ConstraintLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerView;

  /**
   * Found under R.id.brand_issue_report_binding_id, and the RecyclerView under
   * R.id.brand_issue_report_binding_id_2.
   */
  @NonNull
  public final BrandIssueReportDetailFooterView footerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  private BrandIssueReportBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View dividerView, @NonNull BrandIssueReportDetailFooterView footerView,
      @NonNull TextView titleTextView, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.footerView = footerView;
    this.titleTextView = titleTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BrandIssueReportBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and attaching is
    // done separately below; when attachToParent is true, parent must be non-null for addView to
    // succeed.
    View root = inflater.inflate(R.layout.brand_issue_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandIssueReportBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so the first failed lookup breaks out with
    // id still naming exactly that view for the error message.
    missingId: {
      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.brand_issue_report_binding_id;
      BrandIssueReportDetailFooterView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.brand_issue_report_binding_id_2;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new BrandIssueReportBinding((ConstraintLayout) rootView, dividerView, footerView,
          titleTextView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
