/*
 * Drives ActStartup's sign-up form and verification page under Robolectric. Results are checked on
 * screen, in toasts, in saved preferences and in the request bodies the server recorded.
 * fillSignUp and enterCode type into the fields and press submit. open, waitFor, server and the
 * other helpers are inherited from AppTest.
 */
package com.bratedor.customer;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedor.customer.activity.ActInformation;
import com.bratedor.customer.activity.ActMain;
import com.bratedor.customer.activity.ActStartup;
import com.bratedor.customer.activity.bratedor.ActBratedor;
import com.bratedor.customer.fragment.startup.FragmentVerify;
import com.bratedor.customer.helpers.XmlHelper;
import com.bratedor.customer.socket.MarketInfoThread;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.bratedor.customer.StartApp.visibleText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Launch, sign-up, area code, terms and privacy, verification, logging out on 403. */
public class AccountTest extends AppTest {

    private int emails;

    @Test
    public void launchShowsSignUpWithoutSavedCredentials() {
        ActStartup startup = open(ActStartup.class);
        // Only the frame_startup subtree is read. Both a field label and the terms link must
        // appear in it.
        String screen = visibleText(startup.findViewById(R.id.frame_startup));
        assertTrue(screen, screen.contains("First name") && screen.contains("Terms of Use"));
    }

    @Test
    public void launchWithSavedCredentialsGoesToBratedor() {
        // signedIn runs before open so that credentials are already saved when the launcher
        // starts.
        signedIn();
        open(ActStartup.class);
        openStarted(ActBratedor.class);
    }

    @Test
    public void signUpThenRightCodeOpensBratedorWithCredentialsSaved() {
        ActStartup startup = open(ActStartup.class);
        // A phone unique to each run: nanoTime modulo 10,000,000 adds up to seven digits. For
        // example, 123456789012 gives 6789012, making 08136789012.
        String phone = "0813" + System.nanoTime() % 10000000;
        String email = "budi+" + phone + "@mail.example";
        fillSignUp(startup, "Budi", "Hartono", phone, email);
        FragmentVerify verify = waitForVerify(startup);
        assertEquals(phone, ((TextView) startup.findViewById(R.id.field_phone)).getText().toString());
        // Looks at the newest register body, the last one received, so requests from earlier tests
        // don't affect the check.
        assertTrue(server.received("register").get(server.received("register").size() - 1).contains("<firstName>Budi</firstName>"));

        // The code is split three and three across the two fields, e.g. 482913 becomes 482 and
        // 913.
        String code = server.code(phone);
        enterCode(startup, code.substring(0, 3), code.substring(3));
        // The launcher must be finishing before the started ActBratedor is looked for.
        waitFor("ActBratedor", () -> startup.isFinishing());
        openStarted(ActBratedor.class);
        // The profile arrives asynchronously, so the email is polled rather than read once.
        waitFor("profile with the email as typed", () -> email.equals(MarketInfoThread.getMarketInfoThread().getEmail()));
        // The verification code itself is expected as the saved password, with the phone saved as
        // the username.
        assertEquals(code, app().getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE).getString("BRATEDOR_PASSWORD", null));
        assertEquals(phone, app().getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE).getString("BRATEDOR_USERNAME", null));
    }

    @Test
    public void eachSignUpSendsItsOwnPassword() {
        // Two sign-ups, each with a fresh launcher and phone, so that two register bodies can be
        // compared.
        for (int i = 0; i < 2; i++) {
            ActStartup startup = open(ActStartup.class);
            String phone = "0818" + System.nanoTime() % 10000000;
            fillSignUp(startup, "Rina", "Wati", phone, "rina" + phone + "@mail.example");
            waitForVerify(startup);
        }
        List<String> sent = server.received("register");
        assertNotEquals(XmlHelper.extractXml(sent.get(0), "password"), XmlHelper.extractXml(sent.get(1), "password"));
    }

    @Test
    public void wrongOrShortCodeIsRefused() {
        ActStartup startup = open(ActStartup.class);
        String phone = "0814" + System.nanoTime() % 10000000;
        fillSignUp(startup, "Sari", "Dewi", phone, "sari" + phone + "@mail.example");
        waitForVerify(startup);

        // Five digits, one short of six, should bring up the incomplete-code toast.
        enterCode(startup, "12", "345");
        waitFor("short code toast", () -> "Please complete your first digit code".equals(ShadowToast.getTextOfLatestToast()));

        // Picks a code that cannot match: 000000, or 111111 if the real code happens to be 000000.
        String wrong = server.code(phone).equals("000000") ? "111111" : "000000";
        enterCode(startup, wrong.substring(0, 3), wrong.substring(3));
        waitFor("wrong code toast", () -> "Verification Code not Valid.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!startup.isFinishing());
    }

    @Test
    public void signUpChecksEachFieldInTurn() {
        ActStartup startup = open(ActStartup.class);
        // The register count before any attempt. It must be unchanged at the end, showing that no
        // invalid form was sent.
        int registers = server.received("register").size();
        EditText first = startup.findViewById(R.id.field_first_name);
        // Each call breaks one field and keeps the others valid, so only that field's check fails.
        fillSignUp(startup, "", "Hartono", "0812345678", "a@mail.example");
        assertEquals("Please enter your first name", first.getError().toString());
        // "Bu" is not empty yet is refused, so a first name needs at least three characters, while
        // "Budi" passes.
        fillSignUp(startup, "Bu", "Hartono", "0812345678", "a@mail.example");
        assertEquals("Please enter a valid Name", first.getError().toString());
        fillSignUp(startup, "Budi", "", "0812345678", "a@mail.example");
        assertEquals("Please enter your last name", error(startup, R.id.field_last_name));
        fillSignUp(startup, "Budi", "Hartono", "", "a@mail.example");
        assertEquals("Please enter your phone number", error(startup, R.id.field_phone));
        // The five-digit 08123 is refused, while the ten-digit 0812345678 passes the same check.
        fillSignUp(startup, "Budi", "Hartono", "08123", "a@mail.example");
        assertEquals("Please enter a valid phone number", error(startup, R.id.field_phone));
        fillSignUp(startup, "Budi", "Hartono", "0812345678", "");
        assertEquals("Please enter your email", error(startup, R.id.field_email));
        fillSignUp(startup, "Budi", "Hartono", "0812345678", "budi@mail");
        assertEquals("Please enter a valid Email.", error(startup, R.id.field_email));
        waitFor("idle", () -> true);
        assertEquals(registers, server.received("register").size());
    }

    @Test
    public void emailOfAnotherPhoneIsRefusedWithTheServersMessage() {
        ActStartup startup = open(ActStartup.class);
        // A per-run unique email, first registered under a different phone. Signing up with it
        // under a new phone must be refused.
        String taken = "taken" + System.nanoTime() + "@mail.example";
        server.addAccount("0815" + System.nanoTime() % 10000000, "Ms", "Rina", "Putri", taken);
        fillSignUp(startup, "Budi", "Hartono", "0816" + System.nanoTime() % 10000000, taken);
        waitFor("refusal toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already registered"));
        assertTrue(startup.getSupportFragmentManager().findFragmentById(R.id.frame_startup) instanceof com.bratedor.customer.fragment.startup.FragmentSignIn);
    }

    @Test
    public void connectionErrorIsToasted() {
        ActStartup startup = open(ActStartup.class);
        // Stopping the server before submitting makes the register request fail.
        server.stop();
        fillSignUp(startup, "Budi", "Hartono", "0817" + System.nanoTime() % 10000000, "b" + System.nanoTime() + "@mail.example");
        waitFor("error toast", () -> "Connection Error. Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void areaCodeDialogFillsTheField() {
        ActStartup startup = open(ActStartup.class);
        startup.findViewById(R.id.field_area_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView codes = dialog.findViewById(R.id.lv_area_code);
        // The code list fills asynchronously, so the test waits for rows before clicking the first
        // one.
        waitFor("codes", () -> codes.getChildCount() > 0);
        codes.performItemClick(codes.getChildAt(0), 0, 0);
        assertEquals("+62", ((EditText) startup.findViewById(R.id.field_area_code)).getText().toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirTexts() {
        ActStartup startup = open(ActStartup.class);
        startup.findViewById(R.id.btn_term).performClick();
        // Each link starts its own ActInformation. The privacy check reads the newly started
        // screen, not the terms one.
        ActInformation terms = (ActInformation) openStarted(ActInformation.class);
        assertEquals("Terms", ((TextView) terms.findViewById(R.id.txt_info)).getText().toString());
        assertEquals("TERMS OF USE", terms.getSupportActionBar().getTitle().toString());

        startup.findViewById(R.id.btn_privacy).performClick();
        ActInformation privacy = (ActInformation) openStarted(ActInformation.class);
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.txt_info)).getText().toString());
        assertEquals("PRIVACY POLICY", privacy.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void forbiddenAnswerLogsOutOfBratedorAndMain() {
        // Each pass signs in again, because the previous pass cleared the saved username.
        for (Class<? extends android.app.Activity> screen : new Class[]{ActBratedor.class, ActMain.class}) {
            signedIn();
            // The wrong password is set after signedIn, so the screen's first request is refused
            // as forbidden.
            MarketInfoThread.getMarketInfoThread().setPassword("wrong");
            open(screen);
            waitFor("sign-in screen", () -> isNextStarted(ActStartup.class));
            assertNull(app().getSharedPreferences("BRATEDOR_PREFS", Context.MODE_PRIVATE).getString("BRATEDOR_USERNAME", null));
            openStarted(ActStartup.class);
        }
    }

    /**
     * Returns the field's error as text, or null if it has none, so assertEquals can compare it
     * directly.
     */
    private static String error(ActStartup startup, int field) {
        CharSequence error = ((EditText) startup.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * All four fields are set on each call, even unchanged ones, so validation always sees the
     * whole new form.
     */
    private static void fillSignUp(ActStartup startup, String first, String last, String phone, String email) {
        ((EditText) startup.findViewById(R.id.field_first_name)).setText(first);
        ((EditText) startup.findViewById(R.id.field_last_name)).setText(last);
        ((EditText) startup.findViewById(R.id.field_phone)).setText(phone);
        ((EditText) startup.findViewById(R.id.field_email)).setText(email);
        startup.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Waits until the verify page has replaced the sign-up form in frame_startup, then returns it.
     */
    private static FragmentVerify waitForVerify(ActStartup startup) {
        waitFor("verify page", () -> startup.getSupportFragmentManager().findFragmentById(R.id.frame_startup) instanceof FragmentVerify);
        Fragment page = startup.getSupportFragmentManager().findFragmentById(R.id.frame_startup);
        return (FragmentVerify) page;
    }

    /**
     * Presses btn_submit, the same id the sign-up form uses. This must therefore run only after
     * the verify page is showing.
     */
    private static void enterCode(ActStartup startup, String one, String two) {
        ((EditText) startup.findViewById(R.id.field_one)).setText(one);
        ((EditText) startup.findViewById(R.id.field_two)).setText(two);
        startup.findViewById(R.id.btn_submit).performClick();
    }
}
