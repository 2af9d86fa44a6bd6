/*
 * Drives the app into several painted states and walks each resulting view tree, measuring the
 * contrast of every visible text or hint against the nearest solid colour behind it. check
 * recurses through view groups, asks behind for the backdrop and contrast for the ratio, and
 * appends each failure to the shared unreadable buffer. The single test asserts that buffer is
 * empty only after every screen has been walked, so one run reports all failures together. The
 * booking is taken, boarded and finished before any screen opens, so the history list has its one
 * row to check.
 */
package com.bratedor.customer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedor.customer.activity.bratedor.ActBookNowBratedor;
import com.bratedor.customer.activity.bratedor.ActHistoryBratedor;
import com.bratedor.customer.activity.limousine.ActBookInformation;
import com.bratedor.customer.activity.limousine.ActDriver;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Text on the screens, rows and pages the code paints blue or dark grey reads against that paint. */
public class LegibilityTest extends AppTest {

    /**
     * Collects one line per failing text, giving its words and the measured ratio to two decimals,
     * so the final assertion lists every failure rather than stopping at the first.
     */
    private final StringBuilder unreadable = new StringBuilder();

    @Test
    public void textOnPaintedScreensRowsAndPagesReads() {
        String phone = signedIn();
        // The signed-in phone is needed to book, and the booking id is then moved through take,
        // board and finish.
        long id = booked(phone);
        server.take(id);
        server.board(id);
        server.finish(id);
        // Each screen is checked from its window's decor view, so the whole tree is walked and
        // behind can climb through every parent inside it.
        check(open(ActBookNowBratedor.class).getWindow().getDecorView());
        // bundle_type 1 is the same extra LimousineTest uses to open the pick-up page.
        check(open(ActBookInformation.class, new Intent(app(), ActBookInformation.class).putExtra("bundle_type", 1)).getWindow().getDecorView());

        ListView trips = open(ActHistoryBratedor.class).findViewById(R.id.lv_history);
        // Waits for the one trip booked above to load, then checks a row built straight from the
        // adapter; if that row has no parent, it is judged only against its own backgrounds,
        // falling back to white.
        waitFor("trips", () -> trips.getAdapter().getCount() == 1);
        check(trips.getAdapter().getView(0, null, trips));

        ActDriver driver = open(ActDriver.class);
        driver.findViewById(R.id.btn_cancel).performClick();
        // Pending transactions run after each click so the next findViewById sees the views of the
        // fragment the click put in place.
        driver.getSupportFragmentManager().executePendingTransactions();
        driver.findViewById(R.id.btn_yes).performClick();
        driver.getSupportFragmentManager().executePendingTransactions();
        check(driver.findViewById(R.id.sc_main));
        // The buffer is also the failure message, so every unreadable text from all four checks
        // appears together.
        assertTrue(unreadable.toString(), unreadable.length() == 0);
    }

    /** Text needs a contrast of 4.5 with what lies behind it, a hint 3. */
    private void check(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            // An empty text is judged by its hint and hint colour instead, against the lower bar
            // of 3; a view with neither words nor hint is never reported.
            boolean hint = text.getText().length() == 0;
            CharSequence words = hint ? text.getHint() : text.getText();
            double contrast = contrast(hint ? text.getCurrentHintTextColor() : text.getCurrentTextColor(), behind(text));
            // For example, grey 0x777777 on white measures about 4.48, which fails as text but
            // passes as a hint.
            if (words != null && words.length() > 0 && contrast < (hint ? 3 : 4.5)) {
                unreadable.append(words).append(String.format(" %.2f%n", contrast));
            }
        }
        // Recursion runs for every view; the cast is re-checked on each pass, so a view that is
        // not a group ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The nearest solid colour behind a view: a button image it is laid on, or its own or a parent's background. */
    private static int behind(View view) {
        // Text laid in a FrameLayout whose first child is an ImageView is judged against that
        // image's drawable when it is a solid colour, because the image, not any background, lies
        // under the text.
        if (view.getParent() instanceof FrameLayout && ((FrameLayout) view.getParent()).getChildAt(0) instanceof ImageView) {
            Integer button = solid(((ImageView) ((FrameLayout) view.getParent()).getChildAt(0)).getDrawable());
            if (button != null) {
                return button;
            }
        }
        // Otherwise climbs from the view itself through each parent that is a View, stopping at
        // the first opaque colour background; the walk ends where the parent is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Integer colour = solid(v.getBackground());
            if (colour != null) {
                return colour;
            }
        }
        // With no solid colour found, for example a gradient, a bitmap or any partly transparent
        // background, white is assumed.
        return Color.WHITE;
    }

    private static Integer solid(Drawable drawable) {
        // A state list is resolved to the drawable for the current state, so a pressed or disabled
        // colour is measured as it is shown.
        Drawable current = drawable instanceof StateListDrawable ? drawable.getCurrent() : drawable;
        // Only fully opaque ColorDrawables count; anything else returns null so behind keeps
        // climbing to what shows through.
        return current instanceof ColorDrawable && Color.alpha(((ColorDrawable) current).getColor()) == 255 ? ((ColorDrawable) current).getColor() : null;
    }

    /** WCAG contrast ratio of a colour, blended over the background by its alpha, with that background. */
    private static double contrast(int colour, int background) {
        // Alpha-blends the text colour over the background per channel: half-transparent black
        // over white gives 127.5 in each channel.
        float alpha = Color.alpha(colour) / 255f;
        double front = luminance(Color.red(colour) * alpha + Color.red(background) * (1 - alpha),
                Color.green(colour) * alpha + Color.green(background) * (1 - alpha),
                Color.blue(colour) * alpha + Color.blue(background) * (1 - alpha));
        double back = luminance(Color.red(background), Color.green(background), Color.blue(background));
        // The lighter luminance plus 0.05 over the darker plus 0.05, so black on white gives 1.05
        // / 0.05 = 21 and equal colours give 1.
        return (Math.max(front, back) + 0.05) / (Math.min(front, back) + 0.05);
    }

    private static double luminance(double red, double green, double blue) {
        // Weights the linearised channels, with green counting most.
        return 0.2126 * linear(red) + 0.7152 * linear(green) + 0.0722 * linear(blue);
    }

    private static double linear(double channel) {
        // Scales a 0 to 255 channel to 0 to 1 and undoes sRGB gamma: a straight line up to
        // 0.03928, a 2.4 power curve above it; 255 maps to 1 and 119 to about 0.185.
        double s = channel / 255;
        return s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4);
    }
}
