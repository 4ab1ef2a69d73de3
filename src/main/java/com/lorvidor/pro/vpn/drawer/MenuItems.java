package com.lorvidor.pro.vpn.drawer;

import java.util.Arrays;
import java.util.List;

/**
 * The menu rows, by the types VpnHelper.openMenuItem and ItemTypeAdapter know: VIP, app proxy,
 * feedback, rate, share, FAQ and about.
 */
public class MenuItems {

    public static List<Integer> getMenuItems() {
        // List order is row order; each number must be a type both openMenuItem and
        // ItemTypeAdapter handle.
        return Arrays.asList(0, 1, 2, 3, 4, 5, 6);
    }
}
