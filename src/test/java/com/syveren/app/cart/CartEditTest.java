package com.syveren.app.cart;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alrono.api.table.UserTable;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Server;
import com.syveren.app.dialog.TipDialog;
import com.syveren.app.dialog.UpdateBeizuDialog;
import com.syveren.app.fragment.cart.CartFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syveren.app.cart.CartScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Remove items from the cart (TipDialog, /cart/delete) and edit an item's remark (UpdateBeizuDialog, /cart/update). */
@RunWith(AppRunner.class)
public class CartEditTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /** Cream (2001), sun cream (2003) and lipstick (2004) of one brand. */
    private UserTable filledCart(String tele) {
        UserTable user = Server.signIn(tele);
        // Three separate adds give the row order cream, sun cream, lipstick, as the item indexes
        // below assume.
        add(user, "1001", "2001", 1, "");
        add(user, "1002", "2003", 1, "");
        add(user, "1003", "2004", 1, "");
        return user;
    }

    private static String state(UserTable user, String sku) {
        return row(user, sku).get("state").getAsString();
    }

    @Test
    public void removingAnItemAsksFirstAndMovesItToTheRecycledList() throws Exception {
        UserTable user = filledCart("13932000011");
        CartFragment cart = openCartTab();
        // Row 1 of brand 0 is the sun cream.
        tap(item(cart, 0, 1).findViewById(R.id.iv_delete));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof TipDialog);
        assertEquals("是否从购物车移除该商品？", text(tip.findViewById(android.R.id.content), R.id.tv_content));
        tap(tip.findViewById(R.id.tv_confirm));
        settle();
        // The toast shows that the /cart/delete reply reached the screen.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("recycled", state(user, "2003"));
        assertEquals("active", state(user, "2001"));
        // The list is rebuilt: the cream stays at row 0 and the lipstick moves up to row 1.
        assertEquals(title("items", "1001"), text(item(cart, 0, 0), R.id.tv_pro_title));
        assertEquals(title("items", "1003"), text(item(cart, 0, 1), R.id.tv_pro_title));
        // The brand's product list drops from three rows to two.
        assertEquals(2, ((android.widget.ListView) brand(cart, 0).findViewById(R.id.lv_product)).getCount());
    }

    @Test
    public void removalFollowsTheSelectionAndCanBeCancelled() throws Exception {
        UserTable user = filledCart("13932000012");
        CartFragment cart = openCartTab();
        // 取消 keeps the item
        tap(item(cart, 0, 0).findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals("active", state(user, "2001"));
        // an unchecked item goes alone though others are checked
        tap(item(cart, 0, 0).findViewById(R.id.ll_un_choose));
        tap(item(cart, 0, 2).findViewById(R.id.ll_un_choose));
        tap(item(cart, 0, 1).findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        settle();
        // Only the unchecked sun cream is removed, although other rows are checked.
        assertEquals("recycled", state(user, "2003"));
        assertEquals("active", state(user, "2001"));
        // a checked item takes every checked item with it; the cart is then empty
        tap(item(cart, 0, 0).findViewById(R.id.ll_un_choose));
        tap(item(cart, 0, 1).findViewById(R.id.ll_un_choose));
        tap(item(cart, 0, 0).findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        settle();
        assertEquals("recycled", state(user, "2001"));
        assertEquals("recycled", state(user, "2004"));
        // With no rows left, the empty view shows and the total count reads 0.
        assertTrue(shown(cart.getView().findViewById(R.id.ll_empty)));
        assertEquals("0", text(cart.getView(), R.id.tv_total_nums));
    }

    @Test
    public void editingARemarkSavesItAndShowsIt() throws Exception {
        UserTable user = filledCart("13932000013");
        // A remark is seeded directly through /cart/update, keyed by the row's server id, before
        // the cart opens.
        Server.get().call("/cart/update", user.token, "{\"items\":[{\"id\":\"" + row(user, "2003").get("id").getAsString() + "\",\"remark\":\"旧备注\"}]}");
        CartFragment cart = openCartTab();
        assertEquals("旧备注", text(item(cart, 0, 1), R.id.tv_remark));
        tap(item(cart, 0, 1).findViewById(R.id.ll_beizhu));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateBeizuDialog);
        EditText remark = (EditText) dialog.findViewById(R.id.et_remark_info);
        // The dialog opens pre-filled with the saved remark.
        assertEquals("旧备注", remark.getText().toString());
        // The text is entered with surrounding spaces; the server row and the view must both end
        // up with the trimmed text.
        remark.setText("  送妈妈的 ");
        tap(dialog.findViewById(R.id.tv_confirm));
        settle();
        assertEquals("修改备注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("送妈妈的", row(user, "2003").get("remark").getAsString());
        assertEquals("送妈妈的", text(item(cart, 0, 1), R.id.tv_remark));
        // Only the edited row changes, and the cream's remark stays empty.
        assertEquals("", row(user, "2001").get("remark").getAsString());
    }

    @Test
    public void aRemarkOnACheckedItemGoesToEveryCheckedItemAndCancelKeepsIt() throws Exception {
        UserTable user = filledCart("13932000014");
        CartFragment cart = openCartTab();
        // 取消 changes nothing
        tap(item(cart, 0, 0).findViewById(R.id.ll_beizhu));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark_info)).setText("不要");
        tap(dialog.findViewById(R.id.tv_cancel));
        // After cancel, the server remark is still empty.
        assertEquals("", row(user, "2001").get("remark").getAsString());
        // checked cream and lipstick both get the remark, the unchecked sun cream not
        tap(item(cart, 0, 0).findViewById(R.id.ll_un_choose));
        tap(item(cart, 0, 2).findViewById(R.id.ll_un_choose));
        // The dialog is opened from the lipstick, which is checked.
        tap(item(cart, 0, 2).findViewById(R.id.ll_beizhu));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark_info)).setText("加急");
        tap(dialog.findViewById(R.id.tv_confirm));
        settle();
        assertEquals("加急", row(user, "2001").get("remark").getAsString());
        assertEquals("加急", row(user, "2004").get("remark").getAsString());
        assertEquals("", row(user, "2003").get("remark").getAsString());
        // The views follow the server: the cream row shows the remark and the sun cream row shows
        // none.
        assertEquals("加急", text(item(cart, 0, 0), R.id.tv_remark));
        assertEquals("", text(item(cart, 0, 1), R.id.tv_remark));
        // an item removed meanwhile (on another phone) is refused with the stand-in's message
        Server.get().call("/cart/delete", user.token, "{\"items\":[\"" + row(user, "2004").get("id").getAsString() + "\"]}");
        tap(item(cart, 0, 2).findViewById(R.id.ll_beizhu));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark_info)).setText("改");
        tap(dialog.findViewById(R.id.tv_confirm));
        settle();
        // The toast carries the server's error text.
        assertEquals("购物车商品不存在", ShadowToast.getTextOfLatestToast());
        // The refused update leaves the row's earlier remark in place.
        assertEquals("加急", row(user, "2004").get("remark").getAsString());
    }
}
