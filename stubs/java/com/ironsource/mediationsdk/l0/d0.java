package com.ironsource.mediationsdk.l0;

import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.model.l;

/**
 * Stand-in for ironSource's rewarded video listener (an ad service): started, closed, opened,
 * ended, show failed, clicked, availability changed and rewarded.
 */
public interface d0 {
    void h();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdOpened();

    void b();

    void b(b error);

    void b(l placement);

    void a(boolean available);

    void a(l placement);
}
