package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.view.FormTextInputLayout;
import com.dorrenia.wish.ui.view.ProfileImageView;

import app.follow.BaseListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile's jobs, signed in as Ana (catalog user u01): from home, the Menu tab's profile header
 * opens her profile page with her name and her lists from the shop's server; from its follow lists she unfollows a
 * store, follows a follower back, follows a store from his list and unfollows him: each row changes at once, and a
 * list that she opens again shows the change; a list with nobody says so. Dee (u03) edits her name and photo from
 * her profile page ("Edit profile"), on the form it shows: an empty first name can't be saved; the picture that the
 * image picker hands back is uploaded; the new name and photo show on the page and in the Menu. Eli, who changes only
 * his first name, keeps his last name. A follow list that the server refuses (Lou keeps his lists to
 * himself) says that it can't be loaded, not that it is empty.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest {
    @Test
    public void aProfilePageShowsTheUsersNameAndLists() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity profile = MenuTest.openRow("MenuKeyProfile");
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
    public void bFollowingAndUnfollowingFromTheFollowListsChangesTheRowAtOnceAndIsKept() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity profile = MenuTest.openRow("MenuKeyProfile");
        String follow = profile.getString(R.string.follow);
        String following = profile.getString(R.string.following);
        // a store that she follows: unfollowed, after she confirms; the list then closes
        Activity list = followList(profile, "Followers");
        assertTrue("the stores she follows: " + texts(list), texts(list).contains("Basics Co") && !texts(list).contains("Glow"));
        CartTest.click(root(list), following);
        confirmUnfollow(list);
        assertTrue("the store's row offers to follow at once: " + texts(list), rowReads(list, "Basics Co", follow));
        assertTrue("the list closes", list.isFinishing());
        // her follower: followed back
        list = followList(profile, "Followers");
        assertFalse("the store she unfollowed is gone: " + texts(list), texts(list).contains("Basics Co"));
        CartTest.click(root(list), "People");
        assertTrue("her follower: " + texts(list), rowReads(list, "Cy Park", follow));
        CartTest.click(root(list), follow);
        assertTrue("his row reads Following at once: " + texts(list), rowReads(list, "Cy Park", following));
        // from her Following list, his profile's list: his store, followed
        list = followList(profile, following);
        CartTest.click(root(list), "People");
        CartTest.click(root(list), "Cy Park");
        Activity his = followList(AppLauncher.start(shadowOf(profile.getApplication()).getNextStartedActivity()), "Followers");
        assertTrue("his store: " + texts(his), rowReads(his, "Glow", follow));
        CartTest.click(root(his), follow);
        assertTrue("its row reads Following at once: " + texts(his), rowReads(his, "Glow", following));
        // all kept: her store, and him, whom she unfollows
        list = followList(profile, following);
        assertTrue("the store she followed: " + texts(list), texts(list).contains("Glow"));
        CartTest.click(root(list), "People");
        CartTest.click(root(list), following);
        confirmUnfollow(list);
        assertTrue("his row offers to follow at once: " + texts(list), rowReads(list, "Cy Park", follow));
        // she follows nobody now: the list says that it is empty
        list = followList(profile, following);
        CartTest.click(root(list), "People");
        assertTrue("empty: " + texts(list), texts(list).contains(list.getString(R.string.no_items_found_check_back_later_please))
                && !texts(list).contains("Cy Park") && !texts(list).contains(list.getString(R.string.general_no_connection)));
    }

    @Test
    public void cEditingTheNameAndPhotoShowsThemOnThePageAndAnEmptyNameIsRefused() throws Exception {
        SignInTest.signIn("dee@example.com", "secret789");
        Activity profile = MenuTest.openRow("MenuKeyProfile");
        Application app = profile.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(profile.getWindow().getDecorView(), profile.getString(R.string.update_profile_activity_get_string));
        Activity edit = AppLauncher.start(shadowOf(app).getNextStartedActivity());
        EditText firstName = ((FormTextInputLayout) shown(edit, R.id.update_profile_first_name_form_layout)).getEditText();
        assertEquals("the form shows her name", "Dee", firstName.getText().toString());
        assertEquals("and that she has no photo yet", edit.getString(R.string.txt_upload_photo),
                ((TextView) shown(edit, R.id.update_profile_upload_button_label)).getText().toString());
        // the photo control asks for the camera, then opens the image picker, whose picture is uploaded
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shown(edit, R.id.update_profile_upload_button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picture = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppLauncher.settle();
        assertEquals("the photo is uploaded: it can be edited now", edit.getString(R.string.txt_edit_photo),
                ((TextView) shown(edit, R.id.update_profile_upload_button_label)).getText().toString());

        View save = shown(edit, R.id.settings_form_fragment_submit_button);
        firstName.setText("");
        assertFalse("an empty first name can't be saved", save.isEnabled());
        firstName.setText("Deena");
        ((FormTextInputLayout) shown(edit, R.id.update_profile_last_name_form_layout)).getEditText().setText("Ross");
        assertTrue("a new name can", save.isEnabled());
        save.performClick();
        AppLauncher.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("the save is confirmed", AppLauncher.find(sheet.getWindow().getDecorView(),
                v -> v instanceof TextView && "Your profile has been updated".contentEquals(((TextView) v).getText())));
        edit.finish();
        profile = MenuTest.openRow("MenuKeyProfile");
        List<String> texts = AppLauncher.visibleTexts(profile.getWindow().getDecorView());
        assertTrue("the new name on the page: " + texts, texts.contains("Deena Ross"));
        assertTrue("and the photo", photoShown(profile.getWindow().getDecorView()));
        ListView menu = MenuTest.openMenu();
        assertTrue("both in the Menu", AppLauncher.visibleTexts(menu).contains("Deena Ross") && photoShown(menu));
    }

    @Test
    public void dEditingOnlyTheFirstNameKeepsTheLastName() throws Exception {
        SignInTest.signIn("eli@example.com", "secret321");
        Activity profile = MenuTest.openRow("MenuKeyProfile");
        shadowOf(profile.getApplication()).clearNextStartedActivities();
        CartTest.click(root(profile), profile.getString(R.string.update_profile_activity_get_string));
        Activity edit = AppLauncher.start(shadowOf(profile.getApplication()).getNextStartedActivity());
        EditText lastName = ((FormTextInputLayout) shown(edit, R.id.update_profile_last_name_form_layout)).getEditText();
        assertEquals("the form shows his last name", "Grant", lastName.getText().toString());
        ((FormTextInputLayout) shown(edit, R.id.update_profile_first_name_form_layout)).getEditText().setText("Elias");
        shown(edit, R.id.settings_form_fragment_submit_button).performClick();
        AppLauncher.settle();
        edit.finish();
        List<String> page = texts(MenuTest.openRow("MenuKeyProfile"));
        assertTrue("the page: " + page, page.contains("Elias Grant"));
        assertTrue("the Menu", AppLauncher.visibleTexts(MenuTest.openMenu()).contains("Elias Grant"));
    }

    /** Lou keeps his follow lists to himself: the server refuses them to Ana, and each list says that it can't load. */
    @Test
    public void eAFollowListThatCantLoadSaysSo() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity profile = MenuTest.openRow("MenuKeyProfile");
        Activity followers = followList(profile, "Followers");
        CartTest.click(root(followers), "People");
        ((RecyclerView) shown(followers, R.id.list_recycler_view)).scrollToPosition(1); // his row, below Cy's
        AppLauncher.settle();
        CartTest.click(root(followers), "Lou Marsh");
        Activity his = followList(AppLauncher.start(shadowOf(profile.getApplication()).getNextStartedActivity()), "Followers");
        assertTrue("his stores: " + texts(his), texts(his).contains(his.getString(R.string.failed_to_load_user_follows_error_message)));
        CartTest.click(root(his), "People");
        assertTrue("his people: " + texts(his), texts(his).contains(his.getString(R.string.failed_to_load_user_follows_error_message))
                && !texts(his).contains(his.getString(R.string.no_items_found_check_back_later_please)));
    }

    /** Taps this follow list's link on a profile page; answers the list that opens. */
    private static Activity followList(Activity profile, String link) throws Exception {
        shadowOf(profile.getApplication()).clearNextStartedActivities();
        CartTest.click(root(profile), link);
        return AppLauncher.start(shadowOf(profile.getApplication()).getNextStartedActivity());
    }

    /** Whether the list's row of this name shows this text (its follow button's). */
    private static boolean rowReads(Activity list, String name, String button) {
        View row = AppLauncher.find(root(list), v -> v.getParent() instanceof RecyclerView && !(v instanceof BaseListView)
                && AppLauncher.visibleTexts(v).contains(name));
        return row != null && AppLauncher.visibleTexts(row).contains(button);
    }

    /** Taps the Unfollow button of the dialog that asks first. */
    private static void confirmUnfollow(Activity list) throws InterruptedException {
        String unfollow = list.getString(R.string.dialog_unfollow_button_title);
        AppLauncher.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView
                && unfollow.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners() && v.isShown()).performClick();
        AppLauncher.settle();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static List<String> texts(Activity activity) {
        return AppLauncher.visibleTexts(root(activity));
    }

    /** The view with this id on the screen, which must be shown. */
    private static View shown(Activity activity, int id) {
        View view = AppLauncher.find(root(activity), v -> v.getId() == id && v.isShown());
        assertNotNull("shown: " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    /** Whether the first avatar under root shows a photo (not the name's first letter). */
    private static boolean photoShown(View root) {
        View avatar = AppLauncher.find(root, v -> v instanceof ProfileImageView);
        return AppLauncher.find(avatar, v -> v instanceof NetworkImageView && v.getVisibility() == View.VISIBLE) != null;
    }
}
