/*
 * Static helpers that start a ValueAnimator counting an int from 'from' to from+duration over
 * 'time' milliseconds, mirroring each value into an optional ProgressBar and an optional TextView.
 * The text treats the value as seconds and formats it with TimeFormatter.formatHmsSpaced, so 90
 * shows "00  :  01  :  30". Each animator is started before it is returned so callers can cancel
 * it. The callback receives true when the animator ends.
 */
package com.lorvidor.pro.vpn.common.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvidor.pro.vpn.common.callback.ValueCallback;

public class ProgressAnimator {
  private static String TAG = "ProgressAnimator";

  public static ValueAnimator animateProgress(@Nullable ProgressBar progressBar,
                                              @Nullable TextView textView,
                                              int from,
                                              int duration,
                                              int time,
                                              ValueCallback<Boolean> callback) {
    // duration is a span added to from, not a time, and time is the length in milliseconds; for
    // example, from 30, duration 60 and time 60000 runs 30 to 90 over one minute.
    ValueAnimator valueAnimator =
        ValueAnimator.ofInt(from, from + duration).setDuration(time);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        if (progressBar != null) {
          progressBar.setProgress((Integer) animation.getAnimatedValue());
        }
        if (textView != null) {
          String time = TimeFormatter.formatHmsSpaced((Integer) animation.getAnimatedValue());
          // formatHmsSpaced returns null only for 0, so at value 0 the text keeps its previous
          // content.
          if (time != null) {
            textView.setText(time);
          }
        }
      }
    });

    valueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // ValueAnimator also calls onAnimationEnd after a cancel, so the callback gets true when
        // the caller cancels too. callback is dereferenced unconditionally, so it must be
        // non-null.
        callback.onResult(true);
      }
    });

    valueAnimator.start();
    return valueAnimator;
  }

  public static ValueAnimator animateProgressFromZero(@Nullable ProgressBar progressBar,
                                                      @Nullable TextView textView, int duration,
                                                      int time,
                                                      ValueCallback<Boolean> callback) {
    // Same as animateProgress with from fixed at 0.
    return animateProgress(progressBar,textView, 0, duration, time,callback);
  }

  /**
   * Builds the same animator, update listener and end callback behaviour as animateProgress.
   */
  public static ValueAnimator animateProgressText(@Nullable ProgressBar progressBar,
                                              @Nullable TextView textView,
                                              int from,
                                              int duration,
                                              int time,
                                              ValueCallback<Boolean> callback) {
    ValueAnimator valueAnimator =
            ValueAnimator.ofInt(from, from + duration).setDuration(time);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        if (progressBar != null) {
          progressBar.setProgress((Integer) animation.getAnimatedValue());
        }
        if (textView != null) {
          String time = TimeFormatter.formatHmsSpaced((Integer) animation.getAnimatedValue());
          if (time != null) {
            textView.setText(time);
          }
        }
      }
    });

    valueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        callback.onResult(true);
      }
    });

    valueAnimator.start();
    return valueAnimator;
  }
}
