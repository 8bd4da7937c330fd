/*
 * Repair packages. Packages, pay type, order and payment through Alipay or WeChat; billing answers
 * unpaid, so nothing changes. A test-only paid order (PaidOrders.markPaid) shows the usage counts and the
 * payment history.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.ixrevan.photoapp01.activity.OpenVipActivity;
import com.ixrevan.photoapp01.activity.PayHistoryActivity;
import com.ixrevan.photoapp01.adapter.VipTypeAdapter;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.PaidOrders;

public class PaymentTest extends AppTestBase {

    /**
     * Reads the text of a TextView found under the given view; callers pass either a list row or
     * the window's decor view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Opens the package screen and waits until the list holds its three packages and the count
     * line has text, since both fill in after setup and the tests read them straight away.
     */
    private static OpenVipActivity openVip() {
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        RecyclerView list = vip.findViewById(R.id.vip_type_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && !text(vip.getWindow().getDecorView(), R.id.vip_num).isEmpty());
        return vip;
    }

    @Test
    public void packagesAndPaymentsAnswerUnpaid() throws Exception {
        UserDB user = loginNewUser();
        OpenVipActivity vip = openVip();
        RecyclerView list = vip.findViewById(R.id.vip_type_list);
        View first = row(list, 0);
        assertEquals("体验套餐", text(first, R.id.type_name));
        assertEquals("¥6.0", text(first, R.id.type_num));
        assertEquals("可修复照片3次", text(first, R.id.type_content));
        assertEquals("可用次数 0 | 已购买次数0", text(vip.getWindow().getDecorView(), R.id.vip_num));
        // Tapping the second row's layout makes it the chosen package, and the submits below pay
        // for that package.
        tap(row(list, 1).findViewById(R.id.total_layout));
        assertEquals("标准套餐", ((VipTypeAdapter) list.getAdapter()).getChoiceType().getName());

        // Alipay (the default): the SDK answers without a paid status.
        click(vip, R.id.submit);
        // With Alipay the screen toasts the failure and stays open.
        waitForToast("支付失败");
        assertFalse(vip.isFinishing());

        // WeChat: the order's pay sign goes to the WeChat SDK, which never reports a payment.
        click(vip, R.id.pay_wechat);
        // The callback is cleared first, so the wait below can only pass once this submit has
        // handed the order to WeChat.
        WXPayEntryActivity.weixinCallback = null;
        click(vip, R.id.submit);
        waitUntil(() -> WXPayEntryActivity.weixinCallback != null);
        assertFalse(vip.isFinishing());

        // Neither attempt may grant repairs or leave an order in the history: zero repairs left
        // and an empty records array.
        assertEquals(0, server.restTimes(user.getUserId()));
        assertTrue(post("getOrderHistory", "userId", user.getUserId()).contains("\"records\":[]"));
    }

    @Test
    public void paidOrderShowsCountsAndHistory() throws Exception {
        UserDB user = loginNewUser();
        String order = JsonParser.parseString(post("createOrder", "packageId", "2", "userId", user.getUserId()))
                .getAsJsonObject().get("data").getAsString();
        PayHistoryActivity none = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        // Before any paid order the history screen shows its empty tip layout.
        waitUntil(() -> none.findViewById(R.id.tip_layout).getVisibility() == View.VISIBLE);

        PaidOrders.markPaid(server, order);
        // A type 1 record for the user counts as one repair used against the paid package.
        post("addRecords", "userId", user.getUserId(), "type", "1", "images", server.baseUrl() + "img/face_1.png");
        OpenVipActivity vip = openVip();
        // The screen's own wording: "可用" shows the repairs used, "已购买" the repairs left.
        assertEquals("可用次数 1 | 已购买次数9", text(vip.getWindow().getDecorView(), R.id.vip_num));
        // With 1 used and 9 left the progress bar is expected to stand at 11.
        assertEquals(11, ((ProgressBar) vip.findViewById(R.id.progress_bar)).getProgress());

        click(vip, R.id.pay_history);
        // The intent that the button started is used to build the history screen, because
        // Robolectric records the start but does not run the screen.
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class,
                waitForStart(PayHistoryActivity.class)).setup().get();
        View row = row(history.findViewById(R.id.history_list), 0);
        assertEquals("标准套餐", text(row, R.id.type));
        assertEquals("18.0", text(row, R.id.num));
        // Once a paid order is listed, the empty tip is hidden.
        assertEquals(View.GONE, history.findViewById(R.id.tip_layout).getVisibility());
    }
}
