/*
 * Tests order actions as taken from the order list and the order detail screens: cancelling an
 * unpaid order or one of its goods, editing a goods remark, confirming receipt, deleting a
 * cancelled order, and the server's refusals. Each test places orders for a fresh user through
 * Orders, opens the list on a tab index, and drives the row or detail buttons. It then checks both
 * the rows shown and the stored order fields read back through Orders.get. Actions taken on a
 * detail screen end with the detail finishing, and its result is passed to the list with
 * Orders.returnResult so the list reloads. Confirmation dialogs are answered through
 * Orders.tapDialog, and the reason dialog is found by its fragment tag.
 */
package com.syveren.app.order;

import android.app.Dialog;
import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.order.AllOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test uses its own user number, so orders placed in one test never show up in another's
 * list.
 */
@RunWith(AppRunner.class)
public class OrderActionTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /** The reason dialog (OrderCancelDialogF) shown over an activity. */
    static Dialog reasons(PopActivity on) {
        // Lets the pending fragment transaction commit, so the tagged dialog fragment can be found
        // right after the click.
        ShadowLooper.idleMainLooper();
        // The reason dialog is a framework DialogFragment, so it is held by the framework fragment
        // manager, not the support one.
        return ((DialogFragment) on.getFragmentManager().findFragmentByTag("ORDER_DIALOG")).getDialog();
    }

    static String tip() {
        // Reads the message of the most recent dialog, which is why it must be called right after
        // the click that opens it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    static String status(String orderId) {
        return Orders.get(orderId).get("status").getAsString();
    }

    /** 待支付 row 取消订单 → reason 商品选错了 → 确定 removes the row; from the detail, 取消订单 closes it with the first reason. */
    @Test
    public void cancelAnUnpaidOrderWithAReason() throws Exception {
        Orders me = new Orders("13942000044");
        // Two orders are placed so that cancelling one from a row can be told apart from
        // cancelling the other from the detail.
        String first = me.place("1006:2011:1");
        String second = me.place("1002:2003:1");
        PopActivity pop = Orders.openList(1);
        // Tab index 1 is used both to open the list and to pick the page, so the fragment checked
        // is the one on screen.
        final AllOrderFragment unpaid = Orders.page(pop, 1);
        final RecyclerView rv = Orders.rows(unpaid);
        Server.until(() -> Orders.count(unpaid) == 2);

        String secondTitle = Orders.get(second).getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString();
        // The row is found by its goods title, not its position, so the order rows load in does
        // not matter.
        Orders.rowWith(rv, secondTitle).findViewById(R.id.rl_unPay_bottom).findViewById(R.id.ll_cancel).performClick();
        Dialog dialog = reasons(pop);
        // Choosing the third reason is checked by the close_reason asserted below.
        dialog.findViewById(R.id.rb_three).performClick();
        dialog.findViewById(R.id.ll_confirm).performClick();
        Server.until(() -> Orders.count(unpaid) == 1);
        // Cancelling sets the stored status to 9, and the row leaves the unpaid list.
        assertEquals("9", status(second));
        assertEquals("商品选错了", Orders.get(second).get("close_reason").getAsString());

        // After the removal, the only row left is the first order.
        Orders.row(rv, 0).performClick();
        final PopActivity detail = Screens.next(pop);
        Orders.loaded(detail);
        detail.findViewById(R.id.ll_cancel_order).performClick();
        // Confirming without choosing a reason sends the dialog's first reason, asserted below.
        reasons(detail).findViewById(R.id.ll_confirm).performClick();
        Server.until(detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("9", status(first));
        assertEquals("不想买了", Orders.get(first).get("close_reason").getAsString());

        // Passes the detail's result to the list screen; without it the unpaid page would not
        // reload.
        Orders.returnResult(pop, detail);
        // Both conditions are needed: no rows, and the empty view visible.
        Server.until(() -> Orders.count(unpaid) == 0 && unpaid.getView().findViewById(R.id.ll_empty).isShown());
        assertTrue(Screens.texts(unpaid.getView()).contains("暂无数据"));
    }

    /** 取消商品 on one goods line of an unpaid order → 是否取消该商品？ 确定: the line goes; the last line takes the order. */
    @Test
    public void cancelOneItemOfAnUnpaidOrder() throws Exception {
        Orders me = new Orders("13942000045");
        // Two goods lines in one order, so cancelling one leaves the order in place.
        String id = me.place("1002:2003:1", "1001:2001:1");
        PopActivity pop = Orders.openList(1);
        final AllOrderFragment unpaid = Orders.page(pop, 1);
        final RecyclerView rv = Orders.rows(unpaid);
        Server.until(() -> Orders.count(unpaid) == 1);
        View row = Orders.row(rv, 0);
        // Titles are read from the rows before the cancel, so the checks below compare against
        // what was shown.
        String gone = ((TextView) Orders.goods(row, 0).findViewById(R.id.tv_pro_title)).getText().toString();
        String kept = ((TextView) Orders.goods(row, 1).findViewById(R.id.tv_pro_title)).getText().toString();

        Orders.goods(row, 0).findViewById(R.id.ll_cancel).performClick();
        assertEquals("是否取消该商品？", tip());
        Orders.tapDialog(R.id.tv_confirm);
        Server.until(() -> "取消商品成功".equals(ShadowToast.getTextOfLatestToast()));
        // Looked up again because the list rebinds after the cancel, and the old row view may no
        // longer be current.
        row = Orders.row(rv, 0);
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.lv_product)).getChildCount());
        assertTrue(Screens.texts(row).contains(kept));
        assertFalse(Screens.texts(row).contains(gone));
        JsonObject o = Orders.get(id);
        assertEquals(1, o.getAsJsonArray("items").size());
        // Removing one of two goods leaves the order unpaid, status 0.
        assertEquals("0", o.get("status").getAsString());
        assertEquals(kept, o.getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString());

        // Cancelling the last goods line closes the whole order, which then leaves the unpaid page
        // and gets status 9.
        Orders.goods(row, 0).findViewById(R.id.ll_cancel).performClick();
        Orders.tapDialog(R.id.tv_confirm);
        Server.until(() -> Orders.count(unpaid) == 0);
        assertEquals("9", status(id));
    }

    /** 备注 on a goods line → 修改备注 dialog (filled with the old remark) → new text, 确定 → 修改备注成功; a shipped order's remark is refused. */
    @Test
    public void editAnOrderItemsRemark() throws Exception {
        Orders me = new Orders("13942000046");
        String unpaid = me.place("1002:2003:1");
        String shipped = me.place("1005:2009:1");
        // Shipping the second order gives the list one unpaid row and one awaiting-receipt row to
        // tell apart by status text.
        Orders.ship(shipped);
        PopActivity pop = Orders.openList(0);
        final AllOrderFragment all = Orders.page(pop, 0);
        final RecyclerView rv = Orders.rows(all);
        Server.until(() -> Orders.count(all) == 2);

        Orders.goods(Orders.rowWith(rv, "未付款"), 0).findViewById(R.id.ll_beizhu).performClick();
        EditText remark = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_remark_info);
        // A goods line with no remark opens the dialog with an empty field.
        assertEquals("", remark.getText().toString());
        // Leading and trailing spaces are typed on purpose; both the row and the stored remark are
        // expected to be trimmed.
        remark.setText("  请用礼盒包装 ");
        Orders.tapDialog(R.id.tv_confirm);
        Server.until(() -> "修改备注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.texts(Orders.rowWith(rv, "未付款")).contains("请用礼盒包装"));
        assertEquals("请用礼盒包装", Orders.get(unpaid).getAsJsonArray("items").get(0).getAsJsonObject().get("remark").getAsString());

        Orders.goods(Orders.rowWith(rv, "未付款"), 0).findViewById(R.id.ll_beizhu).performClick();
        assertEquals("请用礼盒包装", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_remark_info)).getText().toString());
        // Cancelling the dialog sends nothing; the dialog was only opened to check it is prefilled
        // with the saved remark.
        Orders.tapDialog(R.id.tv_cancel);

        Orders.goods(Orders.rowWith(rv, "等待收货"), 0).findViewById(R.id.ll_beizhu).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_remark_info)).setText("改一下");
        Orders.tapDialog(R.id.tv_confirm);
        Server.until(() -> "当前订单状态不能修改备注".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the shipped order's stored remark empty.
        assertEquals("", Orders.get(shipped).getAsJsonArray("items").get(0).getAsJsonObject().get("remark").getAsString());
    }

    /** 已发货 row 确认收货 → 是否确认收到货？ (取消 leaves it, 确定 confirms) → the list reloads; from the detail the same with result 21. */
    @Test
    public void confirmReceipt() throws Exception {
        Orders me = new Orders("13942000047");
        String fromRow = me.place("1005:2009:1");
        Orders.ship(fromRow);
        String fromDetail = me.place("1002:2003:1");
        Orders.ship(fromDetail);
        PopActivity pop = Orders.openList(3);
        final AllOrderFragment sent = Orders.page(pop, 3);
        final RecyclerView rv = Orders.rows(sent);
        Server.until(() -> Orders.count(sent) == 2);
        String rowTitle = Orders.get(fromRow).getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString();

        Orders.rowWith(rv, rowTitle).findViewById(R.id.ll_confirm).performClick();
        assertEquals("是否确认收到货？", tip());
        // Cancelling the dialog sends nothing, so the stored status stays 2.
        Orders.tapDialog(R.id.tv_cancel);
        assertEquals("2", status(fromRow));
        Orders.rowWith(rv, rowTitle).findViewById(R.id.ll_confirm).performClick();
        Orders.tapDialog(R.id.tv_confirm);
        // The confirmed order stays on this page with a new status text, so the row count stays 2.
        Server.until(() -> Orders.count(sent) == 2 && Orders.find(rv, "等待评价") != null);
        assertTrue(Screens.texts(Orders.rowWith(rv, "等待评价")).contains(rowTitle));
        assertEquals("3", status(fromRow));
        // After confirming, the row no longer shows its confirm button.
        assertFalse(Orders.rowWith(rv, rowTitle).findViewById(R.id.ll_confirm).isShown());

        // Only the other order still has the waiting-for-receipt status, so this opens its detail.
        Orders.rowWith(rv, "等待收货").performClick();
        final PopActivity detail = Screens.next(pop);
        Orders.loaded(detail);
        detail.findViewById(R.id.ll_confirm_product).performClick();
        Orders.tapDialog(R.id.tv_confirm);
        Server.until(detail::isFinishing);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // The detail finishes with result code 21; the list reload below depends on that result.
        assertEquals(21, shadowOf(detail).getResultCode());
        assertEquals("3", status(fromDetail));
        Orders.returnResult(pop, detail);
        Server.until(() -> Orders.count(sent) == 2 && Orders.find(rv, "等待收货") == null && Orders.find(rv, "等待评价") != null);
    }

    /** 已取消 row 删除订单 → 是否删除该订单？ 确定 removes it; from the detail 删除订单 → 删除成功, result 91 reloads the list. */
    @Test
    public void deleteAnOrder() throws Exception {
        Orders me = new Orders("13942000048");
        String fromRow = me.place("1005:2009:1");
        String fromDetail = me.place("1002:2003:1");
        for (String id : new String[]{fromRow, fromDetail}) {
            // Both orders are closed directly through the API with the user's token before the
            // list opens, so they start on the cancelled page.
            Orders.ok(Server.get().call("/order/orderClose", me.user.token, "{\"id\":\"" + id + "\",\"reason\":\"拍错了\"}"));
        }
        PopActivity pop = Orders.openList(4);
        final AllOrderFragment cancelled = Orders.page(pop, 4);
        final RecyclerView rv = Orders.rows(cancelled);
        Server.until(() -> Orders.count(cancelled) == 2);
        String rowTitle = Orders.get(fromRow).getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString();

        Orders.rowWith(rv, rowTitle).findViewById(R.id.ll_delete).performClick();
        assertEquals("是否删除该订单？", tip());
        Orders.tapDialog(R.id.tv_confirm);
        Server.until(() -> Orders.count(cancelled) == 1);
        // Deleting marks the order with is_del 1.
        assertEquals("1", Orders.get(fromRow).get("is_del").getAsString());

        // The remaining row is the second order.
        Orders.row(rv, 0).performClick();
        final PopActivity detail = Screens.next(pop);
        Orders.loaded(detail);
        detail.findViewById(R.id.ll_delete_product).performClick();
        Orders.tapDialog(R.id.tv_confirm);
        Server.until(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Orders.get(fromDetail).get("is_del").getAsString());
        // Without passing the detail's result back, the cancelled page would keep showing the
        // deleted order.
        Orders.returnResult(pop, detail);
        Server.until(() -> Orders.count(cancelled) == 0 && cancelled.getView().findViewById(R.id.ll_empty).isShown());
    }

    /** When an order changed elsewhere, the stand-in's refusal is shown as a toast and the row stays as it was. */
    @Test
    public void refusalsAreShownAndLeaveTheRow() throws Exception {
        Orders me = new Orders("13942000144");
        String unpaid = me.place("1006:2011:1");
        String shipped = me.place("1005:2009:1");
        Orders.ship(shipped);
        PopActivity pop = Orders.openList(0);
        final AllOrderFragment all = Orders.page(pop, 0);
        final RecyclerView rv = Orders.rows(all);
        Server.until(() -> Orders.count(all) == 2);
        // Both changes are made after the rows loaded, so the list still shows the old states when
        // the buttons are used.
        Orders.ok(Server.get().call("/order/orderClose", me.user.token, "{\"id\":\"" + unpaid + "\",\"reason\":\"拍错了\"}"));
        Orders.ok(Server.get().call("/order/orderConfirm", me.user.token, "{\"id\":\"" + shipped + "\"}"));

        Orders.rowWith(rv, "未付款").findViewById(R.id.rl_unPay_bottom).findViewById(R.id.ll_cancel).performClick();
        reasons(pop).findViewById(R.id.ll_confirm).performClick();
        Server.until(() -> "只能取消未付款的订单".equals(ShadowToast.getTextOfLatestToast()));
        // The refused cancel leaves the row count unchanged.
        assertEquals(2, Orders.count(all));

        Orders.rowWith(rv, "等待收货").findViewById(R.id.ll_confirm).performClick();
        Orders.tapDialog(R.id.tv_confirm);
        Server.until(() -> "当前订单不能确认收货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Orders.count(all));
        assertTrue(Orders.find(rv, "等待收货") != null);
        // The stored reason is still the one from the direct API call, so the refused cancel from
        // the dialog changed nothing.
        assertEquals("拍错了", Orders.get(unpaid).get("close_reason").getAsString());
    }
}
