/*
 * Custom view that draws four vertical bars of rising height, coloured by the level passed to
 * setSignal. setSignal stores the level and invalidates, so onDraw repaints with the new value.
 * All geometry scales with the current width and height.
 */
package com.lorvidor.pro.vpn.common.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lorvidor.pro.vpn.lib.res.ColorRes;

public class SignalView extends View {
  private int signal = 0;

  public SignalView(Context context) {
    super(context);
  }

  public SignalView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = 21) public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  private Canvas drawSignalBars(int level, @Nullable Canvas canvas) {
    if (canvas == null) {
      canvas = new Canvas();
    }
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    // The width is split into 19 units: bars centred at 2, 7, 12 and 17 units with 4-unit strokes
    // leave 1-unit gaps. For example, width 190 gives 40 px strokes at x 20, 70, 120 and 170. The
    // product is integer-divided before it becomes a float.
    float strokeWidth = getWidth() * 4 / 19;
    paint.setStrokeWidth(strokeWidth);

    //第一个
    if (level <= 2) {
      paint.setColor(getResources().getColor(ColorRes.color_EB983B));
    } else
    { paint.setColor(getResources().getColor(ColorRes.color_5CD74B)); }
    // Each bar runs up from the bottom edge, and tops at 3/5, 2/5 and 1/5 of the height and then 0
    // make each bar taller than the one before.
    canvas.drawLine(getWidth() * 2 / 19, getHeight(), getWidth() * 2 / 19,
        getHeight() * 3 / 5, paint);

    //第二个
    if (level <= 2 && level > 1) {
      paint.setColor(getResources().getColor(ColorRes.color_EB983B));
    }else if (level > 2) {
      paint.setColor(getResources().getColor(ColorRes.color_5CD74B));
    }else{
      paint.setColor(getResources().getColor(ColorRes.color_D8D8D8));
    }
    canvas.drawLine(getWidth() * 7 / 19, getHeight(), getWidth() * 7 / 19,
        getHeight() * 2 / 5, paint);

    //第三个
    if (level <= 2) {
      paint.setColor(getResources().getColor(ColorRes.color_D8D8D8));
    } else {
      paint.setColor(getResources().getColor(ColorRes.color_5CD74B));
    }
    canvas.drawLine(getWidth() * 12 / 19, getHeight(), getWidth() * 12 / 19,
        getHeight() * 1 / 5, paint);
    //第4个

    if(level <= 3){
      paint.setColor(getResources().getColor(ColorRes.color_D8D8D8));
    }else{
      paint.setColor(getResources().getColor(ColorRes.color_5CD74B));
    }
    canvas.drawLine(getWidth() * 17 / 19, getHeight(), getWidth() * 17 / 19,
        0, paint);

    canvas.save();
    return canvas;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawSignalBars(signal, canvas);
  }

  public void setSignal(int signal) {
    this.signal = signal;
    invalidate();
  }

}
