package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dorrenia.wish.activity.cart.newcart.features.saveforlater.SaveForLaterActivity;
import com.dorrenia.wish.activity.referralprogram.ReferralProgramActivity;
import com.dorrenia.wish.activity.returnpolicy.ReturnPolicyActivity;
import com.dorrenia.wish.activity.welrera.StandAloneWelreRaActivity;
import com.dorrenia.wish.ui.wishlist.viewmodel.WishlistLandingViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import session.UserSession;

/**
 * Screens built on the shared code: view models that the Hilt components build (save for later, wishlist landing;
 * search: SearchTest), the span-size lookup of grid lists (earnings), the return policy's action bar, and a failed
 * request's null (blitz buy).
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class SharedScreensTest {
    /**
     * Screens open from the intents that their callers build: save for later (the cart's "view all"), the return
     * policy (a product's guarantee), the earnings screen (the referral program's redirect) with its grid, and blitz
     * buy (the Menu's row), whose info request fails on this server and hands its screen a null.
     */
    @Test
    public void screensOpenFromTheirCallersIntents() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        open(new Intent(app, SaveForLaterActivity.class));
        Activity policy = open(ReturnPolicyActivity.createIntent(app, null));
        assertNotNull("the return policy's action bar", ((ReturnPolicyActivity) policy).getActionBarManager());
        // The wishlist landing page's view model is built too, for the signed-in user's wishlists.
        WishlistLandingViewModel wishlists = new ViewModelProvider((FragmentActivity) policy).get(WishlistLandingViewModel.class);
        assertEquals(UserSession.getInstance().getUserId(), wishlists.getWishlistId());
        open(ReferralProgramActivity.createIntentForDestination(app, true));
        open(StandAloneWelreRaActivity.Companion.createIntent(app));
    }

    private static Activity open(Intent intent) throws Exception {
        Activity activity = AppLauncher.start(intent);
        assertFalse(activity.getClass().getSimpleName() + " stays open", activity.isFinishing());
        return activity;
    }
}
