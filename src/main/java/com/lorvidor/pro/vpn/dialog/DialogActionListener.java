/*
 * Callbacks for a dialog's two buttons, positive then negative.
 */
package com.lorvidor.pro.vpn.dialog;

public interface DialogActionListener {
    void onPrimaryAction();

    void onSecondaryAction();
}
