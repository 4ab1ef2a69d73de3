package com.lorvidor.pro.vpn.common.ad;

import android.view.View;

/**
 * Switches an ad slot between its content, loading and error views. Callers pass one of the state
 * constants below.
 */
public class ViewStateSwitcher {

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    public static void showState(View adContentView, View adLoadingView, View adErrorView, int state) {
        // Shows exactly one of the three views for the given state; unknown states change nothing.
        try {
            // STATE_ONE shows the error view, STATE_TWO the content view and STATE_THREE the
            // loading view. Any failure, such as a null view, is printed and swallowed.
            switch (state) {
                case STATE_ONE:
                    adContentView.setVisibility(View.GONE);
                    adLoadingView.setVisibility(View.GONE);
                    adErrorView.setVisibility(View.VISIBLE);
                    break;
                case STATE_TWO:
                    adContentView.setVisibility(View.VISIBLE);
                    adLoadingView.setVisibility(View.GONE);
                    adErrorView.setVisibility(View.GONE);
                    break;
                case STATE_THREE:
                    adContentView.setVisibility(View.GONE);
                    adLoadingView.setVisibility(View.VISIBLE);
                    adErrorView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
