package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * A survey question's header (survey_question): an optional image, the question title and its
 * subtext, under a ConstraintLayout root.
 */
public final class SurveyQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView questionImage;

  @NonNull
  public final ThemedTextView questionTitle;

  @NonNull
  public final ThemedTextView questionSubtext;

  private SurveyQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView questionImage, @NonNull ThemedTextView questionTitle,
      @NonNull ThemedTextView questionSubtext) {
    this.rootView = rootView;
    this.questionImage = questionImage;
    this.questionTitle = questionTitle;
    this.questionSubtext = questionSubtext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.question_image;
      ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.question_title;
      ThemedTextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.question_subtext;
      ThemedTextView questionSubtext = ViewBindings.findChildViewById(rootView, id);
      if (questionSubtext == null) {
        break missingId;
      }

      return new SurveyQuestionBinding((ConstraintLayout) rootView, questionImage, questionTitle,
          questionSubtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
