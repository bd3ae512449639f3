/*
 * Opens the list screen for a category through the `leibie` extra and checks filter sheets, status
 * toggles, search, pull-to-refresh, recycled rows and item taps against the test server. `open()`
 * sets the shared `screen` and `list` fields that every helper reads, so it must run first in each
 * test. Each action that changes the results runs inside `reload(list, …)`, so the next check sees
 * the new results.
 */
package com.peldavik.yutongyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldavik.yutongyuan.Activity.MainActivity;
import com.peldavik.yutongyuan.Activity.PTActivity;
import com.peldavik.yutongyuan.Adapter.BiaoAdpter;
import com.peldavik.yutongyuan.Adapter.GridAdapter;
import com.peldavik.yutongyuan.Bean.BiaoNews;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.Predicate;

/** The list screen's jobs, J9-J11. */
public class ListScreenTest extends ServerTestBase {

    private MainActivity screen;
    private ListView list;

    private void open(int leibie) {
        screen = start(MainActivity.class, new Intent().putExtra("leibie", leibie));
        list = screen.findViewById(R.id.pullListView);
        // Waits until the first page holds at least one item.
        waitFor(() -> list.getAdapter().getCount() > 0);
    }

    private BiaoNews item(int position) {
        return (BiaoNews) list.getAdapter().getItem(position);
    }

    /**
     * Checks the exact count, then that each item meets `rule`. The item's subject is the failure
     * message.
     */
    private void assertAll(int count, Predicate<BiaoNews> rule) {
        assertEquals(count, list.getAdapter().getCount());
        for (int i = 0; i < count; i++) {
            assertTrue(item(i).getSubject(), rule.test(item(i)));
        }
    }

    private String label(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the filter's sheet and taps its option at position. */
    private void choose(int filter, int position) {
        // The sheet must close after the tap. Position 0 is the no-limit option.
        reload(list, () -> {
            click(screen, filter);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            GridView options = sheet.findViewById(R.id.dia_grid);
            // The tap passes no view, so the sheet acts on position alone.
            options.performItemClick(null, position, position);
            assertFalse(sheet.isShowing());
        });
    }

    @Test
    public void firstLoadIsScheduledItemsOfTheCategory() {
        open(1);
        assertEquals("房产", label(R.id.leixing));
        assertAll(3, item -> item.getYyzt().equals("排期中") && item.getStyle().equals("房产"));
    }

    @Test
    public void eachFilterSheetFiltersAndNoLimitPutsThePlaceholderBack() {
        open(0);
        assertEquals("类型", label(R.id.leixing));
        choose(R.id.leixing, 2);
        assertEquals("机动车", label(R.id.leixing));
        assertAll(4, item -> item.getStyle().equals("机动车") && item.getYyzt().equals("排期中"));
        choose(R.id.leixing, 0);
        assertEquals("类型", label(R.id.leixing));

        // The region and court filters both match on `getMessage`, the item's district. Court
        // option 3 yields items of one district.
        choose(R.id.quyu, 4);
        assertEquals("新吴区", label(R.id.quyu));
        assertAll(3, item -> item.getMessage().equals("新吴区"));
        choose(R.id.quyu, 0);
        assertEquals("区域", label(R.id.quyu));

        choose(R.id.fayuan, 3);
        assertEquals("惠山法院", label(R.id.fayuan));
        assertAll(4, item -> item.getMessage().equals("惠山区"));
        choose(R.id.fayuan, 0);
        assertEquals("法院", label(R.id.fayuan));

        // The 50-100 range matches exactly the three items whose starting price is 75.
        choose(R.id.jiage, 3);
        assertEquals("50-100万", label(R.id.jiage));
        assertAll(3, item -> item.getPaceindex().equals("起拍价 75万"));
        choose(R.id.jiage, 0);
        assertEquals("价格", label(R.id.jiage));
        assertEquals(20, list.getAdapter().getCount());
    }

    @Test
    public void statusTogglesAndSearch() {
        open(0);
        // The bookable and ended toggles each narrow the list to their own status. Tapping ended
        // again turns it off, giving 20 items of mixed status. The scheduled toggle then gives 20
        // scheduled items.
        reload(list, () -> click(screen, R.id.yuyue));
        assertAll(2, item -> item.getYyzt().equals("可预约"));
        reload(list, () -> click(screen, R.id.end));
        assertAll(3, item -> item.getYyzt().equals("已结束"));
        reload(list, () -> click(screen, R.id.end));
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("排期中可预约", item(0).getYyzt() + item(1).getYyzt());
        reload(list, () -> click(screen, R.id.paiqi));
        assertAll(20, item -> item.getYyzt().equals("排期中"));

        // The search keeps the scheduled status in force: the three results must both contain the
        // query and be scheduled.
        reload(list, () -> imeSearch(screen, R.id.main_sousuo_edit, "车辆"));
        assertAll(3, item -> item.getSubject().contains("车辆") && item.getYyzt().equals("排期中"));

        click(screen, R.id.main_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pullingReloadsOrAppendsBehindTheLoadingDialog() {
        open(0);
        assertEquals(20, list.getAdapter().getCount());
        scrollToEnd(list);
        drag(screen.findViewById(R.id.pullToRefreshLayout), 300, 50);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof MyProgressDialog && loading.isShowing());
        waitFor(() -> list.getAdapter().getCount() == 23 && !loading.isShowing());
        assertEquals("排期中", item(22).getYyzt());
        waitFor(() -> !list.isLayoutRequested());
        assertTrue(list.getFirstVisiblePosition() > 0); // still where the pull was

        list.setSelection(0);
        waitFor(() -> !list.canScrollVertically(-1));
        drag(screen.findViewById(R.id.pullToRefreshLayout), 50, 350);
        Dialog reloading = ShadowDialog.getLatestDialog();
        assertTrue(reloading != loading && reloading.isShowing());
        waitFor(() -> list.getAdapter().getCount() == 20 && !reloading.isShowing());
    }

    @Test
    public void aRecycledRowOrOptionShowsOnlyItsOwn() throws Exception {
        // `late` is given a cover from `lateCover()` and `own` a real one. `lateCoverIsDropped`
        // checks this pair on the `items_imgs` view.
        BiaoNews late = new BiaoNews();
        late.setCoverpath(lateCover());
        BiaoNews own = new BiaoNews();
        own.setCoverpath(server.base() + "img/cover1.png");
        lateCoverIsDropped(new BiaoAdpter(RuntimeEnvironment.getApplication(), null, Arrays.asList(late, own)), R.id.items_imgs);

        // Option 0 is selected, so it alone gets a background. Reusing its view for option 1 must
        // clear that background.
        GridAdapter options = new GridAdapter(RuntimeEnvironment.getApplication(), null, Arrays.asList("不限", "房产"), 0);
        View option = options.getView(0, null, null);
        assertNotNull(option.getBackground());
        options.getView(1, option, null);
        assertNull(option.getBackground());
    }

    @Test
    public void listItemOpensItsDetail() {
        open(0);
        // Position 3 with row id 0: the detail opened is that of the item at position 3.
        list.performItemClick(null, 3, 0);
        Intent detail = started(screen, PTActivity.class);
        assertEquals(item(3).getId(), detail.getStringExtra("id"));
    }
}
