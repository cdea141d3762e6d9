/*
 * Binds the recycler_section layout, a ConstraintLayout root with fourteen children: eight
 * ThemedTextViews, three Groups, two RecyclerViews and a NetworkImageView. Layout IDs are generic
 * (firstText, secondGroup and so on) while the fields carry section names, so bind is where each
 * ID is mapped to its field. inflate builds the view unattached, optionally adds it to parent and
 * delegates to bind, which checks all fourteen IDs in order and throws on the first absent one.
 */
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

  /**
   * Filled from the view with ID eighthText, the last lookup in bind.
   */
  @NonNull
  public final ThemedTextView topSectionTitle;

  /**
   * Filled from the view with ID fifthText.
   */
  @NonNull
  public final ThemedTextView feedTitleText;

  /**
   * Filled from the view with ID firstText, the first ID bind checks.
   */
  @NonNull
  public final ThemedTextView brandsSectionActionText;

  /**
   * Found from firstGroup; a ConstraintLayout Group is a helper view that can set the visibility
   * of the views it references.
   */
  @NonNull
  public final Group brandsSection;

  /**
   * Filled from the view with ID firstList.
   */
  @NonNull
  public final RecyclerView brandsSectionList;

  /**
   * Filled from the view with ID fourthText.
   */
  @NonNull
  public final ThemedTextView categoriesSectionTitle;

  /**
   * Filled from the view with ID image.
   */
  @NonNull
  public final NetworkImageView image;

  /**
   * Filled from the view with ID secondText.
   */
  @NonNull
  public final ThemedTextView brandsSectionTitle;

  /**
   * Found from secondGroup.
   */
  @NonNull
  public final Group categoriesSection;

  /**
   * Filled from the view with ID secondList.
   */
  @NonNull
  public final RecyclerView categoriesSectionList;

  /**
   * Filled from the view with ID seventhText.
   */
  @NonNull
  public final ThemedTextView topSectionSubtitle;

  /**
   * Filled from the view with ID sixthText.
   */
  @NonNull
  public final ThemedTextView topSectionLinkText;

  /**
   * Filled from the view with ID thirdText.
   */
  @NonNull
  public final ThemedTextView categoriesSectionActionText;

  /**
   * Found from thirdGroup.
   */
  @NonNull
  public final Group topSection;

  /**
   * Parameters arrive in field order and are stored without checks; the constructor relies on bind
   * to have found each one.
   */
  private RecyclerSectionBinding2(@NonNull ConstraintLayout root, @NonNull ThemedTextView topSectionTitle,
      @NonNull ThemedTextView feedTitleText, @NonNull ThemedTextView brandsSectionActionText,
      @NonNull Group brandsSection, @NonNull RecyclerView brandsSectionList,
      @NonNull ThemedTextView categoriesSectionTitle, @NonNull NetworkImageView image,
      @NonNull ThemedTextView brandsSectionTitle, @NonNull Group categoriesSection,
      @NonNull RecyclerView categoriesSectionList, @NonNull ThemedTextView topSectionSubtitle,
      @NonNull ThemedTextView topSectionLinkText, @NonNull ThemedTextView categoriesSectionActionText,
      @NonNull Group topSection) {
    this.root = root;
    this.topSectionTitle = topSectionTitle;
    this.feedTitleText = feedTitleText;
    this.brandsSectionActionText = brandsSectionActionText;
    this.brandsSection = brandsSection;
    this.brandsSectionList = brandsSectionList;
    this.categoriesSectionTitle = categoriesSectionTitle;
    this.image = image;
    this.brandsSectionTitle = brandsSectionTitle;
    this.categoriesSection = categoriesSection;
    this.categoriesSectionList = categoriesSectionList;
    this.topSectionSubtitle = topSectionSubtitle;
    this.topSectionLinkText = topSectionLinkText;
    this.categoriesSectionActionText = categoriesSectionActionText;
    this.topSection = topSection;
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
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSectionBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // IDs are checked in the order firstText, firstGroup, firstList, secondText, thirdText,
    // secondGroup, secondList, fourthText, fifthText, image, thirdGroup, sixthText, seventhText,
    // eighthText; for example, if secondList and image are both absent, the message names
    // secondList.
    missingId: {
      id = R.id.firstText;
      ThemedTextView brandsSectionActionText = ViewBindings.findChildViewById(rootView, id);
      if (brandsSectionActionText == null) {
        break missingId;
      }

      id = R.id.firstGroup;
      Group brandsSection = ViewBindings.findChildViewById(rootView, id);
      if (brandsSection == null) {
        break missingId;
      }

      id = R.id.firstList;
      RecyclerView brandsSectionList = ViewBindings.findChildViewById(rootView, id);
      if (brandsSectionList == null) {
        break missingId;
      }

      id = R.id.secondText;
      ThemedTextView brandsSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (brandsSectionTitle == null) {
        break missingId;
      }

      id = R.id.thirdText;
      ThemedTextView categoriesSectionActionText = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSectionActionText == null) {
        break missingId;
      }

      id = R.id.secondGroup;
      Group categoriesSection = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSection == null) {
        break missingId;
      }

      id = R.id.secondList;
      RecyclerView categoriesSectionList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSectionList == null) {
        break missingId;
      }

      id = R.id.fourthText;
      ThemedTextView categoriesSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSectionTitle == null) {
        break missingId;
      }

      id = R.id.fifthText;
      ThemedTextView feedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (feedTitleText == null) {
        break missingId;
      }

      id = R.id.image;
      NetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.thirdGroup;
      Group topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = R.id.sixthText;
      ThemedTextView topSectionLinkText = ViewBindings.findChildViewById(rootView, id);
      if (topSectionLinkText == null) {
        break missingId;
      }

      id = R.id.seventhText;
      ThemedTextView topSectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (topSectionSubtitle == null) {
        break missingId;
      }

      id = R.id.eighthText;
      ThemedTextView topSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (topSectionTitle == null) {
        break missingId;
      }

      // The fourteen arguments follow constructor order, not lookup order, and eight share the
      // ThemedTextView type, so swapping two text arguments still compiles and binds the wrong
      // views to those fields.
      return new RecyclerSectionBinding2((ConstraintLayout) rootView, topSectionTitle, feedTitleText,
          brandsSectionActionText, brandsSection, brandsSectionList, categoriesSectionTitle, image, brandsSectionTitle, categoriesSection, categoriesSectionList,
          topSectionSubtitle, topSectionLinkText, categoriesSectionActionText, topSection);
    }
    // id still holds the ID set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
