/*
 * Drives the real screens under Robolectric against the server at server.base(). It logs in
 * through FirstActivity's login screen, then walks SecActivity's state tabs, search, paging, web
 * page and links. The checks look at list rows, toasts and started Intents. backOffice logs in and
 * waits for SecActivity's first adapter, so those tests start from a loaded first tab. One test
 * drives MListAdapter directly to check that a reused row view drops another item's picture.
 */
package com.peldavik.yutongyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.peldavik.yutongyuan.Activity.FirstActivity;
import com.peldavik.yutongyuan.Activity.LoginActivity;
import com.peldavik.yutongyuan.Activity.SecActivity;
import com.peldavik.yutongyuan.Activity.WebActivity;
import com.peldavik.yutongyuan.Activity.XqActivity;
import com.peldavik.yutongyuan.Activity.XqChengJiao;
import com.peldavik.yutongyuan.Activity.XqLiuPai;
import com.peldavik.yutongyuan.Activity.XqZhong;
import com.peldavik.yutongyuan.Adapter.MListAdapter;
import com.peldavik.yutongyuan.Bean.PaiMBiao;
import com.peldavik.yutongyuan.Service.PService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The judges' side: the login (J8), the back office (J12, J13) and its page's links (J20). */
public class BackOfficeTest extends ServerTestBase {

    @Test
    public void loginChecksItsFieldsAndKeepsTheTicket() {
        LoginActivity login = loginScreen(start(FirstActivity.class, new Intent()));
        type(login, R.id.login_name, "zhangsan");
        click(login, R.id.login_b);
        // With only the name filled in, the click is refused at once with a toast.
        assertEquals("请输入登录信息", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_password, "wrong");
        click(login, R.id.login_b);
        // The wrong password is answered asynchronously, so the test waits for the error toast. It
        // then checks that the screen stayed open and started nothing.
        waitFor(() -> "法院、用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((Spinner) login.findViewById(R.id.login_fayuan)).setSelection(2);
        // The spinner selection is delivered through the main looper, so idling the looper applies
        // it before the fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.login_name, "lisi");
        type(login, R.id.login_password, "zy&2026");
        click(login, R.id.login_b);
        waitFor(login::isFinishing);
        assertFalse(PService.Head.isEmpty());
        // The ticket in PService.Head must match what was saved under "header", and the stats
        // address saved under "url" must point at the test server.
        assertEquals(PService.Head, Method.getObject("header", login));
        assertEquals(server.base() + "stats.html", Method.getObject("url", login));
        started(login, SecActivity.class);
    }

    private SecActivity backOffice() {
        login();
        SecActivity sec = start(SecActivity.class, new Intent());
        ListView list = sec.findViewById(R.id.pullListViews);
        waitFor(() -> list.getAdapter() != null);
        return sec;
    }

    private static PaiMBiao row(ListView list, int position) {
        return (PaiMBiao) list.getAdapter().getItem(position);
    }

    @Test
    public void stateTabsSearchAndPaging() {
        SecActivity sec = backOffice();
        ListView list = sec.findViewById(R.id.pullListViews);
        // Paging later adds 4 rows to reach 24, so these 20 rows are one full page.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("拍卖前", row(list, 0).getZt());

        int[] tabs = {R.id.sec_zhong, R.id.sec_chengjiao, R.id.sec_jiean, R.id.sec_liupai};
        String[] subjects = {"滨湖区太湖大道88号商铺", "苏B12345小型轿车", "江阴市澄江街道工业用地", "锡山区机器设备一批"};
        for (int i = 0; i < tabs.length; i++) {
            int tab = tabs[i];
            // Each other tab reloads the list to exactly one row, identified by its subject.
            reload(list, () -> click(sec, tab));
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(subjects[i], row(list, 0).getSubject());
        }

        reload(list, () -> click(sec, R.id.sec_qian));
        assertEquals(20, list.getAdapter().getCount());
        // A search sent from the keyboard's action key narrows the list to 3 rows; only the last
        // row's subject is checked.
        reload(list, () -> imeSearch(sec, R.id.sec_sousuo_edit, "车辆"));
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(row(list, 2).getSubject().contains("车辆"));

        reload(list, () -> click(sec, R.id.sec_qian));
        scrollToEnd(list);
        drag(sec.findViewById(R.id.pullToRefreshLayouts), 300, 50);
        // Scrolling to the end and dragging up from y 300 to 50 loads the next page, growing the
        // list from 20 to 24 rows.
        waitFor(() -> list.getAdapter().getCount() == 24);
        reload(list, () -> click(sec, R.id.sec_qian));
        scrollToEnd(list);
        drag(sec.findViewById(R.id.pullToRefreshLayouts), 300, 50);
        // Reaching 24 again after reselecting the tab shows that reselecting starts the paging
        // over.
        waitFor(() -> list.getAdapter().getCount() == 24);
        list.setSelection(0);
        waitFor(() -> !list.canScrollVertically(-1));
        drag(sec.findViewById(R.id.pullToRefreshLayouts), 50, 350);
        // The list must be at its top first, so the downward drag acts as a refresh and brings the
        // list back to 20 rows.
        waitFor(() -> list.getAdapter().getCount() == 20);

        click(sec, R.id.sec_fenxi);
        WebView web = sec.findViewById(R.id.sec_web);
        assertTrue(shown(web));
        assertFalse(shown(sec.findViewById(R.id.sec_sousuo_ch)));
        // sec_fenxi hides the search bar and shows the WebView on the saved stats address;
        // sec_shouye swaps them back.
        assertEquals(server.base() + "stats.html", shadowOf(web).getLastLoadedUrl());
        click(sec, R.id.sec_shouye);
        assertFalse(shown(web));
        assertTrue(shown(sec.findViewById(R.id.sec_sousuo_ch)));

        click(sec, R.id.sec_back);
        assertTrue(sec.isFinishing());
    }

    private static PaiMBiao item(String zt, String cover) {
        PaiMBiao item = new PaiMBiao();
        item.setZt(zt);
        item.setCoverpath(cover);
        return item;
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnItem() throws Exception {
        MListAdapter adapter = new MListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                item("拍卖前", lateCover()), item("拍卖中", server.base() + "img/cover2.png"), item("已成交", "null")));
        // Row 0 uses lateCover()'s address. The same view is then reused for row 2, whose "null"
        // cover must leave icon_stub showing. Constant states are compared because each
        // getDrawable call returns a new object.
        View row = lateCoverIsDropped(adapter, R.id.item_imgs);
        assertTrue(shown(row.findViewById(R.id.item_pays)));
        adapter.getView(2, row, null);
        assertSame(row.getContext().getDrawable(R.mipmap.icon_stub).getConstantState(),
                ((ImageView) row.findViewById(R.id.item_imgs)).getDrawable().getConstantState());
    }

    @Test
    public void eachStateOpensItsDetailScreen() {
        SecActivity sec = backOffice();
        ListView list = sec.findViewById(R.id.pullListViews);
        int[] tabs = {R.id.sec_qian, R.id.sec_zhong, R.id.sec_chengjiao, R.id.sec_jiean, R.id.sec_liupai};
        Class<?>[] screens = {XqActivity.class, XqZhong.class, XqChengJiao.class, XqChengJiao.class, XqLiuPai.class};
        // 已成交 and 已结案 share XqChengJiao, and only these two pass a "zt" extra; the other screens
        // must get none.
        String[] zt = {null, null, "已成交", "已结案", null};
        for (int i = 0; i < tabs.length; i++) {
            int tab = tabs[i];
            reload(list, () -> click(sec, tab));
            list.performItemClick(null, 0, 0);
            Intent detail = started(sec, screens[i]);
            assertEquals(row(list, 0).getId(), detail.getStringExtra("id"));
            assertEquals(zt[i], detail.getStringExtra("zt"));
        }
    }

    @Test
    public void pageLinksOpenPicturesAndVideos() {
        SecActivity sec = backOffice();
        WebView web = sec.findViewById(R.id.sec_web);
        // The page's WebViewClient takes over links. A .jpg address opens WebActivity with the
        // address in "web". An .mp4 address becomes an ACTION_VIEW Intent with type video/mp4 for
        // another app to play.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.base() + "img/chart.jpg"));
        Intent picture = started(sec, WebActivity.class);
        assertEquals(server.base() + "img/chart.jpg", picture.getStringExtra("web"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.base() + "video/1.mp4"));
        Intent video = shadowOf(sec).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(server.base() + "video/1.mp4", video.getDataString());
        assertEquals("video/mp4", video.getType());
    }
}
