package com.peldavik.yutongyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.peldavik.yutongyuan.Activity.FirstActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J1: the launcher of the manifest starts on the home screen, asking the set address. */
public class StartTest extends ServerTestBase {

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void launcherShowsHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = start(FirstActivity.class, launch);
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);

        TextView login = home.findViewById(R.id.first_name);
        assertEquals("法官登录", login.getText().toString());
        assertEquals(80, login.getHeight()); // the bar's 40dp row below the status bar, at xhdpi
        int[] categories = {R.id.bu0, R.id.bu1, R.id.bu2, R.id.bu3, R.id.bu4, R.id.bu5, R.id.bu6, R.id.bu7, R.id.bu8, R.id.bu9};
        for (int id : categories) {
            assertTrue(shown(home.findViewById(id)));
        }
        GridView newest = home.findViewById(R.id.first_xin);
        waitFor(() -> newest.getAdapter() != null);
        assertEquals(6, newest.getAdapter().getCount());
    }
}
