package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class RecyclerSectionBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ThemedTextView eighthText;

  @NonNull
  public final ThemedTextView fifthText;

  @NonNull
  public final ThemedTextView firstText;

  @NonNull
  public final Group firstGroup;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final ThemedTextView fourthText;

  @NonNull
  public final NetworkImageView image;

  @NonNull
  public final ThemedTextView secondText;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ThemedTextView seventhText;

  @NonNull
  public final ThemedTextView sixthText;

  @NonNull
  public final ThemedTextView thirdText;

  @NonNull
  public final Group thirdGroup;

  private RecyclerSectionBinding2(@NonNull ConstraintLayout root, @NonNull ThemedTextView eighthText,
      @NonNull ThemedTextView fifthText, @NonNull ThemedTextView firstText,
      @NonNull Group firstGroup, @NonNull RecyclerView firstList,
      @NonNull ThemedTextView fourthText, @NonNull NetworkImageView image,
      @NonNull ThemedTextView secondText, @NonNull Group secondGroup,
      @NonNull RecyclerView secondList, @NonNull ThemedTextView seventhText,
      @NonNull ThemedTextView sixthText, @NonNull ThemedTextView thirdText,
      @NonNull Group thirdGroup) {
    this.root = root;
    this.eighthText = eighthText;
    this.fifthText = fifthText;
    this.firstText = firstText;
    this.firstGroup = firstGroup;
    this.firstList = firstList;
    this.fourthText = fourthText;
    this.image = image;
    this.secondText = secondText;
    this.secondGroup = secondGroup;
    this.secondList = secondList;
    this.seventhText = seventhText;
    this.sixthText = sixthText;
    this.thirdText = thirdText;
    this.thirdGroup = thirdGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerSectionBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSectionBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.firstText;
      ThemedTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.firstGroup;
      Group firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.firstList;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.secondText;
      ThemedTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      ThemedTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.secondGroup;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.secondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.fourthText;
      ThemedTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.fifthText;
      ThemedTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.image;
      NetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.thirdGroup;
      Group thirdGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = R.id.sixthText;
      ThemedTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.seventhText;
      ThemedTextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.eighthText;
      ThemedTextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      return new RecyclerSectionBinding2((ConstraintLayout) rootView, eighthText, fifthText,
          firstText, firstGroup, firstList, fourthText, image, secondText, secondGroup, secondList,
          seventhText, sixthText, thirdText, thirdGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
