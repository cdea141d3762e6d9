package launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.billing.paymentform.achbanktransfer.AchManagePaymentsActivity;
import com.dorrenia.wish.activity.feed.outlet.BrandedCategoryListActivity;
import com.dorrenia.wish.activity.filter.FullScreenFilterActivity;
import com.dorrenia.wish.activity.login.forgotpassword.ForgotPasswordActivity;
import com.dorrenia.wish.activity.promocode.PromoCodeActivity;
import com.dorrenia.wish.api.model.WishCategory;
import com.dorrenia.wish.api.model.WishFilter;
import com.dorrenia.wish.api.model.WishFilterGroup;
import com.dorrenia.wish.api.model.WishUserBillingInfo;
import com.dorrenia.wish.ui.activities.incentives.daily_login_bonus.DailyLoginBonusActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screens whose layouts lacked the views (ids, classes, attributes) that their code looks up open from the intents
 * that their callers build, and show their controls with words on them.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class LayoutsTest {
    @Test
    public void shopScreensOpenWithTheirControls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shows(AppLauncher.start(BrandedCategoryListActivity.createIntent(app,
                Arrays.asList(new WishCategory("Kitchen", "kitchen"), new WishCategory("Garden", "garden")))), "Kitchen"));
        WishFilterGroup colors = new WishFilterGroup("Color", Arrays.asList(new WishFilter("red", "Red"), new WishFilter("blue", "Blue")));
        assertTrue(shows(AppLauncher.start(FullScreenFilterActivity.Companion.createIntent(app, Collections.singletonList(colors), Collections.<WishFilterGroup, List<WishFilter>>emptyMap())),
                "Apply filters"));
        Activity ach = AppLauncher.start(AchManagePaymentsActivity.Companion.createIntent(app, new WishUserBillingInfo(new JSONObject())));
        assertTrue(shows(ach, "You have no saved bank accounts."));
        // The filtered and collection feeds enable their header's transition by id: their motion scenes hold it.
        LayoutInflater inflater = LayoutInflater.from(ach);
        assertNotNull(((MotionLayout) inflater.inflate(R.layout.motion_list2, null)).getTransition(R.id.start));
        assertNotNull(((MotionLayout) inflater.inflate(R.layout.dorre_vel, null)).getTransition(R.id.filterFadeTransition));
        Activity forgot = AppLauncher.start(new Intent(app, ForgotPasswordActivity.class));
        assertTrue(shows(forgot, "Reset password"));
        assertTrue(view(forgot, "fragment_forgot_password_email_field") instanceof EditText);
    }

    @Test
    public void accountScreensOpenWithTheirControls() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        Activity promo = AppLauncher.start(new Intent(app, PromoCodeActivity.class));
        List<String> texts = AppLauncher.visibleTexts(promo.getWindow().getDecorView());
        assertTrue("a labelled promo code input and its apply control: " + texts,
                texts.contains("Apply a promo code") && texts.contains("Apply"));
        assertTrue(shows(AppLauncher.start(new Intent(app, DailyLoginBonusActivity.class)), "View all stores"));
    }

    private static View view(Activity activity, String id) {
        View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        return view != null && view.isShown() ? view : null;
    }

    private static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        boolean found = AppLauncher.find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) != null;
        if (!found) AppLauncher.printTree(root, "");
        return found;
    }
}
