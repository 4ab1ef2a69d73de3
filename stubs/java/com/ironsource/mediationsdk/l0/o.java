package com.ironsource.mediationsdk.l0;

import com.ironsource.mediationsdk.logger.b;

/**
 * Stand-in for ironSource's interstitial listener (an ad service): ready, load failed, closed,
 * show failed, clicked, opened and show succeeded.
 */
public interface o {
    void a();

    void a(b error);

    void c();

    void c(b error);

    void d();

    void e();

    void g();
}
