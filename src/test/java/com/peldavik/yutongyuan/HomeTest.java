/*
 * Opens the home screen against the test server and checks what it shows and where its buttons
 * lead. Covered are the newest and hottest grids, their status colours, search, category buttons,
 * tapped items, the fading title bar, leaving on a second back press and the login button. The
 * last two tests cover toasts when there is no network or when the server fails. `home()` waits
 * until both grids have rows, so grid children can be read by position.
 */
package com.peldavik.yutongyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldavik.yutongyuan.Activity.FirstActivity;
import com.peldavik.yutongyuan.Activity.LoginActivity;
import com.peldavik.yutongyuan.Activity.MainActivity;
import com.peldavik.yutongyuan.Activity.PTActivity;
import com.peldavik.yutongyuan.Activity.SecActivity;
import com.peldavik.yutongyuan.Bean.BiaoNews;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, J2-J8 and J21. */
public class HomeTest extends ServerTestBase {

    private static FirstActivity home() {
        FirstActivity home = start(FirstActivity.class, new Intent());
        GridView newest = home.findViewById(R.id.first_xin);
        GridView hottest = home.findViewById(R.id.first_huo);
        waitFor(() -> newest.getChildCount() > 0 && hottest.getChildCount() > 0);
        return home;
    }

    private static BiaoNews item(GridView grid, int position) {
        return (BiaoNews) grid.getAdapter().getItem(position);
    }

    /**
     * Reads the colour of a row's status label, which must be a `ColorDrawable` background.
     */
    private static int labelColour(GridView grid, int position) {
        return ((ColorDrawable) grid.getChildAt(position).findViewById(R.id.item_style).getBackground()).getColor();
    }

    @Test
    public void homeShowsNewestAndHottestWithStatusColours() {
        FirstActivity home = home();
        GridView newest = home.findViewById(R.id.first_xin);
        GridView hottest = home.findViewById(R.id.first_huo);
        assertEquals(6, newest.getAdapter().getCount());
        assertEquals("苏B67890小型客车", item(newest, 0).getSubject());
        assertEquals("梁溪区中山路12号住宅", item(hottest, 0).getSubject());
        TextView name = newest.getChildAt(0).findViewById(R.id.item_name);
        assertEquals("苏B67890小型客车", name.getText().toString());

        // Each status maps to its own colour resource: scheduled to `paiqi`, bookable to `yuyue`,
        // and ended to `myred`.
        Context context = home;
        assertEquals("排期中", item(newest, 0).getYyzt());
        assertEquals(context.getColor(R.color.paiqi), labelColour(newest, 0));
        assertEquals("可预约", item(newest, 1).getYyzt());
        assertEquals(context.getColor(R.color.yuyue), labelColour(newest, 1));
        assertEquals("已结束", item(hottest, 4).getYyzt());
        assertEquals(context.getColor(R.color.myred), labelColour(hottest, 4));
    }

    @Test
    public void searchOpensTheListWithItsResults() {
        FirstActivity home = home();
        // A query of two spaces counts as empty: it toasts and starts nothing.
        imeSearch(home, R.id.first_sousuo_edit, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The ampersand must reach the list screen's search field unchanged and yield the single
        // matching item.
        imeSearch(home, R.id.first_sousuo_edit, "设备&家具");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        MainActivity list = next(home, MainActivity.class);
        assertEquals("设备&家具", ((EditText) list.findViewById(R.id.main_sousuo_edit)).getText().toString());
        ListView results = list.findViewById(R.id.pullListView);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("锡山区办公设备&家具（第3号）", ((BiaoNews) results.getAdapter().getItem(0)).getSubject());
    }

    @Test
    public void categoriesAndHeadersOpenTheListByCategory() {
        FirstActivity home = home();
        // Button `bu` i sends `leibie` equal to i. The default of -1 makes a missing extra fail.
        int[] buttons = {R.id.bu0, R.id.bu1, R.id.bu2, R.id.bu3, R.id.bu4, R.id.bu5, R.id.bu6, R.id.bu7, R.id.bu8, R.id.bu9};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(i, shadowOf(home).getNextStartedActivity().getIntExtra("leibie", -1));
        }
        // Both section headers open the list with category 0.
        click(home, R.id.first_zuixin);
        assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("leibie", -1));
        click(home, R.id.first_zuihuo);
        assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("leibie", -1));

        // Category 3 opens a list whose type label and every item share that category's name.
        click(home, R.id.bu3);
        MainActivity list = next(home, MainActivity.class);
        assertEquals("资产", ((TextView) list.findViewById(R.id.leixing)).getText().toString());
        ListView items = list.findViewById(R.id.pullListView);
        waitFor(() -> items.getAdapter().getCount() > 0);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            assertEquals("资产", ((BiaoNews) items.getAdapter().getItem(i)).getStyle());
        }
    }

    @Test
    public void tappedItemOpensItsDetail() {
        FirstActivity home = home();
        GridView hottest = home.findViewById(R.id.first_huo);
        // Position 1 is passed with row id 0. The started detail carries the id of the item at
        // position 1, so the screen reads the position, not the row id.
        hottest.performItemClick(hottest.getChildAt(1), 1, 0);
        Intent detail = started(home, PTActivity.class);
        assertEquals(item(hottest, 1).getId(), detail.getStringExtra("id"));
    }

    /**
     * The bar's background alpha follows the scroll offset and stops at 255. At 0 it is 0, at 128
     * it is 128, and at 600 it is capped at 255.
     */
    @Test
    public void titleBarFadesInWithTheScroll() {
        FirstActivity home = home();
        View bar = home.findViewById(R.id.first_Top);
        assertEquals(0, bar.getBackground().getAlpha());
        home.findViewById(R.id.first_Scroll).scrollTo(0, 128);
        assertEquals(128, bar.getBackground().getAlpha());
        home.findViewById(R.id.first_Scroll).scrollTo(0, 600);
        assertEquals(255, bar.getBackground().getAlpha());
    }

    /**
     * The first back press only toasts; a second one finishes the screen.
     */
    @Test
    public void backTwiceLeavesTheApp() {
        FirstActivity home = home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    /**
     * Logged out, the name button opens login. After `login()` its text changes to the back-office
     * label and it opens `SecActivity`; the recorded launches from logging in are cleared first.
     */
    @Test
    public void judgeLoginTurnsTheButtonIntoTheBackOffice() {
        FirstActivity home = start(FirstActivity.class, new Intent());
        click(home, R.id.first_name);
        started(home, LoginActivity.class);

        FirstActivity loggedIn = login();
        TextView button = loggedIn.findViewById(R.id.first_name);
        waitFor(() -> button.getText().toString().equals("进入后台"));
        shadowOf(loggedIn).clearNextStartedActivities();
        button.performClick();
        started(loggedIn, SecActivity.class);
    }

    /**
     * With no active network, opening home gives exactly two toasts, one for each request the
     * screen starts, with the no-network text among them.
     */
    @Test
    public void noNetworkIsToldOnEachRequest() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start(FirstActivity.class, new Intent());
        waitFor(() -> ShadowToast.showedToast("网络未连接"));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void unreachableOrFailingServerIsToldAsTimeout() {
        // no server there, and a server that answers every request with 404
        for (String address : new String[]{"http://127.0.0.1:1/", server.base() + "gone/"}) {
            // The `yutongyuan.server` property redirects the app's requests. Toasts are reset so
            // the wait sees only this round's timeout, and the `finally` restores the test server
            // for later tests.
            System.setProperty("yutongyuan.server", address);
            try {
                ShadowToast.reset();
                start(FirstActivity.class, new Intent());
                waitFor(() -> "连接服务器超时".equals(ShadowToast.getTextOfLatestToast()));
            } finally {
                System.setProperty("yutongyuan.server", server.base());
            }
        }
    }
}
