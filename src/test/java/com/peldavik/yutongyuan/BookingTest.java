/*
 * Drives the booking screen through Robolectric against the test server held in `server`.
 * `booking()` opens the screen for item "1" with its name and waits for three explanation rows.
 * After that, each step fills the three text fields, taps rows in the time and explanation lists
 * and presses the book button. The step passes when the expected message is the latest toast. The
 * first test walks the checks in the order the screen reports them and then reads the booking the
 * server kept; the second books one time slot from two screens at once.
 */
package com.peldavik.yutongyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.peldavik.yutongyuan.Activity.YuYue;
import com.peldavik.yutongyuan.Adapter.YuYueXqAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a viewing, J19. */
public class BookingTest extends ServerTestBase {

    /**
     * The wait for three child rows lets later taps by position, up to index 2, find a laid-out
     * row, since `getChildAt` returns null for a row not yet added.
     */
    private static YuYue booking() {
        YuYue yuYue = start(YuYue.class, new Intent().putExtra("id", "1").putExtra("name", "梁溪区中山路12号住宅"));
        ListView items = yuYue.findViewById(R.id.yuyue_explain);
        waitFor(() -> items.getChildCount() == 3);
        return yuYue;
    }

    /**
     * Position and row id are both passed as `position`. Waiting until no layout is requested lets
     * any redraw the click caused, such as a tick or a highlight, finish before the next
     * assertion.
     */
    private static void tap(YuYue yuYue, int list, int position) {
        ListView view = yuYue.findViewById(list);
        view.performItemClick(view.getChildAt(position), position, position);
        waitFor(() -> !view.isLayoutRequested());
    }

    /**
     * The step ends only once this exact text is the latest toast, so a different check message
     * keeps the wait going rather than passing.
     */
    private static void book(YuYue yuYue, String expected) {
        click(yuYue, R.id.yuyue_but);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Every call overwrites all three fields, so each check below starts from a fully known form.
     */
    private static void fill(YuYue yuYue, String name, String phone, String idCard) {
        type(yuYue, R.id.yuyue_user_name, name);
        type(yuYue, R.id.yuyue_user_phone, phone);
        type(yuYue, R.id.yuyue_user_idcard, idCard);
    }

    /**
     * Each `fill`/`book` pair clears one check and meets the next. The checks are name, empty
     * phone, a phone starting with 2, a ten-digit phone, empty ID, an 18-character ID the screen
     * rejects, and a 17-character one. The ID ending in X passes the field checks and meets the
     * details gate.
     */
    @Test
    public void everyCheckThenTheBookingWithItsTickedItem() throws Exception {
        YuYue yuYue = booking();
        assertEquals("2026-12-20 09:00-11:00", ((ListView) yuYue.findViewById(R.id.yuyue_time)).getAdapter().getItem(0));

        fill(yuYue, "", "", "");
        book(yuYue, "请输入您的真实姓名");
        fill(yuYue, "王明", "", "");
        book(yuYue, "手机号不能为空");
        fill(yuYue, "王明", "23800000000", "");
        book(yuYue, "请输入有效手机号码");
        fill(yuYue, "王明", "1380000000", "");
        book(yuYue, "手机号必须十一位");
        fill(yuYue, "王明", "13800000000", "");
        book(yuYue, "身份证号不能为空");
        fill(yuYue, "王明", "13800000000", "320202198013011234");
        book(yuYue, "请输入有效身份证号");
        fill(yuYue, "王明", "13800000000", "32020219800101123");
        book(yuYue, "请输入有效身份证号");
        fill(yuYue, "王明", "13800000000", "32020219800101123X");
        book(yuYue, "请先查看预约详情");

        // The details dialog must have been opened before the screen asks for a time, and a time
        // before it asks for at least one explanation item.
        click(yuYue, R.id.yuyue_xq);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(yuYue, R.id.yuyue_gout);
        book(yuYue, "请先选择看样时间");
        tap(yuYue, R.id.yuyue_time, 0);
        book(yuYue, "请至少选择您需要拍卖服务事项中的一项");
        tap(yuYue, R.id.yuyue_explain, 2);
        ListView items = yuYue.findViewById(R.id.yuyue_explain);
        YuYueXqAdapter adapter = (YuYueXqAdapter) items.getAdapter();
        // Binding all rows again must keep row 2 ticked; otherwise the booking below would be
        // refused for having no item.
        adapter.notifyDataSetChanged(); // the rows are bound again: the tick stays
        waitFor(() -> !items.isLayoutRequested());
        book(yuYue, "预约成功");

        // `pmfw` is the ticked item's text with a trailing comma. `dh` joins phone and ID card
        // with "||".
        JSONObject kept = server.bookings().get(server.bookings().size() - 1);
        assertEquals("2026-12-20 09:00-11:00", kept.getString("time"));
        assertEquals("咨询贷款事宜，", kept.getString("pmfw"));
        assertEquals("13800000000||32020219800101123X", kept.getString("dh"));
        assertEquals("梁溪区中山路12号住宅", kept.getString("bzdwmc"));

        // The row built for position 1 is passed as `convertView` for position 2. Its image must
        // then show the ticked drawable. Constant states are compared because each `getDrawable`
        // call returns a new object.
        View row = adapter.getView(1, null, items);
        adapter.getView(2, row, items); // a row reused for the ticked item shows its tick
        assertSame(yuYue.getDrawable(R.mipmap.yuyue_g).getConstantState(),
                row.findViewById(R.id.yuyue_xq_item_img).getBackground().getConstantState());
    }

    /**
     * Both screens load the same free slot (time row 1) before either books. The first booking
     * succeeds, so the server refuses the second when it is sent.
     */
    @Test
    public void aTimeTakenMeanwhileIsRefused() {
        YuYue first = booking();
        YuYue second = booking();
        for (YuYue yuYue : new YuYue[]{first, second}) {
            fill(yuYue, "李华", "13900000000", "320202199001011234");
            click(yuYue, R.id.yuyue_gout);
            tap(yuYue, R.id.yuyue_time, 1);
            tap(yuYue, R.id.yuyue_explain, 0);
        }
        book(first, "预约成功");
        book(second, "该时间段不可预约");
    }
}
