/*
 * Process-wide singleton that runs a per-view countdown through CountdownManager and fans its
 * progress out to registered listeners as Pair(code, value) events. Code 2 carries the remaining
 * time on each one-second tick, and code 3 carries 0 on finish. showCountdown is the usual entry
 * point: it derives the stop time from ExpiryManager and CountdownManager, and stopCountdown
 * cancels by view. When a countdown finishes while ads are enabled, it preloads connect, native
 * and banner ads using the view's context.
 */
package com.lorvidor.pro.vpn.common.tool;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.lorvidor.pro.vpn.common.ad.AdHelperBase;
import com.lorvidor.pro.vpn.common.ad.AdConnectHelper;
import com.lorvidor.pro.vpn.common.ad.AdNativeHelper;
import com.lorvidor.pro.vpn.common.ad.AdPreloader;
import com.lorvidor.pro.vpn.kit.callback.CountdownListener;
import com.lorvidor.pro.vpn.kit.countdown.CountdownManager;
import com.lorvidor.pro.vpn.kit.countdown.callback.CountdownCallback;
import com.lorvidor.pro.vpn.auth.ExpiryManager;

import java.util.ArrayList;

public class CountdownController {

  /**
   * Holder idiom: the instance is created on the first getInstance call, and JVM class
   * initialisation guarantees it is created once.
   */
  private static class InstanceHolder{
    private static final CountdownController INSTANCE = new CountdownController();
  }

  public static CountdownController getInstance(){
    return InstanceHolder.INSTANCE;
  }

  /**
   * Created lazily by addListener or removeListener and never synchronized. dispatch iterates it
   * directly, so a listener must not add or remove listeners from inside onUpdate.
   */
  private ArrayList<CountdownListener<Pair<Integer, Long>>> listeners;

  public void startCountdown(View view, long stopTime){
    long now = SystemClock.elapsedRealtime();
    // Compared against elapsedRealtime, so stopTime must be on that clock; a time at or before now
    // schedules nothing and emits no events.
    if (now >= stopTime){
      return;
    }
    CountdownManager.getInstance().schedule(view, stopTime, 1000L, new CountdownCallback() {
      @Override
      public void onCountdownTick(View v, long remain) {
        dispatch(new Pair<>(2, remain));

      }

      @Override
      public void onCountdownFinish(View v) {
        dispatch(new Pair<>(3, 0l));
        if (AdHelperBase.adsEnabled) {
          AdConnectHelper.prepareAd(v.getContext());
          AdNativeHelper.prepareNativeAd(v.getContext());
          AdPreloader.loadAllBanners();
        }
      }
    });
  }

  public void stopCountdown(View view){
    CountdownManager.getInstance().cancel(view);
  }

  public void showCountdown(boolean show, View view){
    if (show){
      long stopTime = ExpiryManager.getInstance().getRemainingTime();
      view.setVisibility(View.VISIBLE);
      // The stop time is ExpiryManager's remaining time plus CountdownManager's duration. Hiding
      // cancels the countdown but leaves the view's visibility unchanged.
      startCountdown(view, stopTime + CountdownManager.getCountdownDuration());
    }else{
      stopCountdown(view);
    }
  }

  @SuppressWarnings("unchecked")
  public void dispatch(@NonNull Pair block){
    if (listeners == null){
      return;
    }
    for (CountdownListener<Pair<Integer, Long>> listener : listeners) {
      listener.onUpdate(block);
    }
  }

  public void removeListener(CountdownListener<Pair<Integer, Long>> listener){
    if (listeners == null){
      listeners = new ArrayList<>();
    }
    listeners.remove(listener);
  }

  public void addListener(CountdownListener<Pair<Integer, Long>> listener){
    if (listeners == null){
      listeners = new ArrayList<>();
    }
    listeners.add(listener);
  }


}
