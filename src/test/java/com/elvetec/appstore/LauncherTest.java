package com.elvetec.appstore;

import android.content.Intent;

import com.elvetec.appstore.ui.SimpleLoginActivity;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherWithoutLoginEndsOnLoginForm() {
        SimpleEnhancedAppListActivity store = Robolectric.setupActivity(SimpleEnhancedAppListActivity.class);
        assertTrue(store.isFinishing());
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(SimpleLoginActivity.class.getName(), next.getComponent().getClassName());
        SimpleLoginActivity login = Robolectric.buildActivity(SimpleLoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.loginButton));
        assertNotNull(login.findViewById(R.id.exitButton));
    }
}
