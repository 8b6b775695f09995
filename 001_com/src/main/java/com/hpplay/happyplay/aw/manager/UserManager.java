/*
 * Keeps the signed-in user in memory and loads it from the server with the session string stored
 * under key_session. requestUser answers from the cached user unless a reload is forced, answers
 * null when no session is stored, and otherwise holds one callback per category while a fetch for
 * that category runs. The fetch result updates the cache and calls the waiting callback, then
 * frees the category. It also clears the session when the server reports an invalid token.
 */
package com.hpplay.happyplay.aw.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.happyplay.aw.model.UserBean;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.LogUtil;
import com.hpplay.happyplay.app.util.SpUtil;
import com.hpplay.happyplay.app.util.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class UserManager {
    private static final String TAG = "UserManager";
    private static UserManager instance;

    private UserBean currentUser;
    /**
     * At most one waiting callback per category; an entry's presence also marks a fetch as running
     * for that category.
     */
    private Map<String, UserCallback> callbacks = new HashMap<>();

    public UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
    }

    /**
     * Clearing the stored session makes later requests answer null without contacting the server.
     */
    public void logout() {
        SpUtil.putString("key_session", "");
        currentUser = null;
    }

    public void requestUser(String category, UserCallback callback) {
        requestUser(category, callback, false);
    }

    public void requestUser(final String category, final UserCallback callback, boolean forceReload) {
        // With forceReload false and a cached user, the callback runs synchronously and no request
        // is made.
        if (!forceReload && currentUser != null) {
            if (callback != null) {
                callback.onUserResult(currentUser);
            }
        } else {
            String session = SpUtil.getString("key_session", "");
            if (TextUtils.isEmpty(session)) {
                if (callback != null) {
                    callback.onUserResult(null);
                }
            } else {
                // A second request for a category that is already fetching replaces the stored
                // callback without a new fetch, so only the latest caller is answered.
                if (callbacks.containsKey(category)) {
                    callbacks.put(category, callback);
                } else {
                    callbacks.put(category, callback);
                    fetchUser(category, session);
                }
            }
        }
    }

    private void fetchUser(final String category, String session) {
        LogUtil.i(TAG, "checkLogin from server...");
        // The session string is appended directly to the user-info URL.
        String url = UrlConfig.getUserInfoUrl() + session;
        LogUtil.i(TAG, "checkLogin url: " + url);
        AsyncHttpParameter httpParams = new AsyncHttpParameter(url, "");
        AsyncHttpRequestListener asyncHttpRequestListener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                LogUtil.i(TAG, "onRequestResult result: " + asyncHttpParameter.out.result);
                UserCallback callback = callbacks.get(category);
                UserBean user = AppUtils.parseHttpResult(asyncHttpParameter, UserBean.class);
                if (user != null) {
                    // An unsuccessful reply whose message contains the invalid-token text clears
                    // the session, so later requests stop at the empty-session check.
                    if (!user.success && user.message.contains("无效token")) {
                        logout();
                    }
                }
                // Only a successful user is cached; the callback still gets the parsed bean, which
                // may be unsuccessful or null.
                currentUser = (user != null && user.success) ? user : null;
                if (callback != null) {
                    callback.onUserResult(user);
                }
                // Removing the entry lets the next request for this category start a new fetch.
                callbacks.remove(category);
            }
        };
        AsyncManager.getInstance().exeHttpTask(httpParams, asyncHttpRequestListener);
    }

    private Context getContext() {
        return AppUtils.getAppContext();
    }

    public interface UserCallback {
        void onUserResult(UserBean userBean);
    }
}
