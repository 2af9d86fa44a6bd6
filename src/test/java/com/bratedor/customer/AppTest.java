package com.bratedor.customer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoScreen;
import com.bratedor.customer.socket.MarketInfoThread;
import com.bratedor.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

    /**
     * Destroys the screens the test opened, lets the request queue run dry (a last request
     * answered "forbidden" marks its end) and stops the server, so no test sees another's state.
     */
    @After
    public void closeScreensAndServer() throws Exception {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already gone
            }
        }
        final CountDownLatch drained = new CountDownLatch(1);
        MarketInfoThread.getMarketInfoThread().registerMarketInfoScreen(new MarketInfoScreen() {
            public void sendError() {
                drained.countDown();
            }

            public void verifyError() {
            }

            public void receivedPacket(String s) {
            }
        });
        MarketInfoThread.getMarketInfoThread().sendPacket("username=&action=ping&packet=<ping/>");
        drained.await(30, TimeUnit.SECONDS);
        server.stop();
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

    private ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new IllegalArgumentException("not opened here: " + screen);
    }

    /** The user goes to another screen: this one is paused and stopped. */
    protected void leave(Activity screen) {
        controllerOf(screen).pause().stop();
    }

    /** The screen goes away for good, as after Back or finish(). */
    protected void close(Activity screen) {
        controllerOf(screen).pause().stop().destroy();
    }

    /** The screen is rebuilt from its saved state, as after a rotation; returns the new one. */
    protected Activity rebuild(Activity screen) {
        return controllerOf(screen).recreate().get();
    }

    /** The user comes back to a stopped screen. */
    protected void comeBack(Activity screen) {
        controllerOf(screen).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers an intent to the open screen, as Android does for a singleTop activity. */
    protected void deliver(Activity screen, Intent intent) {
        controllerOf(screen).newIntent(intent);
    }

    /**
     * Books a taxi for the signed-in customer with the packet ActBookNowBratedor sends; returns its
     * id once the app has received the reply, which goes on to the screen registered before the call.
     */
    protected long booked(String phone) {
        MarketInfoThread thread = MarketInfoThread.getMarketInfoThread();
        final MarketInfoScreen registered = registeredScreen();
        final AtomicReference<String> reply = new AtomicReference<>();
        MarketInfoScreen booking = new MarketInfoScreen() {
            public void sendError() {
                if (registered != null) {
                    registered.sendError();
                }
            }

            public void verifyError() {
                if (registered != null) {
                    registered.verifyError();
                }
            }

            public void receivedPacket(String packet) {
                if (registered != null) {
                    registered.receivedPacket(packet);
                }
                if (packet.startsWith("<book><status>")) {
                    reply.set(packet);
                }
            }
        };
        thread.registerMarketInfoScreen(booking);
        thread.setFrom("National Monument (Monas), Gambir", 106.8271528, -6.1753924);
        thread.setTo("Blok M Square, Jl. Melawai 5", 106.800751, -6.244205);
        thread.setNotes("In front of the gate");
        thread.sendPacket("username=" + phone + "&password=" + thread.getPassword() + "&action=book&packet=<book><username>"
                + phone + "</username><fromLong>106.8271528</fromLong><fromLat>-6.1753924</fromLat><fromAddress>"
                + thread.getFromAddress() + "</fromAddress><toLong>106.800751</toLong><toLat>-6.244205</toLat><toAddress>"
                + thread.getToAddress() + "</toAddress><notes>In front of the gate</notes></book>");
        waitFor("reply to the booking", () -> reply.get() != null);
        if (registeredScreen() == booking) {
            thread.registerMarketInfoScreen(registered);
        }
        assertEquals(reply.get(), "true", XmlHelper.extractXml(reply.get(), "status"));
        return Long.parseLong(XmlHelper.extractXml(reply.get(), "id"));
    }

    /** The screen MarketInfoThread hands replies to now; the app keeps it private. */
    private static MarketInfoScreen registeredScreen() {
        try {
            Field screen = MarketInfoThread.class.getDeclaredField("miScreen");
            screen.setAccessible(true);
            return (MarketInfoScreen) screen.get(MarketInfoThread.getMarketInfoThread());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static boolean isNextStarted(Class<? extends Activity> screen) {
        Intent next = shadowOf(app()).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    protected static void assertStarted(Class<? extends Activity> screen) {
        assertTrue("expected " + screen.getSimpleName(), isNextStarted(screen));
        shadowOf(app()).getNextStartedActivity();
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

    /** The profile as ActBratedor stores it when it loads. */
    protected static void storedProfile() {
        MarketInfoThread.getMarketInfoThread().setTitle("Mr");
        MarketInfoThread.getMarketInfoThread().setFirstName("Andi");
        MarketInfoThread.getMarketInfoThread().setLastName("Saputra");
    }

    /** Runs the main looper until the condition holds; fails after 30 seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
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
