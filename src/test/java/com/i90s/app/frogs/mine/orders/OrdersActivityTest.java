/*
 * Tests the orders screen, where Bob sees the jobs he applied for across tabs, and the order
 * detail screen. Each test first sets the status of order 1 in the stub store and opens the list
 * from Bob's me tab. After an operation is tapped, it checks both the row text and the status
 * saved on the server. The tabs an order shows in follow its status: an applied order appears only
 * in the first tab, an agreed one in the second as well.
 */
package com.i90s.app.frogs.mine.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.i90.app.model.wyh.trade.WyhJobOrderStatus;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.mine.MeRun;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.project.PublisherView;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs I took (orders), their operations, and an order's details with the phone number. */
@RunWith(RobolectricTestRunner.class)
public class OrdersActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** Bob opens 接单 from the me tab. */
    private static OrdersActivity open() {
        MeRun.meTab("13800000002").findViewById(R.id.ordersLl).performClick();
        return AppRun.next(OrdersActivity.class);
    }

    @Test
    public void ordersListsMyOrdersByTabAndOperatesThem() {
        // With status APPLY the order reads Applied and shows only in the all tab.
        server.store.orders.get(1).status = WyhJobOrderStatus.APPLY;
        OrdersActivity orders = open();
        View all = AppRun.tab(orders, 0);
        AppRun.waitText(all, "Tiler");
        assertTrue(AppRun.texts(all).contains("Applied"));
        // Gives tabs 1 and 2 time to load, so a missing Tiler there means the order was filtered
        // out.
        AppRun.idle(500);
        assertFalse(AppRun.texts(AppRun.tab(orders, 1)).contains("Tiler"));
        assertFalse(AppRun.texts(AppRun.tab(orders, 2)).contains("Tiler"));

        // The publisher's name opens Carol's page, user 3, and the job title opens the detail for
        // order 1.
        AppRun.tap(all, "Carol");
        Intent intent = AppRun.started(OtherDataActivity.class);
        assertEquals(3L, intent.getLongExtra(OtherDataActivity.USER_ID, 0));
        AppRun.tap(all, "Tiler");
        intent = AppRun.started(OrdersDetailActivity.class);
        assertEquals(1L, intent.getLongExtra("ORDER_ID", 0));

        // Cancel is offered for an applied order, and the server then stores it as closed.
        AppRun.tap(all, "Cancel");
        AppRun.waitToast("操作成功");
        AppRun.waitText(all, "Closed");
        assertEquals(WyhJobOrderStatus.CLOSED, server.store.orders.get(1).status);
    }

    @Test
    public void orderDetailShowsTheOrderDialsThePublisherAndConfirms() {
        // APPLY_AGREE makes the order appear in tab 1 too, and the detail offers Confirm.
        server.store.orders.get(1).status = WyhJobOrderStatus.APPLY_AGREE;
        OrdersActivity orders = open();
        View all = AppRun.tab(orders, 0);
        AppRun.waitText(all, "Tiler");
        AppRun.waitText(AppRun.tab(orders, 1), "Tiler");
        AppRun.tap(all, "Tiler");
        OrdersDetailActivity detail = AppRun.next(OrdersDetailActivity.class);
        View root = detail.findViewById(android.R.id.content);
        AppRun.waitText(root, "订单号: O00000001");
        assertTrue(AppRun.texts(root).contains("Hired, waiting for confirmation"));
        // The text right after the order number must be Bob's application line; the full text list
        // serves as the failure message.
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).get(AppRun.texts(root).indexOf("订单号: O00000001") + 1).startsWith("Bob applied: "));

        detail.findViewById(R.id.phoneIv).performClick();
        // The phone icon must start a dial intent for the publisher's number.
        intent(Intent.ACTION_DIAL, "tel:13800000003");

        AppRun.tap(root, "Confirm");
        AppRun.waitToast("操作成功");
        AppRun.waitText(root, "Working");
        // After confirming, the order reads Working, one publisher card is shown, and the store
        // holds CONFIRMED.
        assertEquals(1, AppRun.views(root, PublisherView.class).size());
        assertEquals(WyhJobOrderStatus.CONFIRMED, server.store.orders.get(1).status);
        detail.onBackPressed();
        // Going back from the detail passes a result to the list, which must then show Working in
        // the all tab.
        AppRun.returnResult(detail, orders);
        AppRun.waitText(all, "Working");
    }

    /**
     * Checks the action and the data string of the next started intent.
     */
    private static void intent(String action, String data) {
        Intent intent = AppRun.nextIntent();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }
}
