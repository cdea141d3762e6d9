package app.bottomnav;

import com.dorrenia.wish.ui.bottomnav.BottomNavFragment;

/**
 * Assigns the bottom navigation fragment's injected fields; Hilt_BottomNavFragment calls it once per
 * fragment instance.
 */
public interface BottomNavFragmentInjector {
    void inject(BottomNavFragment bottomNavFragment);
}
