/*
 * Exposes notices from the NoticeDispatcher singleton as LiveData. The constructor registers a
 * listener that forwards each notice into noticeLiveData, and onCleared unregisters it so the
 * dispatcher stops holding this view model.
 */
package com.lorvidor.pro.vpn.notice.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lorvidor.pro.vpn.notice.bean.NoticeInfo;

public class NoticeViewModel extends AndroidViewModel {
    private NoticeDispatcher dispatcher;

    private NoticeDispatcher.NoticeListener listener;
    private MutableLiveData<NoticeInfo> noticeLiveData;

    public NoticeViewModel(@NonNull Application application) {
        super(application);
        this.dispatcher = NoticeDispatcher.getInstance();
        this.listener = new NoticeDispatcher.NoticeListener() {
            @Override
            public void onNoticeChanged(NoticeInfo notice) {
                // postValue may be called from any thread; observers receive the value on the main
                // thread, and of several quick posts only the latest arrives.
                noticeLiveData.postValue(notice);
            }
        };
        this.noticeLiveData = new MutableLiveData<>();
        // Registration comes after the LiveData is assigned, so a notice dispatched at once never
        // meets a null field.
        dispatcher.addListener(listener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        dispatcher.removeListener(listener);
    }

    public MutableLiveData<NoticeInfo> getNoticeLiveData() {
        return noticeLiveData;
    }
}
