/*
 * Sends API requests through one shared HttpClient on a background executor and hands every
 * outcome to ResponseHandler. POST requests carry common device and app fields. Their JSON is
 * encrypted with a fresh random AES key, Base64-encoded and signed, and the key and signature
 * travel in headers. GET requests send the same kind of app fields as plain query parameters.
 * Failures become negative codes: -17 for no connectivity, -18 for a POST socket timeout and -11
 * for any other IOException. notifyError delivers these codes through
 * ResponseHandler.dispatchResult, the same path used for parsed responses.
 */
package com.github.shadowsocks.net;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.github.shadowsocks.Core;
import com.lorvidor.pro.vpn.base.util.BackgroundExecutor;
import com.github.shadowsocks.app.AppInfo;
import com.lorvidor.pro.vpn.base.util.DeviceInfoUtil;
import com.lorvidor.pro.vpn.base.util.NetworkUtil;
import com.lorvidor.pro.vpn.crypto.AesHelper;
import com.lorvidor.pro.vpn.core.crypto.AesEncryptor;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import com.lorvidor.pro.vpn.core.http.HttpConfig;
import com.lorvidor.pro.vpn.core.http.HttpClient;
import com.github.shadowsocks.net.result.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * @description API Client | requests are encrypted and signed
 */
public class ApiClient {

    private HttpClient httpClient=null;
    private Context appContext;
    private static ApiClient instance;

    /**
     * Only the application context is kept, so the singleton does not hold a shorter-lived context
     * such as an activity.
     */
    private ApiClient(@NonNull Context context) {
        appContext = context.getApplicationContext();
        initClient();
    }

    private void initClient() {
        HttpConfig config = new HttpConfig();
        config.connectTimeout=8000;
        config.readTimeout=30000;
        config.writeTimeout=30000;
        config.interceptor=null;

        httpClient=new HttpClient(config);
    }

    @NonNull
    public static synchronized ApiClient getInstance(@NonNull final Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }

        return instance;
    }

    /**
     * Returns at once, and all the work runs on BackgroundExecutor's executor. url must be one
     * that HttpUrl.parse accepts, since a null result from parse is not handled before newBuilder.
     */
    public <TResult> void postRequest(@NonNull final String url, @NonNull final BaseRequest request, @NonNull final ResultCallback<TResult> callback) {    
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtil.isConnected(appContext)) {                  
                    notifyError(callback, -17);
                    return;
                }

                HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();

                Map<String, String> headers = new HashMap<>();
                
                // These setters overwrite fields on the caller's own request object, so any values
                // the caller set for these fields are replaced. The channel and rooted fields are
                // not touched here.
                request.setDeviceId(DeviceInfoUtil.getDeviceId(appContext));
                request.setMcc(DeviceInfoUtil.getMcc(appContext));
                request.setMnc(DeviceInfoUtil.getMnc(appContext));
                request.setLanguage(DeviceInfoUtil.getLanguage(appContext));
                request.setClientVersion(AppInfo.getVersionName());
                request.setTimestamp(DeviceInfoUtil.getTimestamp());
                request.setPackageName(AppInfo.getPackageName());
                request.setVpnUsed(NetworkUtil.isVpnActive());
                request.setUid(AppInfo.getUid());
                request.setToken(AppInfo.getToken());

                // A new random key for each request: the JSON is encrypted with it,
                // Base64-encoded, and the key itself goes in the HEADER_KEY header.
                Gson gson = new GsonBuilder().create();
                String jsonContent = gson.toJson(request);
                String aeskey= AesHelper.generateRandomKey();
                headers.put(ApiEndpoints.HEADER_KEY, aeskey);

                byte[] aesContent = AesHelper.encrypt(Core.app, aeskey, jsonContent);
                String encryptedContent = Base64.encodeToString(aesContent, Base64.DEFAULT);
                // The signature is computed over the Base64 text, not the raw JSON, so the body
                // and the HEADER_SIGN header must be made from the same encryptedContent string.
                String sign= AesEncryptor.encrypt(encryptedContent, "YOUR_SIGN_KEY");
                headers.put(ApiEndpoints.HEADER_SIGN, sign);

                Call call = httpClient.post(urlBuilder.build().toString(), headers, encryptedContent);
                try {
                    ResponseHandler.handleResponse(appContext, call.execute(), callback);
                } catch (IOException cause) {
                    cause.printStackTrace();
                    // The class is compared exactly, so only SocketTimeoutException itself gives
                    // -18; a subclass of it would fall into -11.
                    if (cause.getClass().equals(SocketTimeoutException.class)) {
                        notifyError(callback, -18);
                    } else {
                        notifyError(callback, -11);
                    }
                }
            }
        });
    }

    public <TResult> void getRequest(@NonNull final String url, @NonNull final Map<String, String> params, @NonNull final ResultCallback<TResult> callback) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtil.isConnected(appContext)) {                    
                    notifyError(callback, -17);
                    return;
                }

                // Unlike postRequest, nothing here is encrypted or signed, and the device id,
                // timestamp, uid and token are not added.
                HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();

                // The encoded variant of addQueryParameter leaves existing percent escapes in
                // values untouched. Caller entries are appended after these fixed parameters, and
                // a repeated name adds a second value instead of replacing the first.
                urlBuilder.addEncodedQueryParameter("mcc", DeviceInfoUtil.getMcc(appContext));
                urlBuilder.addEncodedQueryParameter("mnc", DeviceInfoUtil.getMnc(appContext));
                urlBuilder.addEncodedQueryParameter("lang", DeviceInfoUtil.getLanguage(appContext));
                urlBuilder.addEncodedQueryParameter("cv", AppInfo.getVersionName());
                urlBuilder.addEncodedQueryParameter("pkg", AppInfo.getPackageName());

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                }

                Call call = httpClient.get(urlBuilder.build().toString(), null);
                try {
                    ResponseHandler.handleResponse(appContext, call.execute(), callback);
                } catch (IOException cause) {
                    cause.printStackTrace();
                    notifyError(callback, -11);
                }
            }
        });
    }

    /**
     * Builds an empty response that carries only the error code, then sends it through the same
     * dispatch path as real responses.
     */
    private <TResult> void notifyError(@NonNull final ResultCallback<TResult> callback, int error) {
        ApiResponse<TResult> response = new ApiResponse<>();
        response.setCode(error);
        ResponseHandler.dispatchResult(appContext, response, callback);
    }

}
