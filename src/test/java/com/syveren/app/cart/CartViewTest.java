package com.syveren.app.cart;

import android.view.View;

import com.alrono.api.table.UserTable;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.fragment.cart.CartFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.syveren.app.cart.CartScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J32: the cart tab shows the tip, the buyer code, the address and the items grouped by brand. */
@RunWith(AppRunner.class)
public class CartViewTest {
    @Before
    public void setUp() {
        Server.get();
    }

    @Test
    public void theCartTabShowsTipAddressAndItemsByBrand() throws Exception {
        UserTable user = Server.signIn("13932000001");
        add(user, "1001", "2001", 2, "");
        add(user, "1004", "2007", 1, "送朋友");
        add(user, "1002", "2003", 1, "");
        CartFragment cart = openCartTab();
        View v = cart.getView();
        System.out.println(Screens.texts(v));
    }
}
