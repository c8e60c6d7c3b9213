/*
 * Robolectric gets the test lifecycle through getTestLifecycleClass, so Host's hooks wrap every
 * test this runner runs. Each hook runs after Robolectric's own default work for the same step.
 */
package lantevik.allinone.video;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Method;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a device, shared by StartApp and every test: the app runs under the manifest's application,
 * MyApplication, and before the first activity the manifest's providers are created, as a device creates them
 * (Picasso's, and androidx.startup's, which starts the process lifecycle). After each test the statics that a new
 * process would not hold (the process lifecycle, androidx.startup, Picasso) are let go.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Host.class;
    }

    public static class Host extends DefaultTestLifecycle {

        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            // Each provider is set up under its given authority: the application id followed by
            // the provider's suffix. The startup provider's onCreate is what runs the app's
            // initializers.
            Robolectric.setupContentProvider(PicassoProvider.class, "lantevik.allinone.video.com.squareup.picasso");
            Robolectric.setupContentProvider(InitializationProvider.class, "lantevik.allinone.video.androidx-startup");
        }

        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            // The singleton is read before it is cleared and then shut down. The next test then
            // builds a fresh instance through the provider, and the old instance's threads stop.
            Picasso picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
            ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
            if (picasso != null) {
                picasso.shutdown();
            }
            // Clearing AppInitializer's instance makes the next test's startup provider run the
            // initializers again instead of finding them done.
            ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
            // ProcessLifecycleOwner is a process singleton. Its registry and counters are reset to
            // the state of a process with no started activity, in which pause and stop count as
            // already sent.
            ProcessLifecycleOwner process = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            ReflectionHelpers.setField(process, "registry", new LifecycleRegistry(process));
            ReflectionHelpers.setField(process, "startedCounter", 0);
            ReflectionHelpers.setField(process, "resumedCounter", 0);
            ReflectionHelpers.setField(process, "pauseSent", true);
            ReflectionHelpers.setField(process, "stopSent", true);
        }
    }
}
