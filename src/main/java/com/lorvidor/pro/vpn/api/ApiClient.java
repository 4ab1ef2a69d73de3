/*
 * Sends API calls on a background executor and passes every outcome to ResponseParser, which
 * delivers it through ThreadUtil.post. postEncrypted fills the caller's AppRequest with device,
 * channel and session fields, serializes it to JSON, encrypts it with a fresh random key sent in a
 * header, and signs the Base64 result. getWithParams puts the same kind of fields into the query
 * string instead. Both check connectivity first and turn transport failures into negative error
 * codes, while getChannel picks the channel from the session profile or falls back to the
 * install-link value or the built-in default.
 */
package com.lorvidor.pro.vpn.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvidor.pro.vpn.auth.AuthManager;
import com.lorvidor.pro.vpn.auth.UserSession;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import com.lorvidor.pro.vpn.app.common.AppConstants;
import com.lorvidor.pro.vpn.crypto.AesHelper;
import com.lorvidor.pro.vpn.base.app.BaseApplication;
import com.lorvidor.pro.vpn.base.util.BackgroundExecutor;
import com.lorvidor.pro.vpn.base.util.DeviceInfoUtil;
import com.lorvidor.pro.vpn.base.util.NetworkUtil;
import com.lorvidor.pro.vpn.core.crypto.AesEncryptor;
import com.lorvidor.pro.vpn.core.http.HttpClient;
import com.lorvidor.pro.vpn.core.http.HttpConfig;
import app.cache.PrefsStore;
import com.lorvidor.pro.vpn.core.result.ResultCallback;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class ApiClient {
    private Context context;
    private static ApiClient instance = null;

    private HttpClient httpClient = null;

    private ApiClient(@NonNull Context context) {
        // Keeping only the application context means the singleton holds no reference to the
        // Activity or Service that was passed in.
        this.context = context.getApplicationContext();
        initHttpClient();
    }

    private void initHttpClient() {
        // Values are in milliseconds: connecting gives up after 8 s, reads and writes after 30 s
        // each. A timeout during execute becomes -18 in postEncrypted but -11 in getWithParams.
        HttpConfig httpConfig = new HttpConfig();
        httpConfig.connectTimeout = 8000L;
        httpConfig.readTimeout = 30000L;
        httpConfig.writeTimeout = 30000L;

        httpConfig.testFile = null;

        httpClient = new HttpClient(httpConfig);
    }

    // Channel saved from the install link, or the built-in default channel
    private String getDefaultChannel() {
        // Missing and empty stored values both fall back to AppConstants.DEFAULT_CHANNEL.
        String recordInstallChannel = PrefsStore.getString(
                "sp_key_invite_cnl_from_gp_install_link", "");
        if (TextUtils.isEmpty(recordInstallChannel)) {
            recordInstallChannel = AppConstants.DEFAULT_CHANNEL;
        }

        return recordInstallChannel;
    }

    @NonNull
    public synchronized static ApiClient getInstance(@NonNull Context applicationContext) {
        // synchronized, so concurrent first calls build only one client; the context from the
        // first call is the one kept, and later Context arguments are ignored.
        if (instance == null) {
            instance = new ApiClient(applicationContext);
        }

        return instance;
    }

    public <TResult> void postEncrypted(@NonNull final String url,
                                        @NonNull final AppRequest request,
                                        @NonNull final ResultCallback<TResult> resultCallback) {
        // All the work, including the blocking execute below, runs on the shared background
        // executor. The method returns at once, and the result arrives only through
        // resultCallback.
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Offline: reports -17 without building a request; dispatchResult also raises the
                // no-network notice for this code.
                if (!NetworkUtil.isConnected(context)) {
                    notifyError(resultCallback, -17);
                    return;
                }

                // Create URL
                HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();

                // The setters below overwrite fields on the caller's AppRequest, so the object
                // passed in is changed. The timestamp is taken here, at send time, not when the
                // caller built the request.
                Map<String, String> headers = new HashMap<>();

                // DeviceId
                request.setDeviceId(DeviceInfoUtil.getDeviceId(context));

                // Channel
                request.setChannel(getChannel());
                // MCC/MCN
                request.setMcc(DeviceInfoUtil.getMcc(context));
                request.setMnc(DeviceInfoUtil.getMnc(context));

                // Language
                request.setLanguage(DeviceInfoUtil.getLanguage(context));

                // AppVersion
                request.setAppVersion(AppConstants.APP_VERSION);
                // Timestamp
                request.setTimestamp(DeviceInfoUtil.getTimestamp());
                // PackageName
                request.setPackageName((AppConstants.PACKAGE_NAME));
                // Root状态
                request.setRooted(DeviceInfoUtil.isRooted(context));
                // VPN使用状态
                request.setVpnUsed(NetworkUtil.isVpnActive());

                UserSession session = AuthManager.getInstance(context).getSession();
                // With no session, uid and token keep whatever the request already held (null for
                // a new AppRequest). Gson's default settings leave null fields out of the JSON.
                if (session != null) {
                    request.setUserId(session.getUid());
                    request.setToken(session.getToken());
                }

                Gson gson = new GsonBuilder().create();
                String bodyStr = gson.toJson(request);
                // A new key for each call, sent in the HEADER_KEY header alongside the body it
                // encrypts.
                String aesKey = AesHelper.generateRandomKey();
                headers.put(ApiEndpoints.HEADER_KEY, aesKey);

                byte[] encryptedBytes = AesHelper.encrypt(
                        BaseApplication.getAppContext(), aesKey, bodyStr);
                // Base64.DEFAULT wraps its output with newlines; this exact text is both the
                // request body and the input to the signature below.
                String encryptBodyStr = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);

                String sign = AesEncryptor.encrypt(encryptBodyStr,
                        "SIGN_KEY_PLACEHOLDER");
                headers.put(ApiEndpoints.HEADER_SIGN, sign);

                // execute is synchronous, which is why this method runs on the executor.
                Call okHttpCall = httpClient.post(httpUrlBuilder.build().toString(), headers, encryptBodyStr);
                try {
                    Response okHttpResponse = okHttpCall.execute();
                    ResponseParser.parseResponse(context, okHttpResponse, resultCallback);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Exact class match: only SocketTimeoutException itself maps to -18, and every
                    // other IOException maps to -11.
                    if (e.getClass().equals(SocketTimeoutException.class)) {
                        notifyError(resultCallback, -18);
                    } else {
                        notifyError(resultCallback, -11);
                    }
                }
            }
        });
    }

    public <TResult> void getWithParams(@NonNull final String url,
                                        @NonNull final Map<String, String> params,
                                        @NonNull final ResultCallback<TResult> resultCallback) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Same offline check and -17 code as postEncrypted.
                if (!NetworkUtil.isConnected(context)) {
                    notifyError(resultCallback, -17);
                    return;
                }

                // Create URL
                HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();

                // Channel
                httpUrlBuilder.addEncodedQueryParameter("cnl", getChannel());
                // MCC/MCN
                httpUrlBuilder.addEncodedQueryParameter("mcc", DeviceInfoUtil.getMcc(context));
                httpUrlBuilder.addEncodedQueryParameter("mnc", DeviceInfoUtil.getMnc(context));
                // Language
                httpUrlBuilder.addEncodedQueryParameter("lang", DeviceInfoUtil.getLanguage(context));
                // AppVersion
                httpUrlBuilder.addEncodedQueryParameter("cv", AppConstants.APP_VERSION);
                // PackageName
                httpUrlBuilder.addEncodedQueryParameter("pkg", AppConstants.PACKAGE_NAME);
                // Params
                for (Map.Entry<String, String> entry: params.entrySet()) {
                    httpUrlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                }

                // No headers: no session, device id or timestamp is sent on this path.
                Call call = httpClient.get(httpUrlBuilder.build().toString(), null);
                try {
                    Response okHttpResponse = call.execute();
                    ResponseParser.parseResponse(context, okHttpResponse, resultCallback);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Timeouts are not told apart here, so they also give -11.
                    notifyError(resultCallback, -11);
                }
            }
        });
    }

    /**
     * Sends local failures through ResponseParser.dispatchResult, so they reach the callback on
     * the same thread path, and with the same session and no-network handling, as server replies.
     */
    private <TResult> void notifyError(@NonNull ResultCallback<TResult> resultCallback, int errorCode) {
        ApiResponse<TResult> response = new ApiResponse<>();
        response.setErrorCode(errorCode);
        ResponseParser.dispatchResult(context, response, resultCallback);
    }

    public String getChannel() {
        // Checks in order: a missing session, a missing profile or an empty profile channel each
        // fall back to getDefaultChannel. Only a non-empty profile channel is used as is.
        String channel;
        UserSession userSession = AuthManager.getInstance(context).getSession();
        if (userSession == null) {
            channel = getDefaultChannel();
        } else if (userSession.getProfile() == null) {
            channel = getDefaultChannel();
        } else if (TextUtils.isEmpty(userSession.getProfile().channel)) {
            channel = getDefaultChannel();
        } else {
            channel = userSession.getProfile().channel;
        }

        return channel;
    }
}
