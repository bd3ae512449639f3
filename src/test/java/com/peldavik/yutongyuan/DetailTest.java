/*
 * Opens each detail screen with an `id` and, for some, a `zt` extra against the test server. The
 * screens are the public one, before, during, sold or closed, and unsold; all except the public
 * one are opened after `login()`. `detail()` waits until either a toast has appeared or the
 * carousel pager has an adapter, then clears recorded started activities. That way each later
 * `getNextStartedActivity` or `started` check sees only what the test's own clicks launched.
 * `fragmentId` and `pager` reach the `ViewPager` inside a screen's `CycleViewPager` fragment.
 */
package com.peldavik.yutongyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.peldavik.yutongyuan.Activity.PTActivity;
import com.peldavik.yutongyuan.Activity.WebActivity;
import com.peldavik.yutongyuan.Activity.XqActivity;
import com.peldavik.yutongyuan.Activity.XqChengJiao;
import com.peldavik.yutongyuan.Activity.XqLiuPai;
import com.peldavik.yutongyuan.Activity.XqZhong;
import com.peldavik.yutongyuan.Activity.YuYue;
import com.peldavik.yutongyuan.View.CycleView.CycleViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The detail screens, J14-J18, and the links of their pages (J20). */
public class DetailTest extends ServerTestBase {

    private static <T extends Activity> T detail(Class<T> type, String id, String zt) {
        T screen = start(type, new Intent().putExtra("id", id).putExtra("zt", zt));
        // The `||` short-circuits, so once any toast has shown, such as a server error, the pager
        // is not read.
        waitFor(() -> ShadowToast.shownToastCount() > 0 || pager(screen, fragmentId(type)).getAdapter() != null);
        shadowOf(screen).clearNextStartedActivities();
        return screen;
    }

    /**
     * Maps a screen class to the id of its carousel fragment. Any class not named, such as
     * `XqLiuPai`, falls through to the unsold screen's id.
     */
    private static int fragmentId(Class<?> type) {
        return type == PTActivity.class ? R.id.pt_ViewPager : type == XqActivity.class ? R.id.xq_ViewPager
                : type == XqZhong.class ? R.id.xq_zhong_ViewPager : type == XqChengJiao.class
                ? R.id.xq_chengjiao_ViewPager : R.id.xq_liupai_ViewPager;
    }

    private static ViewPager pager(Activity screen, int fragment) {
        CycleViewPager carousel = (CycleViewPager) screen.getFragmentManager().findFragmentById(fragment);
        // The carousel fragment's root view holds the pager as its first child; the casts fail if
        // that layout changes.
        return (ViewPager) ((ViewGroup) carousel.getView()).getChildAt(0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Item "99" does not exist: the server error shows as the timeout toast, and the phone button
     * then launches nothing because no number was loaded.
     */
    @Test
    public void publicDetailShowsTheItemAndBooksItsViewing() {
        PTActivity gone = start(PTActivity.class, new Intent().putExtra("id", "99"));
        waitFor(() -> "连接服务器超时".equals(ShadowToast.getTextOfLatestToast())); // no such item
        shadowOf(gone).clearNextStartedActivities();
        click(gone, R.id.pt_phone_but); // no number to dial
        assertNull(shadowOf(gone).getNextStartedActivity());

        PTActivity pt = detail(PTActivity.class, "1", null);
        // A volume key must not finish the screen.
        pt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(pt.isFinishing());
        assertEquals("梁溪区中山路12号住宅", text(pt, R.id.pt_name));
        assertEquals("120万元", text(pt, R.id.pt_qipaijia));
        assertEquals("150万元", text(pt, R.id.pt_pinggujia));
        assertEquals("2027-01-10 10:00", text(pt, R.id.pt_peldavik_time));
        assertEquals(4, pager(pt, R.id.pt_ViewPager).getAdapter().getCount());
        // The carousel holds four pages and starts on position 1, not 0.
        assertEquals(1, pager(pt, R.id.pt_ViewPager).getCurrentItem());

        TextView notice = pt.findViewById(R.id.pt_tishi);
        assertTrue(text(pt, R.id.pt_tishi).startsWith("1. 竞买人"));
        // Two taps on `pt_updown` show both notice states. The int sum wraps to `Integer.MIN_VALUE
        // + 5` on both sides, so this passes when the states are 6 and `Integer.MAX_VALUE` in
        // either order.
        click(pt, R.id.pt_updown);
        int first = notice.getMaxLines();
        click(pt, R.id.pt_updown);
        assertEquals(6 + Integer.MAX_VALUE, first + notice.getMaxLines());

        // The phone button opens the dialer with a `tel:` URI rather than calling directly.
        click(pt, R.id.pt_phone_but);
        Intent dial = shadowOf(pt).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0510-81234567", dial.getDataString());

        click(pt, R.id.pt_paiqi_but);
        Intent booking = started(pt, YuYue.class);
        assertEquals("1", booking.getStringExtra("id"));
        assertEquals("梁溪区中山路12号住宅", booking.getStringExtra("name"));

        // Item "6" is still being scheduled, so its booking button carries that label and launches
        // nothing.
        PTActivity scheduled = detail(PTActivity.class, "6", null);
        assertEquals("排期中", text(scheduled, R.id.pt_paiqi_but));
        click(scheduled, R.id.pt_paiqi_but);
        assertNull(shadowOf(scheduled).getNextStartedActivity());
    }

    @Test
    public void beforeAuctionDetail() {
        login();
        XqActivity xq = detail(XqActivity.class, "1", null);
        assertEquals("梁溪区中山路12号住宅", text(xq, R.id.xq_name));
        assertEquals("周平", text(xq, R.id.xq_kanyan_name));
        assertEquals("陈立", text(xq, R.id.xq_faguan));
        assertTrue(text(xq, R.id.xq_tishi).startsWith("1. 竞买人"));
        assertEquals(4, pager(xq, R.id.xq_ViewPager).getAdapter().getCount());
    }

    /**
     * The three lists of the during-auction screen are loaded separately. Waiting for three rows
     * in the call list covers the last one; the other two are then checked by adapter count.
     */
    @Test
    public void duringAuctionTablesRecordingsAndPicture() {
        login();
        XqZhong zhong = detail(XqZhong.class, "2", null);
        assertEquals("70万元", text(zhong, R.id.xq_zhong_baozheng));
        assertEquals("2027-01-20 10:00", text(zhong, R.id.xq_zhong_maitime));
        ListView keys = zhong.findViewById(R.id.xq_zhong_list1);
        ListView viewings = zhong.findViewById(R.id.xq_zhong_list2);
        ListView calls = zhong.findViewById(R.id.xq_zhong_list3);
        waitFor(() -> calls.getChildCount() == 3);
        assertEquals(3, keys.getAdapter().getCount());
        assertEquals(2, viewings.getAdapter().getCount());
        assertEquals("看样", ((TextView) keys.getChildAt(0).findViewById(R.id.item_text3)).getText().toString());
        assertEquals("个别看样", ((TextView) viewings.getChildAt(1).findViewById(R.id.item_text6)).getText().toString());

        String recording = server.base() + "audio/2a.mp3";
        // Robolectric's player needs media info registered for a data source before playback can
        // be prepared. This entry gives row 0's recording a 1000 ms length and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(1000, 0));
        calls.getChildAt(0).findViewById(R.id.item_bimg).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        waitFor(() -> text(player, R.id.spdialog_text).equals("正在播放录音"));
        player.findViewById(R.id.spdialog_close).performClick();
        assertFalse(player.isShowing());

        // Rows 1 and 2 are checked right after the click without a wait: a bad audio link and a
        // missing recording each give their own toast at once.
        calls.getChildAt(1).findViewById(R.id.item_bimg).performClick();
        assertEquals("音频连接错误", ShadowToast.getTextOfLatestToast());
        calls.getChildAt(2).findViewById(R.id.item_bimg).performClick();
        assertEquals("无语音音频", ShadowToast.getTextOfLatestToast());

        click(zhong, R.id.xq_zhong_tu);
        assertEquals(server.base() + "img/yykyxq2.png", started(zhong, WebActivity.class).getStringExtra("web"));
    }

    /**
     * Same as the `Activity` overload, for views inside a dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Covers sold item "3", closed item "4", and an unknown id that must leave the record button
     * doing nothing.
     */
    @Test
    public void soldAndClosedDetailsDocumentsExplanationsAndPayments() {
        login();
        XqChengJiao gone = start(XqChengJiao.class, new Intent().putExtra("id", "99").putExtra("zt", "已成交"));
        waitFor(() -> "连接服务器超时".equals(ShadowToast.getTextOfLatestToast())); // no such item
        shadowOf(gone).clearNextStartedActivities();
        click(gone, R.id.xq_chengjiao_chjs); // no record to open
        assertNull(shadowOf(gone).getNextStartedActivity());

        XqChengJiao sold = detail(XqChengJiao.class, "3", "已成交");
        assertEquals("16.5万元", text(sold, R.id.xq_chengjiao_cheng_jia));
        // Only the first auction's explanation background is shown for item 3.
        assertTrue(shown(sold.findViewById(R.id.xq_chengjiao_yi_bg)));
        assertFalse(shown(sold.findViewById(R.id.xq_chengjiao_er_bg)));

        click(sold, R.id.xq_chengjiao_chjs);
        assertEquals(server.base() + "img/doc3a.png", started(sold, WebActivity.class).getStringExtra("web"));
        // With no picture the `qt` button toasts. The `tzs` button does nothing at all: no toast,
        // since the count is unchanged, and no activity.
        click(sold, R.id.xq_chengjiao_qt);
        assertEquals("暂无图片", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        click(sold, R.id.xq_chengjiao_tzs);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(sold).getNextStartedActivity());

        click(sold, R.id.xq_chengjiao_yi_bg);
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertEquals("第一次拍卖无人报名，依法流拍。", text(explanation, R.id.mydialogs_message));
        explanation.findViewById(R.id.mydialogs_yes).performClick();
        assertFalse(explanation.isShowing());

        // Each payment row's image opens its own picture; row 1 is checked.
        ListView payments = sold.findViewById(R.id.xq_chengjiao_list2);
        waitFor(() -> payments.getChildCount() == 2);
        payments.getChildAt(1).findViewById(R.id.xq_item_img).performClick();
        assertEquals(server.base() + "img/pay3b.png", started(sold, WebActivity.class).getStringExtra("web"));

        // Counts Volley network dispatcher threads before opening item 4. An unchanged count after
        // its payment list loads shows its pictures did not start a further request queue.
        long dispatchers = volleyDispatchers();
        XqChengJiao closed = start(XqChengJiao.class, new Intent().putExtra("id", "4").putExtra("zt", "已结案"));
        ListView closedPayments = closed.findViewById(R.id.xq_chengjiao_list2);
        // `detail()` cannot be used here: item 4 has no carousel pictures, so the wait is on the
        // payment list instead.
        waitFor(() -> closedPayments.getAdapter() != null); // item 4 has no carousel pictures
        assertEquals(dispatchers, volleyDispatchers()); // its payment pictures share one request queue
        shadowOf(closed).clearNextStartedActivities();
        assertEquals("江阴某实业公司", text(closed, R.id.xq_chengjiao_cheng_pepole));
        assertEquals("820万元", text(closed, R.id.xq_chengjiao_cheng_jia));
        click(closed, R.id.xq_chengjiao_tzs);
        assertEquals(server.base() + "img/doc4c.png", started(closed, WebActivity.class).getStringExtra("web"));
        assertEquals(1, ((ListView) closed.findViewById(R.id.xq_chengjiao_list2)).getAdapter().getCount());
    }

    /**
     * Counts live threads that are Volley `NetworkDispatcher` instances.
     */
    private static long volleyDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    /**
     * The first and second auction buttons each open a dialog with that auction's explanation. The
     * status button opens none, so the latest dialog is still the second one.
     */
    @Test
    public void unsoldDetailExplanations() {
        login();
        XqLiuPai unsold = detail(XqLiuPai.class, "5", null);
        assertEquals("锡山区机器设备一批", text(unsold, R.id.xq_liupai_name));
        assertEquals("流拍", text(unsold, R.id.xq_liupai_mai_zt));
        click(unsold, R.id.xq_liupai_yi_but);
        assertEquals("第一次拍卖无人报名。", text(ShadowDialog.getLatestDialog(), R.id.mydialogs_message));
        click(unsold, R.id.xq_liupai_er_but);
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("第二次拍卖无人出价。", text(second, R.id.mydialogs_message));
        click(unsold, R.id.xq_liupai_mai_but);
        assertTrue(ShadowDialog.getLatestDialog() == second);
    }

    /**
     * The page client returns true for every link tried here, so the `WebView` loads none of them
     * itself. Only picture links start `WebActivity`; a page link or a `tel:` link launches
     * nothing.
     */
    @Test
    public void pageLinksToPicturesOpenTheViewer() {
        PTActivity pt = detail(PTActivity.class, "1", null);
        WebView page = pt.findViewById(R.id.pt_web);
        assertEquals(server.base() + "page/1.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.base() + "img/1a.png"));
        assertEquals(server.base() + "img/1a.png", started(pt, WebActivity.class).getStringExtra("web"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.base() + "page/2.html"));
        assertNull(shadowOf(pt).getNextStartedActivity());

        login();
        XqActivity xq = detail(XqActivity.class, "1", null);
        WebView body = xq.findViewById(R.id.xq_web);
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, server.base() + "img/1b.png"));
        assertEquals(server.base() + "img/1b.png", started(xq, WebActivity.class).getStringExtra("web"));
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "tel:123"));
        assertNull(shadowOf(xq).getNextStartedActivity());
    }
}
