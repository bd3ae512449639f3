package com.peldavik.yutongyuan;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.peldavik.yutongyuan.Activity.FirstActivity;
import com.peldavik.yutongyuan.Activity.LoginActivity;
import com.peldavik.yutongyuan.Service.PService;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.AuctionServer;

/**
 * Runs the app against the server stand-in, started on a free port of 127.0.0.1 and named by the
 * app's address setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static AuctionServer server;
    private static HttpServer late;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AuctionServer(0);
        System.setProperty("yutongyuan.server", server.base());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
        if (late != null) {
            late.stop(0);
        }
    }

    /** The address of a cover that answers half a second late, with no picture. */
    protected static String lateCover() throws IOException {
        late = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        late.createContext("/", exchange -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        late.start();
        return "http://127.0.0.1:" + late.getAddress().getPort() + "/late.png";
    }

    /**
     * Binds one row to item 0, whose cover comes late, then to item 1: once item 0's cover has
     * come, the row still shows item 1's. Returns the row.
     */
    protected static View lateCoverIsDropped(BaseAdapter adapter, int coverId) throws InterruptedException {
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        ImageView cover = row.findViewById(coverId);
        Drawable stub = cover.getDrawable();
        waitFor(() -> cover.getDrawable() != stub);
        Drawable own = cover.getDrawable();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(own, cover.getDrawable());
        return row;
    }

    @Before
    public void noTicket() {
        PService.Head = "";
    }

    /** Runs the main looper until the condition holds (answers come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The intent of the activity that from started next, which must be a type. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return intent;
    }

    /** The activity that from started next, built from its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types into the search field, as the user would with it focused, and presses IME search. */
    protected static void imeSearch(Activity activity, int id, String text) {
        EditText search = activity.findViewById(id);
        search.requestFocus();
        shadowOf(activity).setCurrentFocus(search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The login screen that home's 法官登录 opens. */
    protected static LoginActivity loginScreen(FirstActivity home) {
        click(home, R.id.first_name);
        return next(home, LoginActivity.class);
    }

    /** Home, then 法官登录, then a judge's login, as the app joins them; returns the home screen. */
    protected static FirstActivity login() {
        FirstActivity home = start(FirstActivity.class, new Intent());
        LoginActivity login = loginScreen(home);
        type(login, R.id.login_name, "zhangsan");
        type(login, R.id.login_password, "hs2026");
        click(login, R.id.login_b);
        waitFor(() -> !PService.Head.isEmpty());
        return home;
    }

    /** Runs action, which sets a new adapter on list at once, and waits for the answer's adapter. */
    protected static void reload(ListView list, Runnable action) {
        action.run();
        Object sent = list.getAdapter();
        waitFor(() -> list.getAdapter() != sent);
    }

    /** Shows list's last row at its bottom, again while covers that arrive make rows taller. */
    protected static void scrollToEnd(ListView list) {
        waitFor(() -> {
            list.scrollListBy(list.getHeight());
            return !list.canScrollVertically(1);
        });
    }

    /** A finger that moves from fromY to toY on view and lifts. */
    protected static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
