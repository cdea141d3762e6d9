package com.dorrenia.wish.ui.activities.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics.EventLogger;
import analytics.events.ScreenId;
import app.actionbar.ActionBarManager;
import app.actionbar.CartIconController;
import app.login3.SessionCleaner;
import brivatix.LoginCredentials;
import com.dorrenia.wish.activity.browse.BrowseActivity;
import com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity;
import feed2.FeedData;
import com.dorrenia.wish.activity.feed.productfeedtile.VariationLoader;
import com.dorrenia.wish.activity.login.landing.LandingActivity;
import com.dorrenia.wish.activity.signup.redesign.SignupFlowActivity;
import app.brivanex.BraleLioBottomSheet;
import app.brivanex.EngagementRewardsLearnMoreSpec;
import com.dorrenia.wish.api.model.CartResponse;
import com.dorrenia.wish.api.model.WishNotification;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.WishTooltip;
import androidx.lifecycle.ViewModelProvider;
import com.dorrenia.wish.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import intents.IntentUtil;

/**
 * Base of every screen: an AppCompat activity holding a headless ServiceFragment (tag
 * "FragmentTagService") and the screen's UiFragment (tag "FragmentTagMainContent"), an optional
 * toolbar driven through an ActionBarManager, dialogs with result listeners, activity results and
 * permission requests routed back to their callers, and the activity's Hilt component.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public static final String FRAGMENT_TAG_SERVICE = "FragmentTagService";
    public static final String FRAGMENT_TAG_MAIN_CONTENT = "FragmentTagMainContent";
    private static final int PERMISSION_REQUEST_CODE = 900;

    public enum HeaderMode { NONE, SLIDE_UP }

    public enum TransitionType { NONE, SLIDE_UP, SLIDE_DOWN, SLIDING }

    public enum PopupState { NONE, PENDING, SHOWN }

    public enum ForegroundCheckState { NONE, PENDING, SHOWN }

    /** Receives an activity result, with the activity that is attached when it arrives. */
    /** Takes a deep link that arrives while the screen is open (a deferred one). */
    public interface DeepLinkHandler {
        void onDeepLinkReceived(@NonNull app.featurelink.Deeplink deeplink);
    }

    public interface ActivityResultCallback {
        void onActivityResult(@NonNull BaseActivity activity, int requestCode, int resultCode, @Nullable Intent data);
    }

    public interface ActivityResultListener extends ActivityResultCallback {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<BaseDialogFragment, BaseDialogFragment.ResultListener> dialogListeners = new HashMap<>();
    private ActivityComponentManager componentManager;
    private ActionBarManager actionBarManager;
    private final CartIconController cartIconController = new CartIconController();
    private CartResponse.SuccessCallback addToCartListener;
    private LinearLayout rootLayout;
    private FrameLayout contentContainer;
    private FrameLayout loadingOverlay;
    private BaseDialogFragment currentDialog;
    private boolean sourceNotificationHandled;
    private boolean newSession;
    private PopupState popupState = PopupState.NONE;
    private ForegroundCheckState foregroundCheckState = ForegroundCheckState.NONE;
    private final java.util.Map<String, UiFragment> registeredFragments = new java.util.HashMap<>();

    // ---- Hilt ----

    /** Injects the activity's members; Hilt_ subclasses override it with their injector. */
    protected void inject() {
    }

    /** The activity's Hilt component manager; Hilt fragments reach their activity's component through it. */
    @Override
    public ActivityComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** View models come from the activity's Hilt component (the view-model map), others from the default factory. */
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // ---- Lifecycle ----

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        inject();
        super.onCreate(savedInstanceState);
        newSession = savedInstanceState == null;
        setUpLifecycle(savedInstanceState);
        initializeLayout(savedInstanceState);
        setupActionBar();
        setupNavigationBar();
        initializeFragments();
        onCreateContent(savedInstanceState);
        handleOnCreate(savedInstanceState);
        initialize(savedInstanceState);
        login.LoginNavigation.redirectToLoginIfNeeded(this);
        // The app's start (the launcher's screen) with no session: the login gate logs the saved user in, or sends
        // anyone else to the landing screen.
        services.ActivityGate gate = services.DelegateRegistry.findModule(services.ActivityGate.class);
        if (gate != null && requiresAuthentication() && !session.UserSession.getInstance().isLoggedIn()
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            if (app.device.LoginPreferences.getPreference("LoggedInUser") != null) {
                gate.requireLogin(this, () -> Unit.INSTANCE);
            } else {
                gate.showLoginPrompt(this);
            }
        }
    }

    /** Builds the screen's views; by default the root that holds the toolbar and the main content. */
    protected void initializeLayout(@Nullable Bundle savedInstanceState) {
        setContentView(createRootView());
        if (getStatusBarColor() != 0) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    /** Adds the toolbar and its manager above the main content, when the screen has an action bar. */
    protected void setupActionBar() {
        if (rootLayout != null && hasActionBar() && shouldShowActionBar()) {
            Toolbar toolbar = new Toolbar(this);
            toolbar.setId(com.dorrenia.wish.R.id.start_toolbar);
            toolbar.setBackgroundColor(getToolbarColor());
            rootLayout.addView(toolbar, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setSupportActionBar(toolbar);
            actionBarManager = new ActionBarManager(this, toolbar);
            actionBarManager.setTitle(getActionBarTitle());
            if (shouldShowBackArrow()) {
                actionBarManager.setNavigationIcon(ActionBarManager.ActionBarIcon.BACK_ARROW);
            }
            setupActionBar(actionBarManager);
        }
    }

    /** Sets the action bar's title and items again, after the screen's state changed them. */
    public void refreshActionBar() {
        if (actionBarManager != null) {
            actionBarManager.setTitle(getActionBarTitle());
            setupActionBar(actionBarManager);
        }
    }

    /** Sets up navigation other than the action bar; a plain screen has none. */
    protected void setupNavigationBar() {
    }

    /**
     * Adds the service fragment and, into the default layout's content container, the main
     * content, unless the fragment manager restored them. A screen with its own layout adds its
     * main content itself.
     */
    protected void initializeFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(FRAGMENT_TAG_SERVICE) == null) {
            ServiceFragment serviceFragment = createServiceFragment();
            UiFragment uiFragment = contentContainer != null ? createMainContentFragment() : null;
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (serviceFragment != null) {
                transaction.add(serviceFragment, FRAGMENT_TAG_SERVICE);
            }
            if (uiFragment != null) {
                transaction.add(contentContainer.getId(), uiFragment, FRAGMENT_TAG_MAIN_CONTENT);
            }
            transaction.commitNow();
        }
    }

    /** Runs once the fragments are in place, before handleOnCreate; screens that build more content override it. */
    protected void onCreateContent(@Nullable Bundle savedInstanceState) {
    }

    /** Makes the fragment the one that lookups by this tag return. */
    public void registerFragment(@NonNull String tag, @NonNull UiFragment fragment) {
        registeredFragments.put(tag, fragment);
    }

    private View createRootView() {
        FrameLayout frame = new FrameLayout(this);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        contentContainer = new FrameLayout(this);
        contentContainer.setId(com.dorrenia.wish.R.id.start_main_content);
        rootLayout.addView(contentContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        frame.addView(rootLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingOverlay = new FrameLayout(this);
        loadingOverlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        loadingOverlay.setClickable(true);
        loadingOverlay.setVisibility(View.GONE);
        frame.addView(loadingOverlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** The vertical layout holding the toolbar, the main content and what subclasses add below. */
    protected LinearLayout getRootLayout() {
        return rootLayout;
    }

    /** Runs the callback once the service fragment is in place: at once, or after the pending transactions. */
    public void setServiceReadyCallback(@NonNull Runnable callback) {
        ServiceFragment serviceFragment = getServiceFragment();
        if (serviceFragment != null && serviceFragment.isAdded()) {
            callback.run();
        } else {
            postRunnable(callback);
        }
    }

    /** Goes back one step: pops the fragment back stack, or closes the screen when it is empty. */
    public void popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    /** Opens the next screen of a flow; finishCurrent closes this one behind it. */
    public void startNextActivity(@NonNull Intent intent, boolean finishCurrent) {
        startActivity(intent);
        if (finishCurrent) {
            finish();
        }
    }

    /** Called at the end of onCreate, after the fragments are in place. */
    protected void initialize(@Nullable Bundle savedInstanceState) {
    }

    /** Called in onCreate once the fragments are in place, just before initialize. */
    protected void handleOnCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ServiceFragment serviceFragment = getServiceFragment();
        if (serviceFragment != null) {
            serviceFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ServiceFragment serviceFragment = getServiceFragment();
        if (requestCode != PERMISSION_REQUEST_CODE || serviceFragment == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            serviceFragment.onPermissionGranted();
        } else {
            serviceFragment.onPermissionDenied();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isBackEnabled()) {
            return;
        }
        UiFragment uiFragment = getUiFragment(FRAGMENT_TAG_MAIN_CONTENT);
        if (uiFragment != null && uiFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** AppCompat clears the toolbar's menu whenever it rebuilds it: the action bar manager's items go back in. */
    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        if (actionBarManager != null) {
            actionBarManager.prepareMenu();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return onMenuItemSelected(item);
        }
        UiFragment uiFragment = getUiFragment(FRAGMENT_TAG_MAIN_CONTENT);
        if (uiFragment != null && uiFragment.onOptionItemSelected(item.getItemId())) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A tap on an item's action view counts as choosing that item of the toolbar's menu. */
    public void onActionViewClicked(@NonNull com.dorrenia.wish.ui.view.BadgedIconView view) {
        Toolbar toolbar = findViewById(com.dorrenia.wish.R.id.start_toolbar);
        MenuItem item = toolbar != null ? toolbar.getMenu().findItem(view.getActionId()) : null;
        if (item != null) {
            onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        }
    }

    /** Chooses the toolbar's menu item with this id, as a tap on it would. */
    public void performMenuItemClick(int itemId) {
        Toolbar toolbar = findViewById(com.dorrenia.wish.R.id.start_toolbar);
        MenuItem item = toolbar != null ? toolbar.getMenu().findItem(itemId) : null;
        if (item != null) {
            onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        }
    }

    /** Handles the toolbar's navigation item: it leaves the screen. */
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        handleExit();
        return true;
    }

    /** Leaves the screen through its close or home item; by default it closes the screen. */
    protected void handleExit() {
        finish();
    }

    /** What a control with no deeplink of its own does: the screen's exit (handleExit). */
    public void performDefaultAction() {
        handleExit();
    }

    // ---- Screen description, overridden by the screens ----

    /** The main content. The screens name it in several ways; the first one given is used. */
    protected UiFragment createMainContentFragment() {
        UiFragment fragment = createUiFragment();
        if (fragment == null) fragment = createFragment();
        if (fragment == null) fragment = createMainFragment();
        if (fragment == null) fragment = createContentFragment();
        if (fragment == null) fragment = createFeedFragment();
        return fragment;
    }

    protected UiFragment createFeedFragment() {
        return null;
    }

    protected UiFragment createUiFragment() {
        return null;
    }

    protected UiFragment createFragment() {
        return null;
    }

    protected UiFragment createMainFragment() {
        return null;
    }

    protected UiFragment createContentFragment() {
        return null;
    }

    /** The screen's service fragment: the feed screens' own, else a plain one. */
    protected ServiceFragment createServiceFragment() {
        ServiceFragment feedServiceFragment = createFeedServiceFragment();
        return feedServiceFragment != null ? feedServiceFragment : new ServiceFragment();
    }

    protected ServiceFragment createFeedServiceFragment() {
        return null;
    }

    public String getActionBarTitle() {
        String title = getToolbarTitle();
        return title != null ? title : getTitleText();
    }

    public String getToolbarTitle() {
        return null;
    }

    public String getTitleText() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    /** The analytics page type of this screen; null when it has none. */
    @Nullable
    public analytics.AnalyticsTracker.PageType getPageType() {
        return null;
    }

    /** Whether the screen is part of the login flow (the landing and sign-in screens). */
    public boolean isLoginFlow() {
        return false;
    }

    /** Whether the screen needs a signed-in session; the screens shown before login don't. */
    public boolean requiresAuthentication() {
        return true;
    }

    /** The intent to go back to once the login that this screen started has finished; null for none. */
    @Nullable
    public Intent getPreLoginIntent() {
        return null;
    }

    /** The analytics page type of this screen's page view; null when it has none. */
    @Nullable
    public analytics.AnalyticsTracker.PageType getPageViewType() {
        return null;
    }

    public ScreenId getScreenId() {
        return null;
    }

    public String getMenuKey() {
        return null;
    }

    /** The screen's name that the login-action check sends; the class name unless the screen names its page. */
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /** The impression logged once when the screen's service fragment first resumes; none by default. */
    @Nullable
    public EventLogger.TrackingEvent getPageImpression() {
        return null;
    }

    /** The page-view event sent with getPageViewExtraInfo() at that same point; none by default. */
    @Nullable
    public EventLogger.TrackingEvent getPageViewEvent() {
        return null;
    }

    @Nullable
    public Map<String, String> getPageViewExtraInfo() {
        return null;
    }

    protected boolean hasActionBar() {
        return true;
    }

    public boolean shouldShowBackArrow() {
        return allowsBackNavigation() && !isTaskRoot();
    }

    /** Whether the screen offers a way back; top-level screens such as the menu don't. */
    protected boolean allowsBackNavigation() {
        return true;
    }

    /** The screen's entry in the menu, as an analytics page type; null for none. */
    @Nullable
    public analytics.AnalyticsTracker.PageType getDrawerItem() {
        return null;
    }

    /** The menu section the screen belongs to, as an analytics page type; null for none. */
    @Nullable
    public analytics.AnalyticsTracker.PageType getDrawerSection() {
        return null;
    }

    /** The analytics screen id that the screen's events are logged under; null for none. */
    @Nullable
    public ScreenId getLoggingPageType() {
        return null;
    }

    /** The screen's analytics page type for navigation events; null for none. */
    @Nullable
    public analytics.AnalyticsTracker.PageType getNavigationType() {
        return null;
    }

    /** The analytics screen id of the screen's page; null for none. */
    @Nullable
    public ScreenId getAnalyticsPage() {
        return null;
    }

    public int getToolbarColor() {
        return ContextCompat.getColor(this, com.dorrenia.wish.R.color.white);
    }

    protected HeaderMode getHeaderMode() {
        return HeaderMode.NONE;
    }

    protected TransitionType getTransitionType() {
        return getActivityTransition();
    }

    public TransitionType getActivityTransition() {
        return TransitionType.NONE;
    }

    /** The status bar's colour, set in onCreate; 0 keeps the theme's. */
    public int getStatusBarColor() {
        return isGrayStatusBar() ? ContextCompat.getColor(this, com.dorrenia.wish.R.color.gray1) : 0;
    }

    public boolean isGrayStatusBar() {
        return false;
    }

    /** Whether the screen is part of the onboarding flow; none is by default. */
    public boolean isOnboarding() {
        return false;
    }

    /** Whether the screen shows the navigation (the bottom navigation of a DrawerActivity). */
    protected boolean isDrawerEnabled() {
        return true;
    }

    /** Whether the back key leaves the screen; when false it is ignored. */
    protected boolean isBackEnabled() {
        return true;
    }

    /** Called at the start of onCreate, to add lifecycle observers. */
    protected void setUpLifecycle(@Nullable Bundle savedInstanceState) {
    }

    /** The event logged when the toolbar's cart icon is tapped; none by default. */
    @Nullable
    public EventLogger.TrackingEvent getClickEventType() {
        return null;
    }

    /** Lets the screen add tabs, icons and items to its action bar. */
    protected void setupActionBar(@NonNull ActionBarManager actionBarManager) {
        initializeActionBarManager(actionBarManager);
        configureActionBar(actionBarManager);
        onSetupActionBar(actionBarManager);
    }

    protected void configureActionBar(@NonNull ActionBarManager actionBarManager) {
    }

    protected void initializeActionBarManager(@NonNull ActionBarManager actionBarManager) {
    }

    public void onSetupActionBar(@NonNull ActionBarManager actionBarManager) {
    }

    // ---- Fragments ----

    @Nullable
    public ServiceFragment getServiceFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_SERVICE);
        return fragment instanceof ServiceFragment ? (ServiceFragment) fragment : null;
    }

    @Nullable
    public UiFragment getUiFragment(@NonNull String tag) {
        UiFragment registered = registeredFragments.get(tag);
        if (registered != null && registered.isAdded()) {
            return registered;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        return fragment instanceof UiFragment ? (UiFragment) fragment : null;
    }

    @Nullable
    public BaseDialogFragment getDialogFragment() {
        return currentDialog;
    }

    @Nullable
    public ActionBarManager getActionBarManager() {
        return actionBarManager;
    }

    /** Closes a bottom sheet shown over this screen; null when it has already closed itself. */
    public void hideBottomSheet(@Nullable android.app.Dialog bottomSheet) {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    /** Styles the screen's tab strips after the tab style of its action bar. */
    @Nullable
    public ActionBarManager getTabStyleManager() {
        return actionBarManager;
    }

    /** Whether the cart icon bounces the next time it is bound (set after an add to cart). */
    @NonNull
    public CartIconController getCartIconController() {
        return cartIconController;
    }

    /** The listener that hears this screen's successful adds to the cart; null clears it. */
    public void setAddToCartListener(@Nullable CartResponse.SuccessCallback listener) {
        addToCartListener = listener;
    }

    @Nullable
    public CartResponse.SuccessCallback getAddToCartListener() {
        return addToCartListener;
    }

    public Handler getHandler() {
        return handler;
    }

    public void postRunnable(@NonNull Runnable runnable) {
        handler.post(runnable);
    }

    // ---- Dialogs ----

    public void startDialog(@NonNull BaseDialogFragment dialogFragment) {
        startDialog(dialogFragment, (BaseDialogFragment.ResultListener) null);
    }

    /** Shows the dialog; its result or dismissal goes to the listener, once. */
    public void startDialog(@NonNull BaseDialogFragment dialogFragment, @Nullable BaseDialogFragment.ResultListener listener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (listener != null) {
            dialogListeners.put(dialogFragment, listener);
        }
        currentDialog = dialogFragment;
        dialogFragment.show(getSupportFragmentManager(), "FragmentTagDialog");
    }

    public void startDialogForResult(@NonNull BaseDialogFragment dialogFragment, @Nullable BaseDialogFragment.ResultListener listener) {
        startDialog(dialogFragment, listener);
    }

    public void showDialog(@NonNull BaseDialogFragment dialogFragment) {
        startDialog(dialogFragment);
    }

    public void showDialog(@NonNull BaseDialogFragment dialogFragment, @Nullable BaseDialogFragment.ResultListener listener) {
        startDialog(dialogFragment, listener);
    }

    public void showDialogWithListener(@NonNull BaseDialogFragment dialogFragment, @Nullable BaseDialogFragment.ResultListener listener) {
        showDialog(dialogFragment, listener);
    }

    public void showDialogForResult(@NonNull BaseDialogFragment dialogFragment, @Nullable BaseDialogFragment.ResultListener listener) {
        startDialog(dialogFragment, listener);
    }

    @Nullable
    private com.dorrenia.wish.api_models.core.product.ScreenshotShareInfo screenshotShareInfo;

    /** The share prompt's texts for a screenshot of this screen (the product page sets them); null for none. */
    @Nullable
    public com.dorrenia.wish.api_models.core.product.ScreenshotShareInfo getScreenshotShareInfo() {
        return screenshotShareInfo;
    }

    public void setScreenshotShareInfo(@Nullable com.dorrenia.wish.api_models.core.product.ScreenshotShareInfo info) {
        screenshotShareInfo = info;
    }

    public void showDialogFragment(@NonNull BaseDialogFragment dialogFragment) {
        startDialog(dialogFragment);
    }

    public void addDialog(@NonNull BaseDialogFragment dialogFragment) {
        startDialog(dialogFragment);
    }

    public void onDialogResult(@NonNull BaseDialogFragment dialogFragment, int resultCode, @NonNull Bundle arguments) {
        BaseDialogFragment.ResultListener listener = dialogListeners.remove(dialogFragment);
        if (currentDialog == dialogFragment) currentDialog = null;
        if (listener != null) {
            listener.onResult(dialogFragment, resultCode, arguments);
        }
        ServiceFragment serviceFragment = getServiceFragment();
        if (serviceFragment != null) {
            serviceFragment.onDialogSelection(dialogFragment, resultCode, arguments);
        }
    }

    public void onDialogDismissed(@NonNull BaseDialogFragment dialogFragment) {
        BaseDialogFragment.ResultListener listener = dialogListeners.remove(dialogFragment);
        if (currentDialog == dialogFragment) currentDialog = null;
        if (listener != null) {
            listener.onDismissed(dialogFragment);
        }
        ServiceFragment serviceFragment = getServiceFragment();
        if (serviceFragment != null) {
            serviceFragment.onDialogCancelled(dialogFragment);
        }
    }

    public void dismissCurrentDialog() {
        if (currentDialog != null) {
            currentDialog.dismissAllowingStateLoss();
            currentDialog = null;
        }
    }

    public void showErrorMessage(@Nullable String errorMessage) {
        ServiceFragment serviceFragment = getServiceFragment();
        if (serviceFragment != null) {
            serviceFragment.showErrorMessage(errorMessage);
        }
    }

    public void showErrorDialog(@Nullable String errorMessage) {
        showErrorMessage(errorMessage);
    }

    /** Shows the error; with finishOnClose the screen closes once the dialog is closed. */
    public void showErrorMessage(@Nullable String errorMessage, boolean finishOnClose) {
        if (!finishOnClose) {
            showErrorMessage(errorMessage);
            return;
        }
        String message = errorMessage == null || errorMessage.isEmpty() ? getString(R.string.service_fragment_get_string_2) : errorMessage;
        startDialog(com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment.createMultiButtonErrorDialog(message),
                new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onResult(@NonNull BaseDialogFragment fragment, int resultId, @NonNull Bundle arguments) {
                        finish();
                    }

                    @Override
                    public void onDismissed(@NonNull BaseDialogFragment fragment) {
                        finish();
                    }
                });
    }

    /**
     * Asks for a postal code or a location in the pickup store dialog, in the given mode; a verified
     * address reaches the callback with its login action.
     */
    public void showEnterPostalCodeDialog(@Nullable com.dorrenia.wish.dialog.address.AddressVerificationView.LoginCallback callback,
            @Nullable com.dorrenia.wish.dialog.address.EnterPostalCodeStoreListDialog.Mode mode,
            @NonNull EventLogger.TrackingEvent successEvent, @NonNull EventLogger.TrackingEvent failureEvent,
            @NonNull EventLogger.TrackingEvent postalCodeEvent, @NonNull EventLogger.TrackingEvent locationEvent) {
        com.dorrenia.wish.dialog.address.EnterPostalCodeStoreListDialog<BaseActivity> dialog =
                new com.dorrenia.wish.dialog.address.EnterPostalCodeStoreListDialog<>(mode, null, null);
        dialog.setAddressVerificationActions(new com.dorrenia.wish.dialog.address.AddressVerificationView.AddressVerificationActions(
                this, dialog, false, false, successEvent, failureEvent, postalCodeEvent, locationEvent, callback));
        startDialog(dialog);
    }

    private VariationLoader variationLoader;

    /** Loads products with their variations for this screen's add-to-cart flows. */
    @NonNull
    public VariationLoader getVariationLoader() {
        if (variationLoader == null) {
            variationLoader = new VariationLoader();
        }
        return variationLoader;
    }

    /** Opens the share sheet with the subject and message; nothing happens when both are empty. */
    public void share(@Nullable String subject, @Nullable String message) {
        Intent shareIntent = app.fonts.IntentExtras.createShareIntent(subject, message);
        if (shareIntent != null) {
            startActivity(Intent.createChooser(shareIntent, null));
        }
    }

    /** Whether the screen's toolbar holds a search bar (the categories screen's does). */
    public boolean showsSearchBar() {
        return hasSearchBar();
    }

    /** The same question under the name the feed screens use. */
    public boolean hasSearchBar() {
        return false;
    }

    /** Opens the search screen from this screen's search bar, whose hint names what is searched. */
    public void openSearch(@androidx.annotation.StringRes int hint) {
        startActivity(new Intent(this, com.dorrenia.wish.activity.search.SearchActivity.class));
    }

    /** A short message over the screen; an error message is shown as the error of the screen instead. */
    public void showToast(@Nullable String message, boolean useError) {
        if (useError) {
            showErrorMessage(message);
        } else if (message != null) {
            android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** The screen's cart, when its main content is the cart. */
    @Nullable
    public com.dorrenia.wish.activity.cart.CartFragment getCartFragment() {
        UiFragment fragment = getUiFragment(FRAGMENT_TAG_MAIN_CONTENT);
        return fragment instanceof com.dorrenia.wish.activity.cart.CartFragment
                ? (com.dorrenia.wish.activity.cart.CartFragment) fragment : null;
    }

    /** Closes the screen shown as a modal. */
    public void onCloseModal() {
        finish();
    }

    /** The modal's close button was tapped. */
    public void onCloseClicked() {
        onCloseModal();
    }

    /** Whether the screen's optional setting is on; the screens that have one override it. */
    protected boolean isSettingEnabled() {
        return false;
    }

    /** The help section this screen links to; null for none. */
    @Nullable
    public ScreenId getHelpSection() {
        return null;
    }

    /** Whether the screen hides its navigation bar. */
    public boolean isNavigationBarHidden() {
        return false;
    }

    /** Whether a screen that has an action bar shows it now. */
    protected boolean shouldShowActionBar() {
        return true;
    }

    /** A temporary user's account could not be turned into a full one. */
    public void showLouxConversionError() {
        showErrorDialog(getString(com.dorrenia.wish.R.string.loux_conversion_error));
    }

    public void showMessage(@Nullable String message) {
        ServiceFragment serviceFragment = getServiceFragment();
        if (serviceFragment != null) {
            serviceFragment.showMessage(message);
        }
    }

    // ---- Loading ----

    /** Covers the screen with the spinner; a screen with its own layout has none to show. */
    public void showLoadingSpinner() {
        if (loadingOverlay == null) {
            return;
        }
        loadingOverlay.setVisibility(View.VISIBLE);
        loadingOverlay.bringToFront();
    }

    public void hideLoadingSpinner() {
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }
    }

    public void showLoadingDialog() {
        showLoadingSpinner();
    }

    public void hideLoadingDialog() {
        hideLoadingSpinner();
    }

    public void showLoading() {
        showLoadingSpinner();
    }

    public void hideLoading() {
        hideLoadingSpinner();
    }

    public void hideProgress() {
        hideLoadingSpinner();
    }

    public void hideLoginProgress() {
        hideLoadingSpinner();
    }

    // ---- Login ----

    /**
     * After a login: a new user with signup pages goes through the signup flow, anyone else back to
     * the screen that asked for the login (getPreLoginIntent), or else to the home screen.
     */
    public void finishSignup(boolean isNewUser, @Nullable LoginCredentials.SignupFlowContext signupFlowContext) {
        hideLoadingSpinner();
        Intent intent = new Intent();
        if (isNewUser && signupFlowContext != null && signupFlowContext.getPageInfoList() != null
                && !signupFlowContext.getPageInfoList().isEmpty()) {
            intent.setClass(this, SignupFlowActivity.class);
            intent.putExtra("ArgSignupFlowContext", signupFlowContext);
        } else if (getPreLoginIntent() != null) {
            intent = new Intent(getPreLoginIntent()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setClass(this, BrowseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finish();
    }

    /**
     * After a failed login: hides the spinner and, with clearSession, drops what the failed login
     * left of the session. The screen stays, so an error shown for the failure stays visible.
     */
    public void handleLoginFailure(boolean clearSession) {
        hideLoadingSpinner();
        if (clearSession) {
            SessionCleaner.INSTANCE.clearSession();
        }
    }

    /** Drops the session and sends the user to the landing screen, as one who logged out. */
    public void resetSession() {
        hideLoadingSpinner();
        SessionCleaner.INSTANCE.clearSession();
        Intent intent = new Intent(this, LandingActivity.class).putExtra("ArgUserPerformedLogOut", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // ---- Activity results and permissions ----

    /** Registers a callback for one request code and returns that code. */
    public int registerActivityResultListener(@NonNull ActivityResultListener listener) {
        ServiceFragment serviceFragment = getServiceFragment();
        return serviceFragment != null ? serviceFragment.registerActivityResultCallback(listener) : -1;
    }

    public int addActivityResultListener(@NonNull ActivityResultListener listener) {
        return registerActivityResultListener(listener);
    }

    public int addResultCodeCallback(@NonNull ActivityResultListener listener) {
        return registerActivityResultListener(listener);
    }

    public int registerResultListener(@NonNull ActivityResultListener listener) {
        return registerActivityResultListener(listener);
    }

    public void removeResultCodeCallback(int requestCode) {
        ServiceFragment serviceFragment = getServiceFragment();
        if (serviceFragment != null) {
            serviceFragment.unregisterActivityResultCallback(requestCode);
        }
    }

    public void removeActivityResultListener(@NonNull ActivityResultCallback callback) {
        ServiceFragment serviceFragment = getServiceFragment();
        if (serviceFragment != null) {
            serviceFragment.removeActivityResultCallback(callback);
        }
    }

    /** Asks for the permission; the callback hears the answer (at once when already granted). */
    public void requestPermission(@NonNull String permission, @NonNull ServiceFragment.PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        ServiceFragment serviceFragment = getServiceFragment();
        if (serviceFragment != null) {
            serviceFragment.setPermissionCallback(callback);
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Asks for the location permission (the system decides whether to show its rationale); once it
     * is granted, the callback hears so first, then onLocation gets the last known location of an
     * enabled provider, or null when there is none.
     */
    public void requestLocation(boolean showRationale, @NonNull Function1<? super Location, Unit> onLocation,
            @NonNull ServiceFragment.PermissionCallback callback) {
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new ServiceFragment.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                callback.onPermissionGranted();
                onLocation.invoke(getLastKnownLocation());
            }

            @Override
            public void onPermissionDenied() {
                callback.onPermissionDenied();
            }
        });
    }

    @SuppressLint("MissingPermission")
    @Nullable
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    // ---- Navigation ----

    /** Opens the deep link in this app: the screen whose intent filter in the manifest takes it. */
    public void handleDeepLink(@Nullable String deepLink) {
        if (deepLink == null || deepLink.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(deepLink));
        intent.setPackage(getPackageName());
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /** Opens a deep link that arrives while the screen is open. */
    @NonNull
    public DeepLinkHandler getDeepLinkHandler() {
        return deeplink -> app.featurelink.DeeplinkNavigator.navigate(this, deeplink);
    }

    /** Opens the deep link like handleDeepLink, handing the feed it was tapped in on as "ExtraFeedData". */
    public void handleDeeplinkWithFeedData(@NonNull String deepLink, @Nullable FeedData feedData) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(deepLink));
        intent.setPackage(getPackageName());
        if (feedData != null) {
            intent.putExtra("ExtraFeedData", feedData);
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /** Opens the feed of the category with that filter id. */
    public void openCategory(@NonNull String filterId) {
        openCategoryWithFeedData(filterId, null);
    }

    public void openCategoryWithFeedData(@NonNull String filterId, @Nullable FeedData feedData) {
        startActivity(UniversalFilteredFeedActivity.Companion.createIntent(this, filterId, null, feedData));
    }

    /** The screen's main content fragment, or null before it is added. */
    @Nullable
    public UiFragment getCurrentFragment() {
        return getUiFragment(FRAGMENT_TAG_MAIN_CONTENT);
    }

    public void handleDeeplink(@Nullable String deepLink) {
        handleDeepLink(deepLink);
    }

    public void openDeeplink(@Nullable String deepLink) {
        handleDeepLink(deepLink);
    }

    public void openDeepLink(@Nullable String deepLink) {
        handleDeepLink(deepLink);
    }

    public void startDeepLink(@Nullable String deepLink) {
        handleDeepLink(deepLink);
    }

    public void closeActivity() {
        finish();
    }

    public void finishActivity() {
        finish();
    }

    public void finishScreen() {
        finish();
    }

    public void closeScreen() {
        finishScreen();
    }

    /** Closes every tooltip this activity shows. */
    public void dismissTooltips() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WishTooltip) {
                ((WishTooltip) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /** Shows a queued tooltip on the toolbar, or on the content when the screen has none. */
    /** Shows the card over the screen; it hides itself after its duration. */
    public void showNotificationCard(@NonNull com.dorrenia.wish.activity.productdetails.productdetails2.notification.NotificationCard notificationCard) {
        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            notificationCard.show(getSupportFragmentManager(), "NotificationCard");
        }
    }

    public void showTooltip(@NonNull WishTooltip tooltip) {
        View anchor = findViewById(com.dorrenia.wish.R.id.start_toolbar);
        tooltip.show(this, anchor != null ? anchor : findViewById(android.R.id.content));
    }

    public String getLocalizedString(int resId) {
        return getString(resId);
    }

    // ---- Session state ----

    public boolean isNewSession() {
        return newSession;
    }

    public boolean isSourceNotificationHandled() {
        return sourceNotificationHandled;
    }

    public void setSourceNotificationHandled(boolean handled) {
        sourceNotificationHandled = handled;
    }

    /** The notification this screen was opened from (extra "ExtraSourceNotification"), if any. */
    @Nullable
    public WishNotification getSourceNotification() {
        return (WishNotification) IntentUtil.getParcelableExtra(getIntent(), "ExtraSourceNotification");
    }

    /** Called once the login actions of the screen's start have been checked. */
    public void onLoginActionsChecked() {
    }

    /** Shows the power-hour rewards sheet (its learn-more spec), logging with the given extras. */
    public void showObraLorToaster(@NonNull EngagementRewardsLearnMoreSpec spec, @Nullable Map<String, String> logExtraInfo) {
        BraleLioBottomSheet.Companion.create(this, spec, true, logExtraInfo).show();
    }

    public void setPopupState(@NonNull PopupState state) {
        popupState = state;
    }

    public void setForegroundCheckState(@NonNull ForegroundCheckState state) {
        foregroundCheckState = state;
    }
}
