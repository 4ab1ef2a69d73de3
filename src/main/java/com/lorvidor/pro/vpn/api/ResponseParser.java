/*
 * Turns an okhttp Response into an ApiResponse and delivers it through ThreadUtil.post. A
 * successful HTTP reply is decrypted with the key in the HEADER_KEY response header, or read as
 * plain text when that header is absent. The JSON is then parsed into ApiResponse of the
 * callback's result type. Failures become negative codes: -13 for no response or body, -14 for an
 * empty body, -15 for a null parse, and -16 for any exception. dispatchResult is shared with
 * ApiClient's local errors: it clears the session on session errors, raises a no-network notice
 * for -17, and then calls the callback.
 */
package com.lorvidor.pro.vpn.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvidor.pro.vpn.auth.AuthErrorCode;
import com.lorvidor.pro.vpn.auth.AuthManager;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import com.lorvidor.pro.vpn.crypto.AesHelper;
import com.lorvidor.pro.vpn.base.util.NetworkUtil;
import com.lorvidor.pro.vpn.base.util.ThreadUtil;
import com.lorvidor.pro.vpn.core.result.ResultCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class ResponseParser {
    public static <TResult> void parseResponse(
            @NonNull final Context context,
            Response okHttpResponse,
            final ResultCallback<TResult> resultCallback) {
        ApiResponse<TResult> apiResponse = new ApiResponse<>();
        // A null Response is treated the same as an empty body: -13.
        if (okHttpResponse == null) {
            apiResponse.setErrorCode(-13);
        } else if (okHttpResponse.isSuccessful()) {
            try {
                if (okHttpResponse.body() == null) {
                    apiResponse.setErrorCode(-13);
                } else {
                    String serverAesKey = okHttpResponse.header(ApiEndpoints.HEADER_KEY);
                    String bodyJsonString = "";
                    // The body is Base64 text of encrypted bytes, the same format ApiClient sends.
                    if (!TextUtils.isEmpty(serverAesKey)) {
                        byte[] decodeBytes = Base64.decode(okHttpResponse.body().bytes(), Base64.DEFAULT);
                        bodyJsonString = AesHelper.decrypt(context, serverAesKey, decodeBytes);
                    } else {
                        bodyJsonString = okHttpResponse.body().string();
                        apiResponse.setErrorCode(-14);
                    }

                    // Covers both an empty plain body and a decryption that returned nothing.
                    if (TextUtils.isEmpty(bodyJsonString)) {
                        apiResponse.setErrorCode(-14);
                    } else if (resultCallback == null) {
                        return;
                    } else {
                        // The callback's class must directly implement ResultCallback with a
                        // concrete class argument, for example an anonymous class for
                        // ResultCallback<Foo>. A lambda or a parameterized type such as List<Foo>
                        // fails this cast, and the catch turns that into -16.
                        @SuppressWarnings("unchecked")
                        Class<TResult> typeTClass = (Class<TResult>)
                                ((ParameterizedType) (resultCallback.getClass().getGenericInterfaces()[0]))
                                        .getActualTypeArguments()[0];
                        // Builds ApiResponse<Foo> so Gson fills data as Foo rather than a generic
                        // map.
                        Type apiResponseType = TypeToken.getParameterized(apiResponse.getClass(), typeTClass).getType();
                        Gson gson = new Gson();
                        // The parsed object replaces apiResponse entirely, so its error code comes
                        // only from the JSON, or stays -1 if "error" is absent.
                        ApiResponse<TResult> gsonApiResponse = gson.fromJson(bodyJsonString, apiResponseType);
                        if (gsonApiResponse == null) {
                            apiResponse.setErrorCode(-15);
                        } else {
                            apiResponse = gsonApiResponse;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                apiResponse.setErrorCode(-16);
            }
        } else {
            // Non-2xx replies use the HTTP status as the error code, for example 404 with its
            // status message.
            apiResponse.setErrorCode(okHttpResponse.code());
            apiResponse.setMessage(okHttpResponse.message());
        }

        dispatchResult(context, apiResponse, resultCallback);
    }

    public static <TResult> void dispatchResult(@NonNull final Context context,
                                                 final ApiResponse<TResult> apiResponse,
                                                 final ResultCallback<TResult> resultCallback) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // The session is cleared before the callback runs, so the callback already sees no
                // session.
                if (apiResponse.getErrorCode() == AuthErrorCode.CODE_SESSION_INVALID
                        || apiResponse.getErrorCode() == AuthErrorCode.CODE_SESSION_EXPIRED) {
                    // Delete user session.
                    AuthManager.getInstance(context).updateSession(context, null);
                } else if (apiResponse.getErrorCode() == -17) {
                    NetworkUtil.notifyNoNetwork(context);
                }

                if (resultCallback != null) {
                    resultCallback.onResult(apiResponse);
                }
            }
        });
    }
}
