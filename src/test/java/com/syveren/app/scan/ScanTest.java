/*
 * Checks the barcode pick flow. A paid order is built through server calls, a CODE_128 image of
 * its item's barcode is fed to the scan screen's camera fragment, and the result screen must list
 * the order and let the item be marked picked. Camera and storage permissions are granted before
 * each test so the scan screen puts the camera in place. The first test uses paidOrder, barcode
 * and camera in that order. The second signs in without an order and feeds a blank frame, then an
 * unknown code. Assertions read the server's own row objects, so the server's later updates to
 * order and item show up in them.
 */
package com.syveren.app.scan;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.UserFragment;
import com.syveren.app.fragment.order.UnSendOrderDetailFragment;
import com.syveren.app.fragment.scan.ScanListResultFragment;
import com.syveren.app.fragment.scan.ScanProductBarFragment;
import com.syveren.btc.activity.BTCMainActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan an order item's barcode from the user centre and mark it picked. */
@RunWith(AppRunner.class)
public class ScanTest {
    /**
     * This is the code of the item bought in paidOrder, so the server's lookup must map it to that
     * item.
     */
    private static final String BARCODE = "6901234510011";

    @Before
    public void setUp() {
        Server.get();
        // With CAMERA already granted, the scan screen can put the camera in at once.
        // WRITE_EXTERNAL_STORAGE is granted alongside.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sends one request as the user and returns the reply so callers can read ids from it. The
     * test fails, printing the whole reply, unless the reply's status is 1.
     */
    private static JsonObject call(UserTable user, String path, String json) {
        JsonObject reply = Server.get().call(path, user.token, json);
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        return reply;
    }

    /** A paid order of one 50ml 玫瑰保湿面霜 (barcode 6901234510011), bought by the user through the stand-in. */
    private static JsonObject paidOrder(UserTable user) {
        // Each step feeds the next: the new address id and the cart row id go into /order/add, and
        // its pays_id goes into /order/pay.
        String address = call(user, "/user_address/add", "{\"data\":{\"name\":\"赵六\",\"tele\":\"" + user.tele
                + "\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"address\":\"文一路1号\"}}")
                .getAsJsonObject("data").get("id").getAsString();
        call(user, "/cart/add", "{\"items\":[{\"item_id\":\"1001\",\"sku_id\":\"2001\",\"nums\":\"1\"}]}");
        // The cart list nests rows under data.list[0].cart_list[0]. After a single add, that first
        // row is the item just added.
        String cartId = call(user, "/cart/lists", "{}").getAsJsonObject("data").getAsJsonArray("list").get(0)
                .getAsJsonObject().getAsJsonArray("cart_list").get(0).getAsJsonObject().get("id").getAsString();
        String paysId = call(user, "/order/add", "{\"cart_id_list\":[\"" + cartId + "\"],\"user_address_id\":\"" + address + "\"}")
                .getAsJsonObject("data").get("pays_id").getAsString();
        // Each of this user's pending payment rows is then confirmed with notifyPaid, which must
        // report success.
        call(user, "/order/pay", "{\"id\":\"" + paysId + "\",\"pays\":\"3\"}");
        for (JsonObject pending : Server.get().state().rows("pending_pays")) {
            if (pending.get("uid").getAsString().equals(user.id)) {
                assertTrue(Server.get().notifyPaid(pending.get("out_trade_no").getAsString()));
            }
        }
        // Returns this user's first order row, which must by now have status 1. Without one, the
        // helper throws.
        for (JsonObject order : Server.get().state().rows("orders")) {
            if (order.get("uid").getAsString().equals(user.id)) {
                assertEquals("1", order.get("status").getAsString());
                return order;
            }
        }
        throw new AssertionError("no order");
    }

    /** The barcode as the camera would see it: black bars on white. */
    private static Bitmap barcode(String code) throws Exception {
        // The matrix is requested at 400×160, but the bitmap takes the matrix's own width and
        // height below, since the writer may return a different size.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 400, 160);
        Bitmap frame = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                // Each matrix cell becomes one pixel, black where the bit is set, so the decoder
                // sees full contrast.
                frame.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return frame;
    }

    private static CaptureFragment camera(PopActivity scan) {
        // Idling first lets pending fragment transactions commit, so both lookups find the
        // fragments now in place.
        ShadowLooper.idleMainLooper();
        ScanProductBarFragment bar = (ScanProductBarFragment) scan.getSupportFragmentManager().findFragmentById(R.id.pop_container);
        // The camera is a child fragment in fl_my_container. After a failed frame a new
        // CaptureFragment takes that spot, so callers fetch it again rather than keep the old one.
        return (CaptureFragment) bar.getChildFragmentManager().findFragmentById(R.id.fl_my_container);
    }

    private static String shown(View root) {
        // Runs 100 ms of main-looper time before collecting texts, so views updated by posted work
        // show their new text.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return Screens.texts(root);
    }

    @Test
    public void scanningAnOrderItemsBarcodeOpensItsPickListAndMarksItPicked() throws Exception {
        UserTable user = Server.signIn("13928000201");
        JsonObject order = paidOrder(user);
        JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();

        // 我的 → 扫一扫: the camera may be used, so the scan screen opens with the camera in it
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        // The looper is idled after each click so the next fragment is attached before
        // findFragmentById looks for it.
        main.findViewById(R.id.tab_five).performClick();
        ShadowLooper.idleMainLooper();
        UserFragment me = (UserFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        me.getView().findViewById(R.id.ll_scan).performClick();
        ShadowLooper.idleMainLooper();
        PopActivity scan = Screens.next(main);
        assertTrue(shown(scan.findViewById(R.id.pop_container)).contains("扫一扫条形码拣货"));
        CaptureFragment camera = camera(scan);

        // the camera sees the barcode: the pick list for it opens
        camera.handleFrame(barcode(BARCODE));
        // The result screen is started only after the code lookup answers, so the test waits for
        // the started intent.
        Server.until(() -> shadowOf(scan).peekNextStartedActivity() != null);
        PopActivity result = Screens.next(scan);
        assertTrue(result.getSupportFragmentManager().findFragmentById(R.id.pop_container) instanceof ScanListResultFragment);
        final ListView rows = (ListView) result.findViewById(R.id.lv_scan_product);
        // Exactly one row is expected, because the order holds a single item with this barcode.
        Server.until(() -> rows.getAdapter().getCount() == 1);
        String texts = shown(result.getWindow().getDecorView());
        assertTrue(texts, texts.contains("扫码结果"));
        assertTrue(texts, texts.contains("订单号：" + order.get("orderid").getAsString()));
        // Matching with the trailing newline requires the name to end its line in the collected
        // texts.
        assertTrue(texts, texts.contains("玫瑰保湿面霜\n"));
        assertTrue(texts, texts.contains(BARCODE));
        View row = rows.getChildAt(0);
        // An unpicked row shows ll_unpick, the 拣货 button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_unpick).getVisibility());

        // 拣货 marks it picked in the stand-in; the only item picked makes the order 已拣货 (status 10)
        row.findViewById(R.id.ll_unpick).performClick();
        Server.until(() -> "拣货成功".equals(ShadowToast.getTextOfLatestToast()));
        // item is the server's own item row, so the change appears in it without another fetch.
        assertEquals("1", item.get("pick_status").getAsString());
        assertEquals("10", order.get("status").getAsString());
        row = rows.getChildAt(0);
        // After the pick the row swaps buttons: ll_pick is shown and ll_unpick is gone.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_pick).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_unpick).getVisibility());

        // a row opens its order's detail
        rows.performItemClick(row, 0, 0);
        PopActivity detail = Screens.next(result);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.pop_container) instanceof UnSendOrderDetailFragment);
    }

    @Test
    public void anUnknownCodeOrAnUnreadableFrameKeepsScanning() throws Exception {
        Server.signIn("13928000202");
        // Opens the scan screen directly for a signed-in user who has no orders.
        PopActivity scan = Screens.open(ScanProductBarFragment.newInstance(null, null));

        // a frame with no code in it: 扫描失败, and a new camera is put in place
        CaptureFragment camera = camera(scan);
        // A plain white bitmap the size of a real frame holds no code, so decoding fails.
        Bitmap blank = Bitmap.createBitmap(400, 160, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        camera.handleFrame(blank);
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
        CaptureFragment next = camera(scan);
        // A failed frame replaces the camera fragment, and scanning goes on with the new one.
        assertTrue(next != camera);

        // a code no order holds: 暂无对应的数据, no pick list
        next.handleFrame(barcode("6999999999999"));
        // This toast comes after the lookup answers rather than at decode time, so the test waits
        // for it.
        Server.until(() -> "暂无对应的数据".equals(ShadowToast.getTextOfLatestToast()));
        // A null here shows that no result screen was started.
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertTrue(camera(scan) != next);
    }
}
