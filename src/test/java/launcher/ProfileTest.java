package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.more.MoreActivity;
import com.dorrenia.wish.activity.profile.ProfileActivity;
import com.dorrenia.wish.activity.profile.follow.UserListActivity;
import com.dorrenia.wish.activity.profile.update.UpdateProfileActivity;
import com.dorrenia.wish.ui.view.FormTextInputLayout;

import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile's jobs (issue 51), signed in as Ana (catalog user u01): from home, the Menu tab's profile header
 * opens her profile page with her name and her lists from the shop's server; its follow lists show her followers
 * and the stores she follows, where she follows a follower back and unfollows a store. Cy (u02) edits his name
 * from his profile page ("Edit profile"): an empty first name can't be saved; the new one shows on the page and
 * in the Menu.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest {
    @Test
    public void aProfilePageShowsTheUsersNameAndLists() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity profile = openProfile().get();
        List<String> texts = AppLauncher.visibleTexts(profile.getWindow().getDecorView());
        assertTrue("her name: " + texts, texts.contains("Ana Lima"));
        assertTrue("the section tabs that the server's bucket shows: " + texts,
                texts.contains(profile.getString(R.string.profile_reviews)));
        assertTrue("her wishlists, loaded: " + texts, texts.contains(profile.getString(R.string.create_wishlist))
                && !texts.contains(profile.getString(R.string.start_loading_error)));
        CartTest.click(profile.getWindow().getDecorView(), profile.getString(R.string.profile_reviews));
        texts = AppLauncher.visibleTexts(profile.getWindow().getDecorView());
        assertTrue("her reviews, none yet: " + texts, texts.contains(profile.getString(R.string.loading_page_no_items)));
    }

    @Test
    public void bFollowListsShowFollowersAndStoresToFollowAndUnfollow() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity profile = openProfile().get();
        Application app = profile.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(profile.getWindow().getDecorView(), "Followers");
        Intent listIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), listIntent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(UserListActivity.class, listIntent).setup().get();
        AppLauncher.settle();
        View root = list.getWindow().getDecorView();
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("the stores she follows: " + texts, texts.contains("Basics Co") && !texts.contains("Glow"));
        // unfollow the first store: its Following button asks first
        CartTest.click(root, list.getString(R.string.following));
        Dialog confirm = ShadowDialog.getLatestDialog();
        CartTest.click(confirm.getWindow().getDecorView(), list.getString(R.string.dialog_unfollow_button_title));
        texts = AppLauncher.visibleTexts(root);
        assertTrue("the store now offers to follow: " + texts, texts.contains(list.getString(R.string.follow)));

        CartTest.click(root, "People");
        texts = AppLauncher.visibleTexts(root);
        assertTrue("her follower: " + texts, texts.contains("Cy Park"));
        // follow her follower back: he is then in the list of those she follows
        CartTest.click(root, list.getString(R.string.follow));
        list.finish();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(profile.getWindow().getDecorView(), list.getString(R.string.following));
        list = Robolectric.buildActivity(UserListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        root = list.getWindow().getDecorView();
        texts = AppLauncher.visibleTexts(root);
        assertFalse("the store she unfollowed is gone: " + texts, texts.contains("Basics Co"));
        CartTest.click(root, "People");
        texts = AppLauncher.visibleTexts(root);
        assertTrue("she follows him now: " + texts, texts.contains("Cy Park"));
    }

    @Test
    public void cEditingTheNameShowsItOnThePageAndAnEmptyNameIsRefused() throws Exception {
        SignInTest.signIn("cy@example.com", "forgotten1");
        ActivityController<ProfileActivity> page = openProfile();
        Activity profile = page.get();
        Application app = profile.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(profile.getWindow().getDecorView(), profile.getString(R.string.update_profile_activity_get_string));
        Intent editIntent = shadowOf(app).getNextStartedActivity();
        page.pause();
        Activity edit = Robolectric.buildActivity(UpdateProfileActivity.class, editIntent).setup().get();
        AppLauncher.settle();
        EditText firstName = ((FormTextInputLayout) edit.findViewById(R.id.update_profile_first_name_form_layout)).getEditText();
        View save = edit.findViewById(R.id.settings_form_fragment_submit_button);
        firstName.setText("");
        assertFalse("an empty first name can't be saved", save.isEnabled());
        firstName.setText("Cyrus");
        ((FormTextInputLayout) edit.findViewById(R.id.update_profile_last_name_form_layout)).getEditText().setText("Park");
        assertTrue("a new name can", save.isEnabled());
        save.performClick();
        AppLauncher.settle();
        edit.finish();
        page.resume();
        AppLauncher.settle();
        List<String> texts = AppLauncher.visibleTexts(profile.getWindow().getDecorView());
        assertTrue("the new name on the page: " + texts, texts.contains("Cyrus Park"));
        assertTrue("and in the Menu", AppLauncher.visibleTexts(openMenu()).contains("Cyrus Park"));
    }

    /** Opens home and taps the bottom navigation's Menu; returns the menu's list. */
    private static ListView openMenu() throws Exception {
        Activity home = AppLauncher.open("home");
        Application app = home.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(home.getWindow().getDecorView(), home.getString(R.string.bottom_nav_menu));
        Activity menu = Robolectric.buildActivity(MoreActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        return (ListView) AppLauncher.find(menu.getWindow().getDecorView(), v -> v instanceof ListView);
    }

    /** Opens the Menu and taps its profile header; returns the profile page. */
    private static ActivityController<ProfileActivity> openProfile() throws Exception {
        ListView list = openMenu();
        Application app = (Application) list.getContext().getApplicationContext();
        shadowOf(app).clearNextStartedActivities();
        int header = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("MenuKeyProfile".equals(list.getAdapter().getItem(i))) header = i;
        }
        list.performItemClick(list.getAdapter().getView(header, null, list), header, header);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the profile header opens the profile", intent);
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        AppLauncher.settle();
        return profile;
    }
}
