/*
 * Callback receiving the integer type code of a clicked row, such as the one ItemTypeAdapter
 * stores in each row's tag.
 */
package com.lorvidor.pro.vpn.ui.listener;

public interface OnItemClickListener {
    void onItemClick(int type);
}
