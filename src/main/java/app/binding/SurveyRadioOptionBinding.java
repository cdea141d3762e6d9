package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.survey.answers.SurveyTextInputView;

/**
 * A survey answer row with a radio button (survey_radio_option): the button, its label and the
 * text input shown for the "Other" answer. The root is the parent passed to inflate, and the
 * layout's views are placed inside it.
 */
public final class SurveyRadioOptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatRadioButton checkbox;

  @NonNull
  public final TextView label;

  @NonNull
  public final SurveyTextInputView otherInput;

  private SurveyRadioOptionBinding(@NonNull View rootView, @NonNull AppCompatRadioButton checkbox,
      @NonNull TextView label, @NonNull SurveyTextInputView otherInput) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.label = label;
    this.otherInput = otherInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyRadioOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.survey_radio_option, parent);
    return bind(parent);
  }

  @NonNull
  public static SurveyRadioOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radio;
      AppCompatRadioButton checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.other_input;
      SurveyTextInputView otherInput = ViewBindings.findChildViewById(rootView, id);
      if (otherInput == null) {
        break missingId;
      }

      return new SurveyRadioOptionBinding(rootView, checkbox, label, otherInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
