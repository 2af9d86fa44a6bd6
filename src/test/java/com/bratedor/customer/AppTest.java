package com.bratedor.customer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server: screens are opened as the app
 * starts them, and every screen a test opened is destroyed after it, which stops its pings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;
    private static int accounts;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServerAndGrantLocation() throws Exception {
        server = StandInServer.shared();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already gone
            }
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Opens the screen the app started last, as Android would; fails when it started none. */
    @SuppressWarnings("unchecked")
    protected Activity openStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return open((Class<Activity>) expected, intent);
    }

    /** Signs a new customer up on the stand-in and stores the credentials as the app does. */
    protected String signedIn() {
        String phone = "0812" + (5550000 + ++accounts);
        String password = server.addAccount(phone, "Mr", "Andi", "Saputra", "andi" + accounts + "@mail.example");
        app().getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE).edit()
                .putString("BRATEDOR_USERNAME", phone).putString("BRATEDOR_PASSWORD", password).commit();
        MarketInfoThread.getMarketInfoThread().setUsername(phone);
        MarketInfoThread.getMarketInfoThread().setPassword(password);
        return phone;
    }

    /** Runs the main looper until the condition holds; fails after 15 seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
