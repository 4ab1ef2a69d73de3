package com.lorvidor.pro.vpn.common.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lorvidor.pro.vpn.base.util.ToastUtil;
import com.lorvidor.pro.vpn.notice.viewmodel.NoticeViewModel;

/**
 * Base of the app's screens: while one is shown, the notices NoticeDispatcher hands on are
 * toasted.
 */
public class CommonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One NoticeViewModel per activity, kept across rotation. Observing with this lifecycle
        // toasts only while the screen is started and drops the observer on destroy.
        new ViewModelProvider(this).get(NoticeViewModel.class).getNoticeLiveData().observe(this, notice -> {
            // Notices without a title are skipped.
            if (notice != null && !TextUtils.isEmpty(notice.title)) {
                ToastUtil.show(notice.title);
            }
        });
    }
}
