/*
 * Keeps in one static field the IAdShowListener that the IronSource interstitial callbacks report
 * to, setting it before calling IronSource.k().
 */
package app.ads.ironsource.interstitial;

import com.ironsource.mediationsdk.IronSource;
import com.telsavio.telsavio.listener.IAdShowListener;

public class ShowListenerHolder {

    public static IAdShowListener listener;

    public static void setListener(IAdShowListener listener, String unitId){
        ShowListenerHolder.listener = listener;
        IronSource.k();
    }
}
