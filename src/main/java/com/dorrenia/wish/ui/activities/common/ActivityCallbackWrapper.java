/*
 * Adapts an activity callback so that accepting an activity only posts a FragmentCallbackRunnable
 * through the activity's postRunnable. The callback itself runs later, against whatever activity
 * the fragment has then.
 */
package com.dorrenia.wish.ui.activities.common;

class ActivityCallbackWrapper implements BaseFragment.ActivityCallback {
    final BaseFragment baseFragment;
    final BaseFragment.ActivityCallback callback;

    ActivityCallbackWrapper(BaseFragment baseFragment, BaseFragment.ActivityCallback callback) {
        this.baseFragment = baseFragment;
        this.callback = callback;
    }

    @Override
    public void accept(BaseActivity activity) {
        activity.postRunnable(new FragmentCallbackRunnable(this));
    }
}
