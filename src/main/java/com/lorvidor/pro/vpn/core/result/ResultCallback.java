package com.lorvidor.pro.vpn.core.result;

import androidx.annotation.NonNull;

import com.lorvidor.pro.vpn.api.ApiResponse;

/**
 * Told of an API call's outcome. ResponseParser reads TResult from the implementing class, so
 * implement it in a class (an anonymous one will do), not a lambda.
 */
public interface ResultCallback<TResult> {
    /**
     * Non-null by contract, so implementations can read the response without checking.
     */
    void onResult(@NonNull ApiResponse<TResult> response);
}
