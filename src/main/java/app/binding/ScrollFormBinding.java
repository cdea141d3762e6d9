/*
 * Binds a ScrollView-rooted form made of eight themed text views, two error-capable edit texts,
 * two image views and three LinearLayouts. inflate builds the layout, optionally adds it to a
 * parent, and passes the root to bind. bind resolves fifteen ids below the root in a fixed
 * sequence and casts the root itself to ScrollView, which is then stored twice, as rootView and as
 * scrollView. The first id not found stops the sequence and raises a NullPointerException that
 * names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ErrorableThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final ErrorableThemedEditText firstInput;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ThemedTextView firstLabel;

  @NonNull
  public final ThemedTextView firstHint;

  @NonNull
  public final ThemedTextView footerText;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ThemedTextView fourthHint;

  @NonNull
  public final ThemedTextView secondHint;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final ErrorableThemedEditText secondInput;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView thirdHint;

  @NonNull
  public final ThemedTextView titleText;

  private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull LinearLayout firstContainer,
      @NonNull ErrorableThemedEditText firstInput, @NonNull ImageView firstIcon,
      @NonNull ThemedTextView firstLabel, @NonNull ThemedTextView firstHint,
      @NonNull ThemedTextView footerText, @NonNull LinearLayout footerContainer,
      @NonNull ThemedTextView fourthHint, @NonNull ThemedTextView secondHint,
      @NonNull LinearLayout secondContainer, @NonNull ErrorableThemedEditText secondInput,
      @NonNull ImageView secondIcon, @NonNull ScrollView scrollView,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView thirdHint,
      @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.firstContainer = firstContainer;
    this.firstInput = firstInput;
    this.firstIcon = firstIcon;
    this.firstLabel = firstLabel;
    this.firstHint = firstHint;
    this.footerText = footerText;
    this.footerContainer = footerContainer;
    this.fourthHint = fourthHint;
    this.secondHint = secondHint;
    this.secondContainer = secondContainer;
    this.secondInput = secondInput;
    this.secondIcon = secondIcon;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.thirdHint = thirdHint;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the new root is returned; addView runs only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookup order does not follow field order: titleText, subtitleText, firstIcon,
    // firstContainer, firstLabel, secondIcon, firstInput, then secondContainer, secondInput, the
    // four hints, footerText and footerContainer. For example, if input_view and price_text are
    // both absent, the message names input_view, because it is checked earlier.
    missingId: {
      id = R.id.scroll_form_binding_id;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scroll_form_binding_id_2;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.scroll_form_binding_id_3;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.scroll_form_binding_id_4;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      // firstLabel is read from themed_text_view2; below, secondIcon comes from image_view and
      // firstInput from input_view.
      id = R.id.themed_text_view2;
      ThemedTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.input_view;
      ErrorableThemedEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.scroll_form_binding_id_5;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.scroll_form_binding_id_6;
      ErrorableThemedEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // The hints map in sequence: the _7 id to firstHint, _8 to secondHint, _9 to thirdHint and
      // _10 to fourthHint.
      id = R.id.scroll_form_binding_id_7;
      ThemedTextView firstHint = ViewBindings.findChildViewById(rootView, id);
      if (firstHint == null) {
        break missingId;
      }

      id = R.id.scroll_form_binding_id_8;
      ThemedTextView secondHint = ViewBindings.findChildViewById(rootView, id);
      if (secondHint == null) {
        break missingId;
      }

      id = R.id.scroll_form_binding_id_9;
      ThemedTextView thirdHint = ViewBindings.findChildViewById(rootView, id);
      if (thirdHint == null) {
        break missingId;
      }

      id = R.id.scroll_form_binding_id_10;
      ThemedTextView fourthHint = ViewBindings.findChildViewById(rootView, id);
      if (fourthHint == null) {
        break missingId;
      }

      // The root is cast here, mid-sequence: if it is not a ScrollView, ClassCastException is
      // thrown before price_text and scroll_form_binding_id_11 are looked up, so a missing view
      // among those two is never reported.
      ScrollView scrollView = (ScrollView) rootView;

      // footerText comes from price_text and footerContainer from scroll_form_binding_id_11, the
      // last two lookups.
      id = R.id.price_text;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.scroll_form_binding_id_11;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as scrollView, so getRoot and the
      // scrollView field return one view.
      return new ScrollFormBinding((ScrollView) rootView, firstContainer, firstInput, firstIcon,
          firstLabel, firstHint, footerText, footerContainer, fourthHint, secondHint, secondContainer,
          secondInput, secondIcon, scrollView, subtitleText, thirdHint, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
