package com.elvetec.appstore.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.app.util.HawkConfig;
import com.elvetec.appstore.R;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import testsupport.StoreStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    SharedPreferences userPrefs;

    @After
    public void settle() throws Exception {
        StoreStub.settle();
    }

    @Before
    public void server() throws Exception {
        StoreStub.start();
        userPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    SimpleLoginActivity loginThroughDialog(String account, String password, boolean remember) {
        SimpleLoginActivity activity = Robolectric.setupActivity(SimpleLoginActivity.class);
        activity.findViewById(R.id.loginButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_username)).setText(account);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        if (remember) {
            dialog.findViewById(R.id.cb_remember).performClick();
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return activity;
    }

    @Test
    public void rightAccountOpensStoreAndNextStartLogsInBySelf() throws Exception {
        SimpleLoginActivity activity = loginThroughDialog("test", "123456", true);
        StoreStub.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleEnhancedAppListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(userPrefs.getBoolean("isLoggedIn", false));
        assertEquals("test", userPrefs.getString("username", null));
        assertNotNull(userPrefs.getString("token", null));

        userPrefs.edit().clear().apply();
        SimpleLoginActivity again = Robolectric.setupActivity(SimpleLoginActivity.class);
        StoreStub.waitFor(again::isFinishing);
        assertTrue(userPrefs.getBoolean("isLoggedIn", false));
    }

    @Test
    public void refusedAndFailedLoginsShowTheFormAgain() throws Exception {
        SimpleLoginActivity refused = loginThroughDialog("test", "wrong", true);
        StoreStub.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertFalse(refused.prefs.contains("saved_password"));
        assertNotNull(refused.findViewById(R.id.loginButton));
        assertFalse(userPrefs.getBoolean("isLoggedIn", false));

        HawkConfig.CONFIG.www = "http://127.0.0.1:1";
        SimpleLoginActivity offline = loginThroughDialog("test", "123456", true);
        StoreStub.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(offline.isFinishing());
        assertNotNull(offline.findViewById(R.id.exitButton));

        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", x -> {
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        empty.start();
        try {
            HawkConfig.CONFIG.www = "http://127.0.0.1:" + empty.getAddress().getPort();
            SimpleLoginActivity badReply = loginThroughDialog("test", "123456", true);
            StoreStub.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(badReply.isFinishing());
            assertFalse(badReply.prefs.contains("saved_password"));
            assertFalse(userPrefs.getBoolean("isLoggedIn", false));
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void loginWithoutRememberKeepsNoPassword() throws Exception {
        SimpleLoginActivity activity = loginThroughDialog("test", "123456", false);
        StoreStub.waitFor(activity::isFinishing);
        assertTrue(userPrefs.getBoolean("isLoggedIn", false));
        assertFalse(activity.prefs.contains("saved_password"));
    }

    @Test
    public void exitGoesHome() {
        SimpleLoginActivity activity = Robolectric.setupActivity(SimpleLoginActivity.class);
        activity.findViewById(R.id.exitButton).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
