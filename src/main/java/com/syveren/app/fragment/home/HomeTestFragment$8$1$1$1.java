/*
 * Captures the generic type ArrayList of ItemTable so Gson can parse a JSON array into that list
 * type; the outer field is only stored.
 */
package com.syveren.app.fragment.home;

import com.alrono.api.table.ItemTable;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HomeTestFragment$8$1$1$1 extends TypeToken<ArrayList<ItemTable>> {

    final HomeTestFragment$8$1$1 outer;

    HomeTestFragment$8$1$1$1(HomeTestFragment$8$1$1 outer) {
        this.outer = outer;
    }
}
