/*
 * Slides views horizontally into place with Rebound springs. Each view starts three screen widths
 * to the right, or to the left in a right-to-left locale. It becomes visible once its spring
 * activates and settles at translation 0. slideChildrenIn chains one spring per child, so the
 * children arrive one after another behind the first; slideIn animates a single view.
 */
package com.lorvidor.pro.vpn.util;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import lib.common.ui.util.DisplayUtils;

import java.util.List;

public class SpringAnimUtils {

    public static void slideChildrenIn(ViewGroup viewGroup) {
        // The arguments are the main and attachment tension and friction. The control spring uses
        // the main pair; the others follow through the attachment pair.
        final SpringChain chain = SpringChain.create(40, 6, 50, 7);
        // On a 1080-px-wide screen this is 3240, far off screen.
        final float extraSpace = DisplayUtils.getScreenWidth(viewGroup.getContext()) * 3;

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            chain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringActivate(Spring spring) {
                    super.onSpringActivate(spring);
                    child.setVisibility(View.VISIBLE);
                }

                @Override public void onSpringUpdate(Spring spring) {
                    float val = (float) spring.getCurrentValue();
                    child.setTranslationX(val);
                }
            });
        }
        List<Spring> springs = chain.getAllSprings();
        for (int i = 0; i < springs.size(); i++) {
            // Right-to-left mirrors the start, so 3240 becomes -3240 on that same screen.
            double correctVal = LocaleUtils.isRtl() ? 0 - extraSpace : extraSpace;
            springs.get(i).setCurrentValue(correctVal);
        }
        // All springs are placed at the offset first; only then does setting the control spring's
        // end value start motion, and the chain pulls each following spring after its neighbour.
        chain.setControlSpringIndex(0).getControlSpring().setEndValue(0);
    }

    public static void slideIn(final View view) {
        // Tension 130 and friction 13; each call builds its own SpringSystem.
        SpringConfig config = new SpringConfig(130, 13);
        Spring spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(config);
        final float extraSpace = DisplayUtils.getScreenWidth(view.getContext()) * 3;
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
                view.setVisibility(View.VISIBLE);
            }

            @Override public void onSpringUpdate(Spring spring) {
                float val = (float) spring.getCurrentValue();
                view.setTranslationX(val);
            }
        });
        double currentLoc = LocaleUtils.isRtl() ? 0 - extraSpace : extraSpace;
        // The start value is set before the end value, so the spring travels from the offset to 0,
        // and the listener applies each step as translationX.
        spring.setCurrentValue(currentLoc);
        spring.setEndValue(0);
    }
}
