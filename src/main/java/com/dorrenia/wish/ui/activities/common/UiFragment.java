package com.dorrenia.wish.ui.activities.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A screen's visible content, added by its activity under the tag "FragmentTagMainContent". Once
 * its view exists it is initialized (first time) and refreshed, and then told it is ready.
 */
public abstract class UiFragment<A extends BaseActivity> extends BaseFragment<A> {

    /** The fragment's content as a binding; null for a fragment that builds its view otherwise. */
    @Nullable
    protected ViewBinding createViewBinding() {
        ViewBinding binding = createBinding();
        return binding != null ? binding : inflateBinding();
    }

    /** The content binding, under the name most fragments give it; null by default. */
    @Nullable
    protected ViewBinding createBinding() {
        return null;
    }

    /** The content binding, under the name the other fragments give it; null by default. */
    @Nullable
    protected ViewBinding inflateBinding() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewBinding binding = createViewBinding();
        return binding != null ? binding.getRoot() : super.onCreateView(inflater, container, savedInstanceState);
    }

    /** The view with that id in the fragment's content, or null. */
    @Nullable
    public View findViewById(int id) {
        View root = getView();
        return root != null ? root.findViewById(id) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        onFragmentReady();
        onActivityReady();
        onLoadContent();
    }

    /** Runs once the view is ready, after onFragmentReady, while the activity is attached. */
    protected void onActivityReady() {
    }

    /** The fragment's data has arrived; a fragment that shows it overrides this. */
    public void onDataLoaded() {
    }

    /** Runs once the view is ready, to start the content's first load. */
    public void onLoadContent() {
    }

    /** Sends the content's request; a fragment that loads its content overrides it. */
    public void startLoading() {
    }

    @Override
    public void onRefresh() {
        handleReload();
    }

    /** Runs on every refresh, after the first one has initialized the fragment. */
    public void handleReload() {
    }

    /** Runs after the fragment's view is created and initialized. */
    public void onFragmentReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeContent();
        onResumeHook();
        if (!isHidden()) {
            onBecomeVisible();
        }
    }

    @Override
    public void onPause() {
        pauseContent();
        onPauseView();
        super.onPause();
    }

    /** Runs on every pause, after pauseContent. */
    public void onPauseView() {
    }

    /** Pauses the content (videos, timers) while the fragment is not in front. */
    public void pauseContent() {
    }

    /** Brings back what pauseContent paused; runs on every resume. */
    public void resumeContent() {
    }

    /** Runs on every resume, after handleResume. */
    public void onResumeHook() {
    }

    /** Runs on every resume while the fragment is not hidden. */
    public void onBecomeVisible() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentHidden();
            clearRootInsets();
        } else {
            onFragmentVisible();
            onFragmentShown();
            applyRootInsets();
        }
    }

    /** Runs, after onFragmentVisible, when the hidden fragment is shown again. */
    public void onFragmentShown() {
    }

    /** Takes the fragment's root out of the window's insets while it is hidden. */
    public void clearRootInsets() {
    }

    /** Gives the fragment's root the window's insets again when it is shown. */
    public void applyRootInsets() {
    }

    /** Runs when the fragment is hidden. */
    public void onFragmentHidden() {
    }

    /** Runs when the hidden fragment is shown again. */
    public void onFragmentVisible() {
    }

    @Override
    public void onStart() {
        super.onStart();
        restoreImages();
        handleStart();
    }

    @Override
    public void onStop() {
        handleStop();
        releaseImages();
        super.onStop();
    }

    /** Runs on every start, once the images are back. */
    public void handleStart() {
    }

    /** Runs on every stop, before the images are freed. */
    public void handleStop() {
    }

    @Override
    public void onDestroyView() {
        releaseResources();
        super.onDestroyView();
    }

    /** Frees what the fragment's view holds (timers, players) when the view goes. */
    public void releaseResources() {
    }

    /** Brings back what releaseResources freed. */
    public void restoreResources() {
    }

    /** Frees images while the fragment is not visible. */
    public void releaseImages() {
    }

    /** Brings back what releaseImages freed. */
    public void restoreImages() {
    }

    /** Back press; true when the fragment handled it. */
    public boolean onBackPressed() {
        return handleBackPressed();
    }

    /** The screens' name for onBackPressed: true when the fragment handled the back press. */
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * A toolbar item chosen while this fragment is the screen's content; true when it handled it.
     * The search item opens the search screen.
     */
    public boolean onOptionItemSelected(int optionItemId) {
        A activity = getBaseActivity();
        if (optionItemId == com.dorrenia.wish.R.id.menu_search && activity != null) {
            activity.openSearch(com.dorrenia.wish.R.string.search);
            return true;
        }
        return false;
    }
}
