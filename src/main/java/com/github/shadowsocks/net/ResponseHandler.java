/*
 * Turns an okhttp Response into an ApiResponse and delivers it through dispatchResult. It decrypts
 * the body with the AES key from the response header and parses the JSON with Gson into an
 * ApiResponse of the callback's result type. Negative codes mark local failures: -13 for a missing
 * response or body, -14 for a missing key or empty content, -15 when Gson returns null and -16 for
 * any exception while processing. A non-2xx reply carries its HTTP status code and message
 * instead.
 */
package com.github.shadowsocks.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.lorvidor.pro.vpn.base.util.ThreadUtil;
import com.lorvidor.pro.vpn.base.util.NetworkUtil;
import com.lorvidor.pro.vpn.crypto.AesHelper;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import com.github.shadowsocks.net.result.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * @description HTTP ResponseHandler
 */
public class ResponseHandler {

    public static <TResult> void handleResponse(@NonNull final Context context, Response response, ResultCallback<TResult> callback) {

        ApiResponse<TResult> apiResponse = new ApiResponse<>();

        if (response == null) {
            apiResponse.setCode(-13);
        } else if (response.isSuccessful()) {
            try {
                if (response.body() == null) {
                    apiResponse.setCode(-13);
                } else {
                    String jsonContent;
                    String aeskey = response.header(ApiEndpoints.HEADER_KEY);

                    // Without a key header, the raw body is read and the code is set to -14. If
                    // that body is non-empty and parses, the parsed response replaces apiResponse
                    // and the -14 is lost.
                    if (TextUtils.isEmpty(aeskey)) {
                        jsonContent=response.body().string();
                        apiResponse.setCode(-14);
                    } else {
                        jsonContent = AesHelper.decrypt(context, aeskey, Base64.decode(response.body().bytes(), Base64.DEFAULT));
                    }

                    if (TextUtils.isEmpty(jsonContent)) {
                        apiResponse.setCode(-14);
                    } else {
                        // A null callback ends processing here, before parsing and without
                        // dispatching.
                        if (callback == null) {
                            return;
                        }

                        // Result type comes from the callback's generic interface argument
                        Class<?> resultClass = (Class<?>)((ParameterizedType)callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];

                        Gson gson = new Gson();
                        // The cast requires the callback's class to list ResultCallback as its
                        // first interface with a concrete class argument, as in an anonymous new
                        // ResultCallback<Foo>(){}. Otherwise the cast or the index throws, and the
                        // catch below records -16.
                        ApiResponse<TResult> tempResponse=gson.fromJson(jsonContent, TypeToken.getParameterized(apiResponse.getClass(), resultClass).getType());
                        if (tempResponse == null) {
                            apiResponse.setCode(-15);
                        } else {
                            apiResponse = tempResponse;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                apiResponse.setCode(-16);
            }
        } else {
            // For example, a 404 reply gives code 404 and its reason phrase as the message.
            apiResponse.setCode(response.code());
            apiResponse.setMessage(response.message());
        }

        dispatchResult(context, apiResponse, callback);
    }

    public static <TResult> void dispatchResult(@NonNull final Context context, final ApiResponse<TResult> apiResponse, final ResultCallback<TResult> callback) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // -17, the code ApiClient uses when there is no connection, also triggers the
                // no-network notice whether or not a callback is present.
                if (apiResponse.getCode() == -17) {
                    NetworkUtil.notifyNoNetwork(context);
                }

                if (callback != null) {
                    callback.onResult(apiResponse);
                }
            }
        });
    }
}
