package app.binding;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** Every view binding in the build inflates its layout and finds the views that it binds, in a screen of the app. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    @Test
    public void everyBindingInflatesAndBinds() throws Exception {
        // Some views reach their activity (its view models, its cart), so the bindings inflate in the cart screen.
        Context context = Robolectric.buildActivity(Class.forName("com.dorrenia.wish.activity.cart.CartActivity").asSubclass(Activity.class)).setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Class<?> cls : bindings("app/binding", "app/app/binding")) {
            count++;
            try {
                Method three = method(cls, LayoutInflater.class, ViewGroup.class, boolean.class);
                if (three != null) three.invoke(null, inflater, new FrameLayout(context), false);
                else method(cls, LayoutInflater.class, ViewGroup.class).invoke(null, inflater, new FrameLayout(context));
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null && cause.getCause() != cause) cause = cause.getCause();
                failed.add(cls.getSimpleName() + ": " + cause + " at " + (cause.getStackTrace().length > 0 ? cause.getStackTrace()[0] : "?"));
            }
        }
        assertTrue(count + " bindings, " + failed.size() + " fail:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static Method method(Class<?> cls, Class<?>... types) {
        try {
            return cls.getMethod("inflate", types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private List<Class<?>> bindings(String... folders) throws Exception {
        Set<String> names = new TreeSet<>();
        for (String folder : folders) {
            for (URL url : Collections.list(getClass().getClassLoader().getResources(folder))) {
                if (!"file".equals(url.getProtocol())) continue;
                for (String name : new File(url.toURI()).list()) {
                    if (name.endsWith(".class") && !name.contains("$")) names.add(folder.replace('/', '.') + "." + name.substring(0, name.length() - 6));
                }
            }
        }
        List<Class<?>> out = new ArrayList<>();
        for (String name : names) {
            Class<?> cls = Class.forName(name);
            if (androidx.viewbinding.ViewBinding.class.isAssignableFrom(cls)
                    && (method(cls, LayoutInflater.class, ViewGroup.class, boolean.class) != null
                        || method(cls, LayoutInflater.class, ViewGroup.class) != null)) out.add(cls);
        }
        return out;
    }
}
