package di;

import com.dorrenia.wish.activity.cart.newcart.features.saveforlater.SaveForLaterFragment;

/**
 * The save-for-later fragment's Hilt injector: its generated component is cast to this type, and
 * inject runs once, on the fragment's first attach.
 */
public interface ElementWrapper {
    void injectSaveForLaterFragment(SaveForLaterFragment fragment);
}
