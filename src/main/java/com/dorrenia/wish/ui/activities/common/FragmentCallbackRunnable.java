/*
 * Posted by ActivityCallbackWrapper. When run, it hands the wrapped callback to pushFragment,
 * which invokes it only if an activity is still attached.
 */
package com.dorrenia.wish.ui.activities.common;

class FragmentCallbackRunnable implements Runnable {
    final ActivityCallbackWrapper wrapper;

    FragmentCallbackRunnable(ActivityCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.baseFragment.pushFragment(this.wrapper.callback);
    }
}
