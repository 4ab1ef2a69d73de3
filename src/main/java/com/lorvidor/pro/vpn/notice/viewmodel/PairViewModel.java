/*
 * Relays CountdownController updates into LiveData. The listener field, registered in the
 * constructor, posts each pair to pairLiveData. onCleared removes the listener again so the
 * controller no longer reaches this view model.
 */
package com.lorvidor.pro.vpn.notice.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lorvidor.pro.vpn.kit.callback.CountdownListener;
import com.lorvidor.pro.vpn.common.tool.CountdownController;

/**
 * Passes countdown updates as (type, value) pairs: TYPE_COUNTDOWN_START, TYPE_COUNTDOWN_TICK with
 * the remaining milliseconds, or TYPE_COUNTDOWN_FINISH with 0.
 */
public class PairViewModel extends AndroidViewModel {
    public static final int TYPE_COUNTDOWN_START = 1;
    public static final int TYPE_COUNTDOWN_TICK = 2;
    public static final int TYPE_COUNTDOWN_FINISH = 3;
    public static final int TYPE_FOUR = 4;
    private CountdownListener<Pair<Integer, Long>> listener = new CountdownListener<Pair<Integer, Long>>() {
        @Override
        public void onUpdate(@NonNull Pair<Integer, Long> integerLongPair) {
            // postValue hands the pair to the main thread; if ticks arrive faster than the main
            // thread handles them, earlier pairs are dropped and observers see only the latest
            // remaining time.
            getPairLiveData().postValue(integerLongPair);
        }
    };
    private MutableLiveData<Pair<Integer, Long>> pairLiveData = new MutableLiveData<>();

    public PairViewModel(@NonNull Application application) {
        super(application);
        // Field initializers run before this line, so pairLiveData already exists when the first
        // update can arrive.
        CountdownController.getInstance().addListener(listener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        CountdownController.getInstance().removeListener(listener);
    }

    public MutableLiveData<Pair<Integer, Long>> getPairLiveData() {
        return pairLiveData;
    }
}
