package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrenia.wish.activity.bralelio.cashout.BraleLioCashOutActivity;
import com.dorrenia.wish.activity.bralelio.jalrerio.JalreRioActivity;
import com.dorrenia.wish.activity.commercecash.CommerceCashTermsActivity;
import com.dorrenia.wish.activity.notifications.NotificationsFragment;
import com.dorrenia.wish.activity.referralprogram.ReferralProgramActivity;
import com.dorrenia.wish.api.model.WishNotification;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.incentives.rewards_dashboard.RewardsActivity;

import java.util.List;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rewards jobs, each from the Menu tab's row as a signed-in user reaches it: the notifications list (a tapped
 * one opens its link and counts as read), rewards (points, history, a reward redeemed, the info tab), the daily
 * login bonus, the referral program, commerce cash, and the earnings page (a friend's code applied, a cash-out).
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class RewardsTest {
    @Test
    public void notificationsAreListedAndATappedOneOpensItsLinkAndIsRead() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity screen = MenuTest.openRow("MenuKeyNotifications");
        ListView list = (ListView) AppLauncher.find(screen.getWindow().getDecorView(), v -> v instanceof ListView);
        ListAdapter adapter = list.getAdapter();
        assertEquals("the user's notifications, newest first", 3, adapter.getCount());
        assertEquals("Your order of a Cotton T-shirt has shipped", adapter.getItem(2));

        Application app = screen.getApplication();
        shadowOf(app).clearNextStartedActivities();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        AppLauncher.settle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opens the notification's link", opened);
        assertTrue("its product: " + opened, String.valueOf(opened.getData()).contains("product/p01")
                || String.valueOf(opened.getExtras()).contains("p01"));

        NotificationsFragment again = (NotificationsFragment) ((BaseActivity) MenuTest.openRow("MenuKeyNotifications"))
                .getCurrentFragment();
        for (WishNotification notification : again.getNotifications(again.getTags().get(0))) {
            assertEquals("only the tapped one is read", notification.getNotificationNumber() != 1, notification.isNew());
        }
    }

    @Test
    public void rewardsShowPointsAndHistoryAndARedeemedRewardTakesItsPoints() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity screen = MenuTest.openRow("MenuKeyRewards");
        View root = screen.getWindow().getDecorView();
        assertTrue("the points held: " + AppLauncher.visibleTexts(root), AppLauncher.visibleTexts(root).contains("500 points"));
        CartTest.click(root, "History");
        assertTrue("the points history", AppLauncher.visibleTexts(root).contains("Purchase of a Cotton T-shirt"));

        redeem(root, "5% off coupon");
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("the reward's points taken off: " + texts, texts.contains("400 points"));
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertTrue("the coupon applied", AppLauncher.visibleTexts(confirmation.getWindow().getDecorView()).stream()
                .anyMatch(text -> text.startsWith("Coupon REWARD5-1")));
        confirmation.dismiss();

        // a reward that costs more points than are left is refused, and the points stay
        redeem(root, "20% off coupon");
        assertTrue("refused: " + AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()),
                AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains("You need 1000 points for this reward"));
        assertTrue(AppLauncher.visibleTexts(root).contains("400 points"));

        ViewPager pager = (ViewPager) AppLauncher.find(root, v -> v instanceof ViewPager);
        pager.setCurrentItem(2);
        AppLauncher.settle();
        assertTrue("the info tab", AppLauncher.visibleTexts(root).contains("How to earn points"));
    }

    /**
     * Two users one after the other on the device: Cy sees her own points and history, and a coupon that she redeems with
     * them comes off her cart's total; she reads a notification and gets today's stamp. Signed out, Ana signs in: that
     * notification is still new for her, and her stamps are her own.
     */
    @Test
    public void eachUserHasTheirOwnPointsCouponStampsAndReadNotifications() throws Exception {
        SignInTest.signIn("cy@example.com", "forgotten1");
        Activity cart = CartTest.cartWith("p05");
        assertTrue("the mug set's total", AppLauncher.visibleTexts(cart.getWindow().getDecorView()).contains("$11.00"));
        View root = MenuTest.openRow("MenuKeyRewards").getWindow().getDecorView();
        CartTest.click(root, "History");
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("Cy's own points and history: " + texts, texts.contains("300 points")
                && texts.contains("Reviewed a Denim Jacket") && !texts.contains("Purchase of a Cotton T-shirt"));
        redeem(root, "5% off coupon");
        ShadowDialog.getLatestDialog().dismiss();
        texts = cartTexts();
        assertTrue("the coupon's 5% off her cart's total: " + texts, texts.contains("$10.45"));
        tapNotification("Rate the items you received");
        String cysDay = dayTitle(MenuTest.openRow("MenuKeyDailyLoginBonus"));

        SignInTest.signOut();
        SignInTest.signIn("ana@example.com", "secret123");
        NotificationsFragment list = (NotificationsFragment) ((BaseActivity) MenuTest.openRow("MenuKeyNotifications")).getCurrentFragment();
        for (WishNotification notification : list.getNotifications(list.getTags().get(0))) {
            if (notification.getNotificationNumber() == 3) assertTrue("not read by Ana", notification.isNew());
        }
        assertNotEquals("Ana's own stamps", cysDay, dayTitle(MenuTest.openRow("MenuKeyDailyLoginBonus")));
    }

    /** Noor's cart is not split (her experiment bucket), so the app redeems without applying: the code shows, the cart stays. */
    @Test
    public void aRewardRedeemedButNotAppliedShowsItsCodeAndLeavesTheCart() throws Exception {
        SignInTest.signIn("noor@example.com", "secret468");
        CartTest.cartWith("p05");
        redeem(MenuTest.openRow("MenuKeyRewards").getWindow().getDecorView(), "5% off coupon");
        List<String> texts = AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("its code: " + texts, texts.contains("Coupon REWARD5-1 (5% off) is yours: enter it as a promo code in your cart. 100 points left."));
        texts = cartTexts();
        assertTrue("the cart's total as it was: " + texts, texts.contains("$11.00") && !texts.contains("$10.45"));
    }

    /** From home, the Cart tab: the texts of the cart that it opens. */
    private static List<String> cartTexts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = AppLauncher.open("home");
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(home.getWindow().getDecorView(), "Cart");
        return AppLauncher.visibleTexts(AppLauncher.start(shadowOf(app).getNextStartedActivity()).getWindow().getDecorView());
    }

    /** The notification of points earned opens the rewards screen. */
    @Test
    public void thePointsNotificationOpensTheRewardsScreen() throws Exception {
        SignInTest.signIn("cy@example.com", "forgotten1");
        Activity opened = AppLauncher.start(tapNotification("You earned 150 points: redeem them for a coupon"));
        assertTrue("the rewards screen: " + opened, opened instanceof RewardsActivity);
    }

    /** From the Menu's notifications row, taps the notification with this message; answers the screen that it starts. */
    private static Intent tapNotification(String message) throws Exception {
        Activity screen = MenuTest.openRow("MenuKeyNotifications");
        ListView list = (ListView) AppLauncher.find(screen.getWindow().getDecorView(), v -> v instanceof ListView);
        int position = 0;
        while (!message.equals(list.getAdapter().getItem(position))) position++;
        shadowOf(screen.getApplication()).clearNextStartedActivities();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppLauncher.settle();
        return shadowOf(screen.getApplication()).getNextStartedActivity();
    }

    /** Taps the Redeem tab's reward row with this title, then the dialog's Redeem. */
    private static void redeem(View root, String title) throws Exception {
        CartTest.click(root, title);
        AppLauncher.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppLauncher.find(dialog, v -> v.getId() == com.dorrenia.wish.R.id.redeem_button).performClick();
        AppLauncher.settle();
    }

    @Test
    public void dailyLoginBonusStampsTodayOnce() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        String title = dayTitle(MenuTest.openRow("MenuKeyDailyLoginBonus"));
        assertTrue("today's stamp: " + title, title.matches("Day [1-7] of 7: today's stamp is yours"));
        assertEquals("a second visit the same day stamps nothing more", title, dayTitle(MenuTest.openRow("MenuKeyDailyLoginBonus")));
    }

    private static String dayTitle(Activity screen) {
        return ((TextView) screen.findViewById(com.dorrenia.wish.R.id.daily_bonus_title)).getText().toString();
    }

    @Test
    public void referralShowsTheCodeAndItsShareLink() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity screen = MenuTest.openRow("MenuKeyReferralProgram");
        View root = screen.getWindow().getDecorView();
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("the user's code: " + texts, texts.contains("W I S H - U 0 1"));
        shadowOf(screen.getApplication()).clearNextStartedActivities();
        AppLauncher.find(root, v -> v.getId() == com.dorrenia.wish.R.id.referral_share_button).performClick();
        Intent share = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertNotNull("the share sheet", share);
        assertEquals("with the invite link", "Use my code WISH-U01 for 20% off: https://wish.example/invite/WISH-U01",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void earningsPageAppliesAFriendsCodeAndCashesOut() throws Exception {
        SignInTest.signIn("cy@example.com", "forgotten1");
        Application app = RuntimeEnvironment.getApplication();
        ListView menu = MenuTest.openMenu();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("MenuKeyReferralProgram".equals(menu.getAdapter().getItem(i))) menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
        }
        Robolectric.buildActivity(ReferralProgramActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AppLauncher.settle();
        Intent earnings = shadowOf(app).getNextStartedActivity();
        assertEquals("a user with earnings goes on to the earnings page", JalreRioActivity.class.getName(),
                earnings.getComponent().getClassName());
        View root = Robolectric.buildActivity(JalreRioActivity.class, earnings).setup().get().getWindow().getDecorView();
        AppLauncher.settle();
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("the code and the balance: " + texts, texts.contains("WISH-U02") && texts.contains("$20.00"));

        texts = applyCode(root, "WISH-U02");
        assertTrue("the user's own code is refused: " + texts, texts.contains("You can't use your own code"));
        texts = applyCode(root, "wish-u01");
        assertTrue("a friend's code: " + texts, texts.contains("Your friend's code WISH-U01 gave you $5.00"));

        CartTest.click(root, "Cash out");
        Activity cashOut = Robolectric.buildActivity(BraleLioCashOutActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        // more than the earnings is refused, and nothing is taken off
        texts = cashOut(cashOut, "30");
        assertTrue("refused: " + texts, texts.contains("You can cash out up to $25.00"));
        texts = cashOut(cashOut, "8");
        assertTrue("the cash-out taken off the earnings: " + texts,
                texts.contains("$8.00 went to your commerce cash. $17.00 of earnings left."));

        // to PayPal: its email verified first, through the dialog that the app shows, with the code sent to it
        CartTest.click(root, "Cash out");
        cashOut = Robolectric.buildActivity(BraleLioCashOutActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        ((EditText) cashOut.findViewById(com.dorrenia.wish.R.id.engagement_reward_cash_out_amount_input)).setText("6");
        cashOut.findViewById(com.dorrenia.wish.R.id.engagement_reward_cash_out_paypal_row).performClick();
        cashOut.findViewById(com.dorrenia.wish.R.id.engagement_reward_cash_out_button).performClick();
        AppLauncher.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) AppLauncher.find(dialog, v -> v instanceof EditText && v.isShown())).setText("cy@example.com");
        CartTest.click(dialog, "Send code");
        String code = AppLauncher.visibleTexts(dialog).stream().filter(text -> text.startsWith("Your code is ")).findFirst().get();
        ((EditText) AppLauncher.find(dialog, v -> v instanceof EditText && v.isShown())).setText(code.substring(13));
        CartTest.click(dialog, "Verify your email");
        texts = cashOut(cashOut, "6");
        assertTrue("the cash-out goes to the verified PayPal: " + texts,
                texts.contains("$6.00 went to cy@example.com. $11.00 of earnings left."));
    }

    /** Types the code into the earnings page's friend's-code field, taps Apply; returns the texts of the dialog it shows. */
    private static List<String> applyCode(View root, String code) throws Exception {
        ((EditText) root.findViewById(com.dorrenia.wish.R.id.input_edit_text)).setText(code);
        CartTest.click(root, "Apply");
        List<String> texts = AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().dismiss();
        return texts;
    }

    /** Enters the amount, cashes it out to commerce cash and confirms; returns the texts of the answer's dialog. */
    private static List<String> cashOut(Activity screen, String amount) throws Exception {
        ((EditText) screen.findViewById(com.dorrenia.wish.R.id.engagement_reward_cash_out_amount_input)).setText(amount);
        screen.findViewById(com.dorrenia.wish.R.id.engagement_reward_cash_out_button).performClick();
        AppLauncher.settle();
        CartTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        List<String> texts = AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().dismiss();
        AppLauncher.settle();
        return texts;
    }

    @Test
    public void commerceCashShowsTheBalanceEventsAndTerms() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity screen = MenuTest.openRow("MenuKeyCommerceCash");
        View root = screen.getWindow().getDecorView();
        assertEquals("the balance", "$12.50",
                ((TextView) screen.findViewById(com.dorrenia.wish.R.id.commerce_cash_balance_text)).getText().toString());
        assertTrue("its events", AppLauncher.visibleTexts(root).stream().anyMatch(text -> text.startsWith("Refund of an order")));

        shadowOf(screen.getApplication()).clearNextStartedActivities();
        CartTest.click(root, "Terms of service");
        Intent terms = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertNotNull("the terms open", terms);
        Activity termsScreen = Robolectric.buildActivity(CommerceCashTermsActivity.class, terms).setup().get();
        AppLauncher.settle();
        List<String> texts = AppLauncher.visibleTexts(termsScreen.getWindow().getDecorView());
        assertTrue("the terms: " + texts, texts.contains("1. Using your balance")
                && texts.contains("Refunds to your balance never expire."));
    }

}
