package com.syveren.app.cart;

import android.view.View;
import android.widget.ListView;

import com.alrono.api.table.UserTable;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.address.AddressListFragment;
import com.syveren.app.fragment.cart.CartFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.syveren.app.cart.CartScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choose the delivery address for the cart: rl_edit opens AddressListFragment("0"), a row tap shows it in the cart. */
@RunWith(AppRunner.class)
public class CartAddressTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /**
     * The request JSON is built by concatenation, so values must not contain double quotes.
     * Province, area and zipcode are fixed, and isDefault is passed as the string "1" or "0".
     */
    private static void address(UserTable user, String name, String city, String street, String isDefault) {
        Server.get().call("/user_address/add", user.token, "{\"data\":{\"name\":\"" + name + "\",\"tele\":\"" + user.tele + "\",\"province\":\"浙江省\","
                + "\"city\":\"" + city + "\",\"area\":\"海曙区\",\"address\":\"" + street + "\",\"zipcode\":\"315000\",\"is_default\":\"" + isDefault + "\"}}");
    }

    /** Taps the cart's address bar; returns the address list screen it opened, with its list loaded. */
    private static PopActivity chooseAddress(CartFragment cart) throws Exception {
        tap(cart.getView().findViewById(R.id.rl_edit));
        // The main activity is paused while the list screen is in front; the tests resume it after
        // the list finishes.
        main.pause();
        // Screens.next builds the activity that the cart's host started last, using that intent.
        PopActivity pop = Screens.next(cart.getActivity());
        assertTrue(pop.getSupportFragmentManager().getFragments().get(0) instanceof AddressListFragment);
        // The screen is settled and laid out before it is returned, so callers can index list rows
        // right away.
        settle();
        layout(pop.getWindow().getDecorView());
        return pop;
    }

    @Test
    public void aTappedAddressBecomesTheCartsAddress() throws Exception {
        UserTable user = Server.signIn("13932000021");
        address(user, "赵六", "宁波市", "中山路1号", "1");
        address(user, "钱七", "宁波市", "药行街2号", "0");
        add(user, "1005", "2009", 1, "");
        CartFragment cart = openCartTab();
        // The cart starts with the default address (is_default "1"), shown as name：phone.
        assertEquals("赵六：13932000021", text(cart.getView(), R.id.tv_username_address));

        PopActivity pop = chooseAddress(cart);
        ListView list = (ListView) pop.findViewById(R.id.lv_address);
        assertEquals("收货地址", text(pop.findViewById(android.R.id.content), R.id.top_menu_text_title));
        // The second row holds the non-default address.
        assertEquals("钱七", text(list.getChildAt(1), R.id.tv_user_name));
        // Tapping row 1 (id 1) picks that address and must close the list screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(pop.isFinishing());
        // Resuming the main activity lets the cart react to the choice before its views are
        // checked.
        main.resume();
        settle();
        View v = cart.getView();
        assertEquals("钱七：13932000021", text(v, R.id.tv_username_address));
        assertEquals("浙江省宁波市海曙区药行街2号", text(v, R.id.tv_username_address_detail));
        // Once an address is set, the status label reads 选择 instead of 添加.
        assertEquals("选择", text(v, R.id.tv_address_status));
    }

    @Test
    public void backFromTheAddressListReloadsTheCartWithTheNewAddress() throws Exception {
        UserTable user = Server.signIn("13932000022");
        add(user, "1005", "2010", 1, "");
        CartFragment cart = openCartTab();
        // The user has no address yet, so the bar offers 添加.
        assertEquals("添加", text(cart.getView(), R.id.tv_address_status));

        PopActivity pop = chooseAddress(cart);
        // The list screen shows its empty view because the user has no address.
        assertTrue(shown(pop.findViewById(R.id.ll_empty)));
        // the user adds an address meanwhile (AddressAddFragment's work), then goes back
        address(user, "孙八", "宁波市", "天一广场3号", "0");
        // Leaving through the back icon, not a row tap, must still refresh the cart with the new
        // address.
        tap(pop.findViewById(R.id.iv_back));
        assertTrue(pop.isFinishing());
        main.resume();
        settle();
        assertEquals("孙八：13932000022", text(cart.getView(), R.id.tv_username_address));
        assertEquals("选择", text(cart.getView(), R.id.tv_address_status));
        assertEquals(title("brands", "2"), text(brand(cart, 0), R.id.tv_brand_title));
    }
}
