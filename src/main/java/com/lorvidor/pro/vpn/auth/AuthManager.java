/*
 * Keeps one process-wide UserSession. The session is read from PrefsStore when the singleton is
 * created, requested from the login endpoint when absent, persisted on every replacement and
 * removed when cleared. Clearing it through updateSession starts a new login at once. A successful
 * login stores the new session before it starts ExpiryManager.fetchExpiry and before the caller's
 * callback runs. Listeners hear of a change synchronously, on the thread that called
 * updateSession, and only when a session appears, disappears or changes uid. A newly added
 * listener also gets one call scheduled through ThreadUtil.
 */
package com.lorvidor.pro.vpn.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.github.shadowsocks.a.m_2;
import com.lorvidor.pro.vpn.api.ApiClient;
import com.lorvidor.pro.vpn.api.AppRequest;
import com.lorvidor.pro.vpn.auth.profile.AuthManagerCallback;
import com.lorvidor.pro.vpn.base.util.ThreadUtil;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import app.cache.PrefsStore;
import com.lorvidor.pro.vpn.api.ApiResponse;
import com.lorvidor.pro.vpn.core.result.ResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthManager {

    private static final String AUTH_USER_KEY = "sp_key_auth_user";

    /**
     * Created by the first getInstance call, and later calls ignore their context. If that first
     * context is null, no application context is kept and no stored session is loaded.
     */
    private static AuthManager instance = null;

    /**
     * Holds the application context rather than the one passed in, so the singleton does not keep
     * an Activity alive.
     */
    private Context appContext;

    /**
     * Null means no one is signed in; login sends its request only while this is null.
     */
    private UserSession session;

    /**
     * Copy-on-write, so listeners can be added or removed while notifyListeners iterates. A
     * listener added twice is called twice.
     */
    private List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    private List<AuthManagerCallback> callbacks = new CopyOnWriteArrayList<>();

    private AuthManager(@Nullable Context context) {
        if (context == null) return;
        this.appContext = context.getApplicationContext();
        session = PrefsStore.getOrDefault(AUTH_USER_KEY, null);
    }

    /**
     * Synchronized so that two threads making the first call cannot build two instances.
     */
    public synchronized static AuthManager getInstance(@Nullable Context ctx) {
        if (instance == null) {
            instance = new AuthManager(ctx);
        }
        return instance;
    }

    /**
     * When a session already exists, this returns without sending a request and without ever
     * calling callback. Otherwise it posts an empty AppRequest, encrypted, to LOGIN.
     */
    public void login(@NonNull final Context context, final ResultCallback<LoginResponse> callback) {
        if (session != null) return;
        ApiClient.getInstance(context).postEncrypted(ApiEndpoints.LOGIN, new AppRequest(), new ResultCallback<LoginResponse>() {
            @Override
            public void onResult(@NonNull ApiResponse<LoginResponse> response) {
                // A session-invalid or session-expired code clears any stored session. login runs
                // only without one, so updateSession usually has nothing to clear and does nothing.
                if (response.getErrorCode() == AuthErrorCode.CODE_SESSION_INVALID
                        || response.getErrorCode() == AuthErrorCode.CODE_SESSION_EXPIRED) {
                    updateSession(context, null);
                }
                // Any failure still goes to the caller.
                if (!response.isSuccess()) {
                    if (callback != null) {
                        callback.onResult(response);
                    }
                    return;
                }
                // Only uid, token and profile are carried into the session; the other
                // LoginResponse fields are not copied.
                LoginResponse data = response.getData();
                UserSession session = new UserSession();
                session.setProfile(data.profile);
                session.setUid(data.uid);
                session.setToken(data.token);
                // The session is stored and announced before the expiry fetch and before the
                // callback, so the callback already sees a non-null getSession().
                updateSession(context, session);
                ExpiryManager.getInstance().fetchExpiry(context);

                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    @Nullable
    public UserSession getSession() {
        return session;
    }

    /**
     * Examples: old uid "a" and new uid "a" persists the new object without notifying. Old "a" and
     * new "b" persists and notifies. Old "a" and new null removes the key, starts a login and
     * notifies. Both null returns at once.
     */
    public void updateSession(Context ctx, UserSession newSession) {
        UserSession old = session;

        if (old == null && newSession == null) return;

        session = newSession;

        if (newSession == null) {
            PrefsStore.remove(AUTH_USER_KEY);
            // Because session is now null, this login call is not skipped, so clearing always
            // sends a new login request whose result arrives later.
            login(ctx, null);
        } else {
            PrefsStore.put(AUTH_USER_KEY, newSession, true);
        }

        if (old == null) {
            if (session != null) {
                notifyListeners();
            }
        } else {
            if (session == null) {
                notifyListeners();
            } else if (!TextUtils.equals(old.getUid(), session.getUid())) {
                notifyListeners();
            }
        }
        // Runs for every non-null session, even when the uid is unchanged, and passes the uid and
        // then the token to m_2.
        if (newSession != null) {
            m_2.e(newSession.getUid());
            m_2.d(newSession.getToken());
        }
    }

    /**
     * Besides joining the list, the listener gets one onAuthChanged call through
     * ThreadUtil.execute, so it learns the current state without waiting for a change.
     */
    public void addListener(@NonNull AuthStateListener listener) {
        this.listeners.add(listener);
        notifyListenerAsync(listener, this);
    }

    public void removeListener(@NonNull AuthStateListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Calls each listener in list order on the calling thread; a listener that throws stops the
     * ones after it.
     */
    @MainThread
    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            listener.onAuthChanged(this);
        }
    }

    @WorkerThread
    private static void notifyListenerAsync(@NonNull final AuthStateListener listener, @NonNull final AuthManager manager) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                listener.onAuthChanged(manager);
            }
        });
    }

    @MainThread
    private void notifyCallbacks() {
        for (AuthManagerCallback callback : callbacks) {
            callback.onSessionChanged(this);
        }
    }

    @WorkerThread
    private static void notifyCallbackAsync(@NonNull final AuthManagerCallback callback, @NonNull final AuthManager manager) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                callback.onSessionChanged(manager);
            }
        });
    }
}
