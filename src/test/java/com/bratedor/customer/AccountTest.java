package com.bratedor.customer;

import com.bratedor.customer.activity.ActStartup;
import com.bratedor.customer.activity.bratedor.ActBratedor;

import org.junit.Test;

import static com.bratedor.customer.StartApp.visibleText;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    @Test
    public void launchShowsSignUpWithoutSavedCredentials() {
        ActStartup startup = open(ActStartup.class);
        String screen = visibleText(startup.findViewById(R.id.frame_startup));
        assertTrue(screen, screen.contains("First name") && screen.contains("Terms of Use"));
    }

    @Test
    public void launchWithSavedCredentialsGoesToBratedor() {
        signedIn();
        open(ActStartup.class);
        openStarted(ActBratedor.class);
    }
}
