package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import appbase.AppContext;

/** Sets the app up as an embedding app would, and reaches the state the library keeps. */
public class TestSupport {

    /** A fresh app of version 1.0 with the given manifest meta-data (key, value pairs). */
    public static Context app(Object... meta) {
        Context app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        packageInfo().versionName = "1.0";
        Bundle bundle = new Bundle();
        packageInfo().applicationInfo.metaData = bundle;
        for (int i = 0; i < meta.length; i += 2) {
            setMeta((String) meta[i], meta[i + 1]);
        }
        return app;
    }

    public static PackageInfo packageInfo() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    public static void setMeta(String key, Object value) {
        Bundle bundle = packageInfo().applicationInfo.metaData;
        if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else {
            bundle.putString(key, String.valueOf(value));
        }
    }

    /** Sets a static or instance field, declared on the class or a superclass. */
    public static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target instanceof Class ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Object get(Object target, String name) {
        try {
            return field(target, name).get(target instanceof Class ? null : target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Runs what the main looper holds, delayed callbacks included. */
    public static void runLooper() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** An ad zone and one platform of it, as the mediation framework configures them. */
    public static adconfig.AdPlatConfig plat(int platId, String adIdVals) {
        adconfig.AdPlatConfig plat = new adconfig.AdPlatConfig();
        plat.platId = platId;
        plat.adIdVals = adIdVals;
        return plat;
    }

    public static adconfig.AdPlatformConfig zone() {
        adconfig.AdPlatformConfig zone = new adconfig.AdPlatformConfig();
        zone.adzCode = "adz1";
        zone.adzType = "inter";
        return zone;
    }

    /** A fresh app and an activity to show ads in, with the given init managers back to before their init. */
    public static android.app.Activity adActivity(Object... managers) {
        app();
        for (Object manager : managers) {
            resetManager(manager);
        }
        return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /** Sets an init manager back to before its init. */
    public static void resetManager(Object manager) {
        set(manager, "init", false);
        set(manager, "initing", false);
        set(manager, "privacyConsent", null);
    }

    /** Runs the main looper until the condition holds; work off the main thread is waited for. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
