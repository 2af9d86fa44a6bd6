/*
 * Runs under Robolectric and opens the launcher screen. It prints that screen's visible text
 * between marker lines, with the activity's class name in the first marker. visibleText walks the
 * view tree depth first and is also used by the account tests to read screens.
 */
package com.bratedor.customer;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratedor.customer.activity.ActStartup;
import com.bratedor.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server, launches the launcher activity under
 * Robolectric with location permission granted, prints the text the opened screen shows and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called before the activity is built, so whatever it sets up exists by the time the
        // launcher's onCreate runs.
        StandInServer.shared();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity screen = Robolectric.buildActivity(ActStartup.class).setup().get();
        // Runs the tasks queued on the main looper, such as the fragment commit posted during
        // onCreate, so the sign-up page is on screen before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("---- " + screen.getClass().getSimpleName() + " ----");
        System.out.print(visibleText(screen.getWindow().getDecorView()));
        System.out.println("----");
    }

    /** The text of every visible text view under the view, one line each. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped together with all its children, even
        // children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view contributes its hint instead. For example, a blank field with
            // hint "First name" prints "First name".
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
