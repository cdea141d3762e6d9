/*
 * Holds typed references to the fourteen views of the homepage toolbar layout, which is rooted at
 * a CoordinatorLayout, so callers need no ID lookups of their own. Both inflate overloads build
 * the tree from R.layout.homepage_toolbar and pass its root to bind. bind resolves each child by
 * ID in a fixed order and calls the private constructor only after every lookup succeeds. A
 * binding is therefore all-or-nothing: either every field is non-null, or bind throws and names
 * the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.blitzbuyv2.WelreRaV2HomepageBanner;
import com.dorrenia.wish.activity.feed.navfeedstrip.NavFeedStripRowView;
import com.dorrenia.wish.homepage.view.HomepageFeedView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class HomepageToolbarBinding implements ViewBinding {
  /**
   * This is the view handed to bind, not a child found by ID, and getRoot returns it typed as
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final WelreRaV2HomepageBanner welreRaBanner;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HomepageFeedView feedView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearLayoutCompat leadingIcon;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextSwitcher searchBar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout stickyToasterContainer;

  @NonNull
  public final TextView toolbarSignInButton;

  @NonNull
  public final NavFeedStripRowView navStrip;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so the constructor does no
   * checks of its own.
   */
  private HomepageToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WelreRaV2HomepageBanner welreRaBanner,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull HomepageFeedView homepageFeedView, @NonNull Toolbar toolbar,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView firstTextView,
      @NonNull TextSwitcher textSwitcher, @NonNull LinearLayout linearLayout,
      @NonNull FrameLayout frameLayout, @NonNull TextView secondTextView,
      @NonNull NavFeedStripRowView navFeedStripRowView) {
    this.rootView = rootView;
    this.welreRaBanner = welreRaBanner;
    this.collapsingToolbar = collapsingToolbarLayout;
    this.appBar = appBarLayout;
    this.feedView = homepageFeedView;
    this.toolbar = toolbar;
    this.firstImageView = firstImageView;
    // Parameter names are positional, so secondImageView goes to iconImageView, textSwitcher to
    // searchBar and secondTextView to toolbarSignInButton. Swapping two arguments of the same type
    // in bind would still compile and would bind the wrong view.
    this.iconImageView = secondImageView;
    this.leadingIcon = linearLayoutCompat;
    this.firstTextView = firstTextView;
    this.searchBar = textSwitcher;
    this.linearLayout = linearLayout;
    this.stickyToasterContainer = frameLayout;
    this.toolbarSignInButton = secondTextView;
    this.navStrip = navFeedStripRowView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches under rootView and returns null when no view has the
   * ID. The labeled block lets any failed lookup leave with one break while id still holds the ID
   * that failed. For example, if the toolbar is absent, id is homepage_toolbar_binding_id_5 when
   * control reaches the throw. The cast of rootView to CoordinatorLayout happens only at the
   * return, after all fourteen lookups.
   */
  @NonNull
  public static HomepageToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.homepage_toolbar_binding_id;
      // The result type comes from the assignment target, so a view with this ID but of another
      // class throws ClassCastException here instead of taking the missing-ID path.
      WelreRaV2HomepageBanner welreRaBanner = ViewBindings.findChildViewById(rootView, id);
      if (welreRaBanner == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_2;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_3;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_4;
      HomepageFeedView homepageFeedView = ViewBindings.findChildViewById(rootView, id);
      if (homepageFeedView == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_5;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_6;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_7;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_8;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_9;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_10;
      TextSwitcher textSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_11;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_12;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_13;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_binding_id_14;
      NavFeedStripRowView navFeedStripRowView = ViewBindings.findChildViewById(rootView, id);
      if (navFeedStripRowView == null) {
        break missingId;
      }

      return new HomepageToolbarBinding((CoordinatorLayout) rootView, welreRaBanner,
          collapsingToolbarLayout, appBarLayout, homepageFeedView, toolbar, firstImageView,
          secondImageView, linearLayoutCompat, firstTextView, textSwitcher, linearLayout,
          frameLayout, secondTextView, navFeedStripRowView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package-qualified resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is used, so callers of bind and inflate need no throws
    // clause or catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomepageToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not resolved against any container, and
    // the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent;
    // a non-null parent still lets the root's layout params be generated.
    View root = inflater.inflate(R.layout.homepage_toolbar, parent, false);
    // Attaching by hand keeps the layout root as the view given to bind. A true attachToParent
    // needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
