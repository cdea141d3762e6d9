package launcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner for the start tests. It skips them while the manifest's application or the
 * home screen is not in the build (Robolectric can't create the application then), and skips the
 * launcher unless -Dlaunch is given. Before the application starts it starts the shop's server
 * stand-in (stubs/src/test/java/shopserver) and hands its host on as the property "shop.host", which the
 * tests' application (LaunchedApplication) saves as its server setting.
 */
public class StartRunner extends RobolectricTestRunner {
    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            System.setProperty("shop.host", shopserver.ShopServer.start());
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    /** The device's Google Play services (stubs/src/test/java/device): availability, maps module, fused location. */
    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        List<Class<?>> shadows = new ArrayList<>(Arrays.asList(super.getExtraShadows(method)));
        shadows.addAll(Arrays.asList(device.PlayServicesShadow.class, device.FusedLocationShadow.class));
        return shadows.toArray(new Class<?>[0]);
    }

    /** The tests see the one server that runs (outside Robolectric's sandbox), not a copy of its classes. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("shopserver").build();
    }

    @Override
    protected boolean isIgnored(FrameworkMethod method) {
        boolean launcher = method.getDeclaringClass() == AppLauncher.class;
        return super.isIgnored(method)
                || !inBuild("com.dorrenia.wish.application.main.WishApplication")
                || !inBuild(AppLauncher.HOME) && !launcher
                || launcher && System.getProperty("launch") == null;
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className, false, StartRunner.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
