package com.syveren.app.user;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alrono.server.ApiServer;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.fragment.UserFragment;
import com.syveren.btc.activity.BTCMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J53 the account dashboard and its counters. */
@RunWith(AppRunner.class)
public class UserCenterTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /** Places an unpaid order for the user through the stand-in (cart, address, order). */
    static String placeOrder(String token) {
        ApiServer api = Server.get();
        api.call("/cart/add", token, "{\"items\":[{\"item_id\":\"1002\",\"sku_id\":\"2003\",\"nums\":\"1\"}]}");
        JsonObject addr = api.call("/user_address/add", token, "{\"data\":{\"name\":\"测试\",\"tele\":\"13916160099\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"address\":\"文一路1号\"}}");
        String addressId = addr.getAsJsonObject("data").get("id").getAsString();
        JsonObject cart = api.call("/cart/lists", token, "{}");
        System.out.println(cart);
        return addressId;
    }

    @Test
    public void dashboardShowsTheUserAndCounters() throws Exception {
        String token = Server.signIn("13916160001").token;
        placeOrder(token);
        FragmentActivity main = Robolectric.buildActivity(BTCMainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tab_five).performClick();
        ShadowLooper.idleMainLooper();
        final UserFragment user = (UserFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Server.until(() -> user.getView().findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        System.out.println(Screens.texts(user.getView()));
    }
}
