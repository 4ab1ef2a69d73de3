/*
 * Process-wide fan-out of NoticeInfo updates. getInstance hands out the one instance, which the
 * nested holder class creates on first use. notifyNoticeChanged calls each registered listener in
 * turn, on the caller's thread. The copy-on-write list lets a listener add or remove listeners
 * during that loop without a ConcurrentModificationException.
 */
package com.lorvidor.pro.vpn.notice.viewmodel;

import com.lorvidor.pro.vpn.notice.bean.NoticeInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoticeDispatcher {
    private List<NoticeListener> listeners = new CopyOnWriteArrayList<>();

    private NoticeDispatcher() {

    }

    public static NoticeDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Adding the same listener twice makes it run twice per notice.
     */
    public void addListener(NoticeListener listener) {
        this.listeners.add(listener);
    }

    public void notifyNoticeChanged(NoticeInfo notice) {
        for (NoticeListener listener : listeners) {
            listener.onNoticeChanged(notice);
        }
    }

    public void removeListener(NoticeListener listener) {
        // Removes one occurrence.
        this.listeners.remove(listener);
    }

    private static class SingletonHolder {
        private static final NoticeDispatcher INSTANCE = new NoticeDispatcher();
    }

    public interface NoticeListener {
        void onNoticeChanged(NoticeInfo notice);
    }

}
