package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** Quantity (or installments) picker: the dialog header or the sheet header, each with title and close, a subtitle, and the option list. */
public final class QuantitySelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout vHeader;

  @NonNull
  public final ThemedTextView vHeaderTitle;

  @NonNull
  public final ImageView vHeaderClose;

  @NonNull
  public final LinearLayout vSheetHeader;

  @NonNull
  public final ThemedTextView vSheetHeaderTitle;

  @NonNull
  public final ImageView vSheetHeaderClose;

  @NonNull
  public final ThemedTextView selectQuantitySubtitle;

  @NonNull
  public final RecyclerView vRecyclerView;

  private QuantitySelectorBinding(@NonNull View rootView, @NonNull LinearLayout vHeader, @NonNull ThemedTextView vHeaderTitle, @NonNull ImageView vHeaderClose, @NonNull LinearLayout vSheetHeader, @NonNull ThemedTextView vSheetHeaderTitle, @NonNull ImageView vSheetHeaderClose, @NonNull ThemedTextView selectQuantitySubtitle, @NonNull RecyclerView vRecyclerView) {
    this.rootView = rootView;
    this.vHeader = vHeader;
    this.vHeaderTitle = vHeaderTitle;
    this.vHeaderClose = vHeaderClose;
    this.vSheetHeader = vSheetHeader;
    this.vSheetHeaderTitle = vSheetHeaderTitle;
    this.vSheetHeaderClose = vSheetHeaderClose;
    this.selectQuantitySubtitle = selectQuantitySubtitle;
    this.vRecyclerView = vRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuantitySelectorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.quantity_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static QuantitySelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.v_header;
      LinearLayout vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      id = R.id.v_header_title;
      ThemedTextView vHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderTitle == null) {
        break missingId;
      }

      id = R.id.v_header_close;
      ImageView vHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderClose == null) {
        break missingId;
      }

      id = R.id.v_sheet_header;
      LinearLayout vSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (vSheetHeader == null) {
        break missingId;
      }

      id = R.id.v_sheet_header_title;
      ThemedTextView vSheetHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (vSheetHeaderTitle == null) {
        break missingId;
      }

      id = R.id.v_sheet_header_close;
      ImageView vSheetHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (vSheetHeaderClose == null) {
        break missingId;
      }

      id = R.id.select_quantity_subtitle;
      ThemedTextView selectQuantitySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (selectQuantitySubtitle == null) {
        break missingId;
      }

      id = R.id.v_recycler_view;
      RecyclerView vRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vRecyclerView == null) {
        break missingId;
      }

      return new QuantitySelectorBinding(rootView, vHeader, vHeaderTitle, vHeaderClose, vSheetHeader, vSheetHeaderTitle, vSheetHeaderClose, selectQuantitySubtitle, vRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
