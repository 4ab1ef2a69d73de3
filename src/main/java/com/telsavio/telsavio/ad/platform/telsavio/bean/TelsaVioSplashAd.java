/*
 * Extends the native adapter for splash use. setSplashData caches the source as cacheAd does and
 * also stores a skip time and a count-down time. showSplash ships both timings with the push bean
 * to SplashAdsActivity. isAvailable tightens the native check so a splash is offered only when the
 * push's large image has a local file that can be opened and hashed.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioAdSource;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioConstants;
import com.telsavio.telsavio.unit.SplashAdsActivity;

import app.cache.PrefKeys;
import app.cache.PrefsStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class TelsaVioSplashAd extends TelsaVioNativeAd {
    private int countDownTime;
    private int skipTime;

    /**
     * Repeats cacheAd's bookkeeping, including resetting loadTime, so it can stand in for cacheAd
     * on splash ads.
     */
    public void setSplashData(TelsaVioAdSource ad, String unitId, String placement, int priority, int skipTime, int countDownTime) {
        this.ad = ad;
        this.unitId = unitId;
        this.placement = placement;
        this.priority = priority;
        this.loadTime = System.currentTimeMillis();
        this.skipTime = skipTime;
        this.countDownTime = countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }


    public int getCountDownTime() {
        return countDownTime;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void showSplash(Context context) {
        TelsaVioPushBean telsaVioPushBean = getPushBean(context);
        if (telsaVioPushBean == null) {
            return;
        }
        telsaVioPushBean.setPlatformType(getPlacement());
        TelsaVioSplashPushBean splashPushBean = new TelsaVioSplashPushBean();
        // Unlike showAd in the parent, this wrapper carries the two timing values.
        splashPushBean.setSkipTime(getSkipTime());
        splashPushBean.setCountDownTime(getCountDownTime());
        splashPushBean.setTelsaVioPushBean(telsaVioPushBean);
        splashPushBean.setPlatformType(getPlacement());
        splashPushBean.setPlatformId(getPlatformCode());
        Intent intent = new Intent(context, SplashAdsActivity.class);
        Bundle data = new Bundle();
        data.putSerializable(TelsaVioConstants.EXTRA_SPLASH_PUSH_BEAN, splashPushBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(data);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        if (!super.isAvailable(context)) {
            return false;
        }
        // 仅当推送大图已缓存到本地时可用
        String pushImgPath = PrefsStore.getString(PrefKeys.PUSH_IMAGE_PATH_PREFIX + ad.getAvailablePushBean(context).getPushImageUrl(), "");
        if (TextUtils.isEmpty(pushImgPath)) {
            return false;
        }
        File imgFile = new File(pushImgPath);
        // The hash itself is discarded. Computing it only proves the file opens, maps and reads,
        // since any failure there returns null.
        return !TextUtils.isEmpty(computeMd5(imgFile));
    }

    private String computeMd5(File file) {

        String value = null;
        FileInputStream in;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // Maps the whole file read-only and feeds it to the digest in one update; closing the
            // stream in finally also releases its channel.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // Signum 1 keeps the value non-negative, and toString(16) drops leading zeros, so the
            // hex string can be shorter than 32 characters.
            value = new BigInteger(1, md5.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

}
