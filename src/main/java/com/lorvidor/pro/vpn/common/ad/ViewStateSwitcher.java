package com.lorvidor.pro.vpn.common.ad;

import android.view.View;

/**
 * Switches an ad slot between its content, loading and error views. Callers pass one of the state
 * constants below.
 */
public class ViewStateSwitcher {

    public static final int STATE_LOADING = 1;
    public static final int STATE_CONTENT = 2;
    public static final int STATE_ERROR = 3;

    public static void showState(View adContentView, View adErrorView, View adLoadingView, int state) {
        // Shows exactly one of the three views for the given state; unknown states change nothing.
        try {
            // Each state shows the view it is named after. Any failure, such as a null view, is
            // printed and swallowed.
            switch (state) {
                case STATE_LOADING:
                    adContentView.setVisibility(View.GONE);
                    adErrorView.setVisibility(View.GONE);
                    adLoadingView.setVisibility(View.VISIBLE);
                    break;
                case STATE_CONTENT:
                    adContentView.setVisibility(View.VISIBLE);
                    adErrorView.setVisibility(View.GONE);
                    adLoadingView.setVisibility(View.GONE);
                    break;
                case STATE_ERROR:
                    adContentView.setVisibility(View.GONE);
                    adErrorView.setVisibility(View.VISIBLE);
                    adLoadingView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
