package com.syveren.app.cart;

import android.content.Intent;
import android.view.View;

import com.alrono.api.table.UserTable;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.cart.CartCalculateFragment;
import com.syveren.app.fragment.cart.CartFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.syveren.app.cart.CartScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View the cart (tip, address, items grouped by brand) and select items and see the total. */
@RunWith(AppRunner.class)
public class CartViewTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /** A user with a default address and three SKUs of two brands in the cart. */
    private UserTable filledCart(String tele) {
        UserTable user = Server.signIn(tele);
        Server.get().call("/user_address/add", user.token, "{\"data\":{\"name\":\"王五\",\"tele\":\"" + tele + "\",\"province\":\"浙江省\","
                + "\"city\":\"杭州市\",\"area\":\"西湖区\",\"address\":\"文一路8号\",\"zipcode\":\"310000\",\"is_default\":\"1\"}}");
        add(user, "1001", "2001", 2, "");
        add(user, "1004", "2007", 1, "送朋友");
        add(user, "1002", "2003", 1, "");
        return user;
    }

    @Test
    public void theCartTabShowsTipAddressAndItemsByBrand() throws Exception {
        UserTable user = filledCart("13932000001");
        CartFragment cart = openCartTab();
        View v = cart.getView();
        assertEquals("购物车", text(v, R.id.top_menu_text_title));
        assertTrue(shown(v.findViewById(R.id.rl_tip)));
        assertEquals("同一品牌的商品合并发货，下单后30分钟内未付款将自动取消", text(v, R.id.tv_tip));
        assertEquals("代购编码：" + user.id, text(v, R.id.tv_daigo_no));
        assertEquals("王五：13932000001", text(v, R.id.tv_username_address));
        assertEquals("浙江省杭州市西湖区文一路8号", text(v, R.id.tv_username_address_detail));
        assertEquals("选择", text(v, R.id.tv_address_status));
        // two brand groups: brand 1 with the cream (2 × 133.00) and the sun cream, brand 2 with the shoes and their remark
        assertEquals(title("brands", "1"), text(brand(cart, 0), R.id.tv_brand_title));
        assertEquals(title("items", "1001") + "\n规格:50ml\n￥266.00\n库存：\n" + stock("1001", "2001") + "\n备注：\n", Screens.texts(item(cart, 0, 0)));
        assertEquals(title("items", "1002"), text(item(cart, 0, 1), R.id.tv_pro_title));
        assertEquals(title("brands", "2"), text(brand(cart, 1), R.id.tv_brand_title));
        assertEquals(title("items", "1004") + "\n尺码:41\n￥269.00\n库存：\n" + stock("1004", "2007") + "\n备注：\n送朋友\n", Screens.texts(item(cart, 1, 0)));
        assertFalse(shown(v.findViewById(R.id.ll_empty)));
        assertEquals("0", text(v, R.id.tv_total_nums));
        assertEquals("￥0.00", text(v, R.id.tv_total_price));

        // closing the tip hides it, and it stays hidden when the user comes back to the tab
        tap(v.findViewById(R.id.iv_right_del));
        assertFalse(shown(v.findViewById(R.id.rl_tip)));
        tap(main.get().findViewById(R.id.tab_one));
        cart = tapCartTab();
        settle();
        assertFalse(shown(cart.getView().findViewById(R.id.rl_tip)));
        assertEquals(title("brands", "1"), text(brand(cart, 0), R.id.tv_brand_title));
    }

    @Test
    public void anEmptyCartShowsItsEmptyStateAndAsksForAnAddress() throws Exception {
        Server.signIn("13932000002");
        SharedPrefsUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setShoppingCart("[\"x\"]");
        assertTrue(shown(openMain().findViewById(R.id.iv_msg)));
        CartFragment cart = tapCartTab();
        View v = cart.getView();
        assertTrue(shown(v.findViewById(R.id.ll_empty)));
        assertFalse(shown(v.findViewById(R.id.lv_cart)));
        assertEquals("请添加收货地址", text(v, R.id.tv_username_address));
        assertEquals("收货地址", text(v, R.id.tv_username_address_detail));
        assertEquals("添加", text(v, R.id.tv_address_status));
        // an empty cart drops the stored cart and the main screen's red dot
        assertNull(SharedPrefsUtil.getInstance(cart.getActivity()).getShoppingCart());
        assertFalse(shown(main.get().findViewById(R.id.iv_msg)));
        // nothing to select or pay for
        tap(v.findViewById(R.id.tv_all));
        assertEquals("暂无可以选择的商品", ShadowToast.getTextOfLatestToast());
        tap(v.findViewById(R.id.rl_account));
        assertEquals("请选择商品再结算", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectingItemsShowsTheirCountAndTotal() throws Exception {
        UserTable user = filledCart("13932000003");
        CartFragment cart = openCartTab();
        View v = cart.getView();
        // one item: the cream, 266.00
        tap(item(cart, 0, 0).findViewById(R.id.ll_un_choose));
        assertEquals("1", text(v, R.id.tv_total_nums));
        assertEquals("￥266.00", text(v, R.id.tv_total_price));
        assertTrue(shown(item(cart, 0, 0).findViewById(R.id.ll_choose)));
        // the brand header takes the rest of its brand: + 92.00
        tap(brand(cart, 0).findViewById(R.id.ll_un_choose));
        assertEquals("2", text(v, R.id.tv_total_nums));
        assertEquals("￥358.00", text(v, R.id.tv_total_price));
        assertTrue(shown(brand(cart, 0).findViewById(R.id.ll_choose)));
        assertTrue(shown(footer(cart, R.id.ll_un_choose)));
        // 全选 takes the shoes too (+ 269.00) and turns the footer's mark on; tapped again it clears all
        tap(v.findViewById(R.id.tv_all));
        assertEquals("3", text(v, R.id.tv_total_nums));
        assertEquals("￥627.00", text(v, R.id.tv_total_price));
        assertTrue(shown(footer(cart, R.id.ll_choose)));
        tap(v.findViewById(R.id.tv_all));
        assertEquals("0", text(v, R.id.tv_total_nums));
        assertTrue(shown(footer(cart, R.id.ll_un_choose)));
        // unchecking one item of a fully checked brand unchecks the brand header
        tap(brand(cart, 1).findViewById(R.id.ll_un_choose));
        tap(item(cart, 0, 1).findViewById(R.id.ll_un_choose));
        assertEquals("￥361.00", text(v, R.id.tv_total_price));
        tap(item(cart, 1, 0).findViewById(R.id.ll_choose));
        assertEquals("1", text(v, R.id.tv_total_nums));
        assertTrue(shown(brand(cart, 1).findViewById(R.id.ll_un_choose)));
        assertEquals("￥92.00", text(v, R.id.tv_total_price));
        // 结算 hands the checked ids to the checkout screen
        tap(v.findViewById(R.id.rl_account));
        Intent next = shadowOf(cart.getActivity()).getNextStartedActivity();
        assertEquals(PopActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PopActivity.gCurrentFragment instanceof CartCalculateFragment);
        assertEquals("[\"" + row(user, "2003").get("id").getAsString() + "\"]",
                PopActivity.gCurrentFragment.getArguments().getString("param2"));
    }
}
