package com.syveren.app.pay;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.cart.CartCalculateFragment;
import com.syveren.app.fragment.money.PaySuccessFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J38: check out from the cart (CartCalculateFragment) and pay. */
@RunWith(AppRunner.class)
public class CheckoutTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /** Signs in a fresh user with the given coins and, when asked, a default address. */
    static UserTable user(String tele, String coins, boolean address) {
        UserTable user = Server.signIn(tele);
        synchronized (Server.get().state()) {
            Server.get().state().userByTele(tele).addProperty("coins", coins);
        }
        if (address) {
            JsonObject r = Server.get().call("/user_address/add", user.token, "{\"data\":{\"name\":\"王五\",\"tele\":\"" + tele
                    + "\",\"province\":\"江苏省\",\"city\":\"南京市\",\"area\":\"玄武区\",\"address\":\"中山路1号\",\"zipcode\":\"210000\"}}");
            assertEquals(r.toString(), 1, r.get("status").getAsInt());
        }
        return user;
    }

    /** Puts an item in the user's cart and returns the cart row's id. */
    static String cart(UserTable user, String itemId, String skuId, int nums) {
        JsonObject r = Server.get().call("/cart/add", user.token, "{\"items\":[{\"item_id\":\"" + itemId + "\",\"sku_id\":\""
                + skuId + "\",\"nums\":\"" + nums + "\"}]}");
        assertEquals(r.toString(), 1, r.get("status").getAsInt());
        String id = null;
        for (JsonObject row : Server.get().state().rows("carts")) {
            if (row.get("uid").getAsString().equals(user.id) && row.get("state").getAsString().equals("active")
                    && row.get("sku_id").getAsString().equals(skuId)) {
                id = row.get("id").getAsString();
            }
        }
        return id;
    }

    static List<JsonObject> orders(UserTable user) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : Server.get().state().rows("orders")) {
            if (o.get("uid").getAsString().equals(user.id)) {
                list.add(o);
            }
        }
        return list;
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    static PopActivity checkout(String... cartIds) throws Exception {
        StringBuilder ids = new StringBuilder("[");
        for (String id : cartIds) {
            ids.append(ids.length() > 1 ? "," : "").append('"').append(id).append('"');
        }
        final PopActivity pop = Screens.open(CartCalculateFragment.newInstance(null, ids.append(']').toString()));
        Server.until(() -> ((android.widget.ListView) pop.findViewById(R.id.lv_pay)).getCount() > 0);
        return pop;
    }

    @Test
    public void coinsCoverTheOrder() throws Exception {
        UserTable user = user("13938000001", "500.00", true);
        String cartId = cart(user, "1002", "2003", 1);
        final PopActivity pop = checkout(cartId);
        String texts = Screens.texts(pop.getWindow().getDecorView());
        System.out.println(texts);
        pop.findViewById(R.id.rl_account).performClick();
        Server.until(() -> pop.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        PopActivity success = Screens.next(pop);
        assertTrue(shown(success) instanceof PaySuccessFragment);
        System.out.println(Screens.texts(success.getWindow().getDecorView()));
        assertEquals("1", orders(user).get(0).get("status").getAsString());
    }
}
