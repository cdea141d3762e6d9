package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.view.FormTextInputLayout;

public final class PixPaymentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FormTextInputLayout identityInput;

  @NonNull
  public final RecyclerView instructionsList;

  @NonNull
  public final FormTextInputLayout nameInput;

  private PixPaymentBinding(@NonNull View rootView, @NonNull FormTextInputLayout identityInput,
      @NonNull RecyclerView instructionsList, @NonNull FormTextInputLayout nameInput) {
    this.rootView = rootView;
    this.identityInput = identityInput;
    this.instructionsList = instructionsList;
    this.nameInput = nameInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its children go straight into parent, which becomes the root. */
  @NonNull
  public static PixPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.pix_payment, parent);
    return bind(parent);
  }

  @NonNull
  public static PixPaymentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.identity_input;
      FormTextInputLayout identityInput = ViewBindings.findChildViewById(rootView, id);
      if (identityInput == null) {
        break missingId;
      }

      id = R.id.instructions_list;
      RecyclerView instructionsList = ViewBindings.findChildViewById(rootView, id);
      if (instructionsList == null) {
        break missingId;
      }

      id = R.id.name_input;
      FormTextInputLayout nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      return new PixPaymentBinding(rootView, identityInput, instructionsList, nameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
