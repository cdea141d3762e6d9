package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Holds typed references to the views of gender_age_view, the signup page that asks for gender and
 * age range.
 */
public final class GenderAgeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ThemedTextView tellUsMore;

  @NonNull
  public final ThemedTextView askGender;

  @NonNull
  public final LinearLayout textButtons;

  @NonNull
  public final ThemedButton women;

  @NonNull
  public final ThemedButton men;

  @NonNull
  public final ThemedTextView askAge;

  @NonNull
  public final ThemedTextView pickerText;

  @NonNull
  public final ThemedButton finish;

  @NonNull
  public final ThemedTextView skipText;

  private GenderAgeBinding(@NonNull ScrollView rootView,
      @NonNull ThemedTextView tellUsMore,
      @NonNull ThemedTextView askGender,
      @NonNull LinearLayout textButtons,
      @NonNull ThemedButton women,
      @NonNull ThemedButton men,
      @NonNull ThemedTextView askAge,
      @NonNull ThemedTextView pickerText,
      @NonNull ThemedButton finish,
      @NonNull ThemedTextView skipText) {
    this.rootView = rootView;
    this.tellUsMore = tellUsMore;
    this.askGender = askGender;
    this.textButtons = textButtons;
    this.women = women;
    this.men = men;
    this.askAge = askAge;
    this.pickerText = pickerText;
    this.finish = finish;
    this.skipText = skipText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gender_age_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderAgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gender_age_tell_us_more;
      ThemedTextView tellUsMore = ViewBindings.findChildViewById(rootView, id);
      if (tellUsMore == null) {
        break missingId;
      }

      id = R.id.gender_age_ask_gender;
      ThemedTextView askGender = ViewBindings.findChildViewById(rootView, id);
      if (askGender == null) {
        break missingId;
      }

      id = R.id.gender_age_text_buttons;
      LinearLayout textButtons = ViewBindings.findChildViewById(rootView, id);
      if (textButtons == null) {
        break missingId;
      }

      id = R.id.gender_age_women;
      ThemedButton women = ViewBindings.findChildViewById(rootView, id);
      if (women == null) {
        break missingId;
      }

      id = R.id.gender_age_men;
      ThemedButton men = ViewBindings.findChildViewById(rootView, id);
      if (men == null) {
        break missingId;
      }

      id = R.id.gender_age_ask_age;
      ThemedTextView askAge = ViewBindings.findChildViewById(rootView, id);
      if (askAge == null) {
        break missingId;
      }

      id = R.id.gender_age_picker_text;
      ThemedTextView pickerText = ViewBindings.findChildViewById(rootView, id);
      if (pickerText == null) {
        break missingId;
      }

      id = R.id.gender_age_finish;
      ThemedButton finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.gender_age_skip_text;
      ThemedTextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      return new GenderAgeBinding((ScrollView) rootView, tellUsMore, askGender, textButtons, women, men, askAge, pickerText, finish, skipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
