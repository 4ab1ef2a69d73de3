package com.github.shadowsocks.net.result;

import com.github.shadowsocks.net.ApiResponse;

/**
 * Told of an API call's outcome; ResponseHandler reads TResult from the implementing class.
 */
public interface ResultCallback<TResult> {
    /**
     * Implement with a concrete type argument, since TResult is read from the class.
     */
    void onResult(ApiResponse<TResult> response);
}
