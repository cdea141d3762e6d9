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

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.profile.follow.UserListActivity;
import com.dorrenia.wish.activity.profile.update.UpdateProfileActivity;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.view.FormTextInputLayout;
import com.dorrenia.wish.ui.view.ProfileImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile's jobs (issue 51), signed in as Ana (catalog user u01): from home, the Menu tab's profile header
 * opens her profile page with her name and her lists from the shop's server; its follow lists show her followers
 * and the stores she follows, where she follows a follower back and unfollows a store. Cy (u02) edits his name
 * and photo from his profile page ("Edit profile"): an empty first name can't be saved; the picture that the image
 * picker hands back is uploaded; the new name and photo show on the page and in the Menu.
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
    public void bFollowListsShowFollowersAndStoresToFollowAndUnfollow() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity profile = MenuTest.openRow("MenuKeyProfile");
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
    public void cEditingTheNameAndPhotoShowsThemOnThePageAndAnEmptyNameIsRefused() throws Exception {
        SignInTest.signIn("cy@example.com", "forgotten1");
        Activity profile = MenuTest.openRow("MenuKeyProfile");
        Application app = profile.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(profile.getWindow().getDecorView(), profile.getString(R.string.update_profile_activity_get_string));
        Activity edit = Robolectric.buildActivity(UpdateProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        // the photo control asks for the camera, then opens the image picker, whose picture is uploaded
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        edit.findViewById(R.id.update_profile_upload_button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picture = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppLauncher.settle();
        assertEquals("the photo is uploaded: it can be edited now", edit.getString(R.string.txt_edit_photo),
                ((TextView) edit.findViewById(R.id.update_profile_upload_button_label)).getText().toString());

        EditText firstName = ((FormTextInputLayout) edit.findViewById(R.id.update_profile_first_name_form_layout)).getEditText();
        View save = edit.findViewById(R.id.settings_form_fragment_submit_button);
        firstName.setText("");
        assertFalse("an empty first name can't be saved", save.isEnabled());
        firstName.setText("Cyrus");
        ((FormTextInputLayout) edit.findViewById(R.id.update_profile_last_name_form_layout)).getEditText().setText("Park");
        assertTrue("a new name can", save.isEnabled());
        save.performClick();
        AppLauncher.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("the save is confirmed", AppLauncher.find(sheet.getWindow().getDecorView(),
                v -> v instanceof TextView && "Your profile has been updated".contentEquals(((TextView) v).getText())));
        edit.finish();
        profile = MenuTest.openRow("MenuKeyProfile");
        List<String> texts = AppLauncher.visibleTexts(profile.getWindow().getDecorView());
        assertTrue("the new name on the page: " + texts, texts.contains("Cyrus Park"));
        assertTrue("and the photo", photoShown(profile.getWindow().getDecorView()));
        ListView menu = MenuTest.openMenu();
        assertTrue("both in the Menu", AppLauncher.visibleTexts(menu).contains("Cyrus Park") && photoShown(menu));
    }

    /** Whether the first avatar under root shows a photo (not the name's first letter). */
    private static boolean photoShown(View root) {
        View avatar = AppLauncher.find(root, v -> v instanceof ProfileImageView);
        return AppLauncher.find(avatar, v -> v instanceof NetworkImageView && v.getVisibility() == View.VISIBLE) != null;
    }
}
