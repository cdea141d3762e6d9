/*
 * Holds typed references to the views of the action_list_sheet layout, so callers can reach them
 * without repeated lookups. inflate builds the layout, optionally adds it to a parent, and hands
 * the new root to bind. bind finds each required child by id, throws on the first one absent, and
 * only then builds the holder. The root must be a ConstraintLayout, because bind casts it and
 * getRoot returns that type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.bottomsheet.ActionListView;

public final class ActionListSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ActionListView actionList;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  private ActionListSheetBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ActionListView actionList, @NonNull ImageView iconImage, @NonNull View divider,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionList = actionList;
    this.iconImage = iconImage;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionListSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent for layout parameters without
    // attaching the view. Attachment happens on the next lines only when asked, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.action_list_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionListSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still set to the view just searched, so the message
    // below names the first missing view. For example, if the button is found but the list is not,
    // it names action_list_sheet_binding_id.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_list_sheet_binding_id;
      ActionListView actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      id = R.id.profile_binding_id_2;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.action_list_sheet_binding_id_2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.action_list_sheet_binding_id_3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast comes only after every lookup succeeds, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new ActionListSheetBinding((ConstraintLayout) rootView, actionButton, actionList,
          iconImage, divider, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
