package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.io.FileOutputStream;

import com.dorrenia.wish.activity.link.DeepLinkActivity;
import com.dorrenia.wish.activity.login.landing.LandingActivity;

import app.network.error.RequestQueue;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: its Application (WishApplication, with its server setting pointed at the
 * shop's server stand-in, see LaunchedApplication) is created, then
 * the screen named by -Dlaunch opens, and what it shows is printed (visible texts, view tree) and
 * saved as target/launch.png.
 *
 *   mvn test -Dtest=AppLauncher -Dlaunch=home
 *   mvn test -Dtest=AppLauncher -Dlaunch=com.dorrenia.wish.activity.settings.SettingsActivity
 *   mvn test -Dtest=AppLauncher -Dlaunch='wish://home?offer_id=1'
 *
 * "home" (or an empty value) is the launcher activity, BrowseActivity; a value with "://" is a deep
 * link, opened by the activity whose intent filter takes it; anything else is an activity class.
 * Without -Dlaunch the test is skipped (StartRunner).
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LaunchedApplication.class, qualifiers = "w411dp-h891dp-xhdpi")
public class AppLauncher {
    static final String HOME = "com.dorrenia.wish.activity.browse.BrowseActivity";

    @Test
    public void launch() throws Exception {
        String target = System.getProperty("launch");
        Activity activity = open(target);
        // A link's activity (DeepLinkActivity) opens the screen that the link names, then closes: show that screen.
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (activity.isFinishing() && next != null && next.getComponent() != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            settle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " (application "
                + activity.getApplication().getClass().getName() + ")");
        System.out.println("== Visible texts");
        printTexts(root);
        System.out.println("== View tree");
        printTree(root, "");
        File png = savePng(root, new File(System.getProperty("launch.png", "target/launch.png")));
        System.out.println("== Saved " + png.getAbsolutePath());
    }

    /** Opens the screen (see the class comment) and lets the main looper run until idle. */
    @SuppressWarnings("unchecked")
    static Activity open(String target) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        String className;
        if (target.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalArgumentException("No activity in the manifest takes " + target);
            }
            className = info.activityInfo.name;
        } else {
            className = target.isEmpty() || target.equals("home") ? HOME : target;
            intent = new Intent(Intent.ACTION_MAIN);
        }
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(className);
        intent.setClassName(app, className);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        settle();
        // A start with no session passes the landing screen, which opens the screen again for a temporary user, or the
        // login screen.
        Intent next = shadowOf(app).peekNextStartedActivity();
        if (controller.get().isFinishing() && next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(LandingActivity.class.getName())) {
            landing(shadowOf(app).getNextStartedActivity()).pause().stop().destroy(); // as the platform ends a finished screen
            return start(shadowOf(app).getNextStartedActivity());
        }
        return controller.get();
    }

    /**
     * Builds the screen that a tap started (its intent, as the platform would take it: a link goes to the app's link
     * screen, which opens the screen that the link names) and lets it settle.
     */
    static Activity start(Intent intent) throws Exception {
        if (intent == null) throw new AssertionError("a screen opens");
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        if (name.equals(LandingActivity.class.getName())) return landing(intent).get();
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity instanceof DeepLinkActivity ? start(shadowOf(app).getNextStartedActivity()) : activity;
    }

    /**
     * Builds the landing screen and lets the app work (as settle does) until it moves on, 8 s at most. Robolectric's
     * legacy graphics never show a window, so the views' pictures would stay hidden and its intro animation wait for
     * ever: they are shown as on a device.
     */
    private static ActivityController<LandingActivity> landing(Intent intent) throws InterruptedException {
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class, intent).setup();
        for (int i = 0; i < 80 && !landing.get().isFinishing(); i++) {
            find(landing.get().getWindow().getDecorView(), v -> {
                v.onVisibilityAggregated(v.isShown());
                return false;
            });
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
        return landing;
    }

    /**
     * Lets the app's requests to the server end, and the main looper run what they post and its animations: returns
     * once the looper is idle and no request has reached the shop's server for half a second, after 8 s at most.
     */
    static void settle() throws InterruptedException {
        int requests = -2;
        int quiet = 0;
        for (int i = 0; i < 80 && quiet < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int now = shopserver.ShopServer.requests();
            quiet = now >= 0 && now == requests && calls() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            requests = now;
        }
    }

    /** The app's API calls still on their way or in their callbacks (those that reach the server's counter late). */
    private static int calls() {
        try {
            Field client = RequestQueue.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(RequestQueue.getInstance())).dispatcher();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void printTexts(View view) {
        visibleTexts(view).forEach(System.out::println);
    }

    /** The texts of the shown text views under view, in tree order, empty ones left out. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    /** The first view under view, in tree order, that matches. */
    static View find(View view, Predicate<View> matches) {
        if (matches.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), matches);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void printTree(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=").append(view.getId());
            }
        }
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        line.append(" ").append(view.getWidth()).append('x').append(view.getHeight());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTree(group.getChildAt(i), indent + "  ");
        }
    }

    static File savePng(View root, File file) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
