package com.meituan.epassport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.RefreshToken;
import com.meituan.epassport.modules.login.model.User;

/**
 * The session of the signed-in account, kept on the device: the user, its tokens and the window
 * (epoch seconds) in which the access token should be refreshed, plus the login name and tenant
 * of the last sign-in.
 */
public final class LoginInfoStore {
    private static final String KEY_USER = "user";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_REFRESH_START = "refresh_window_start";
    private static final String KEY_REFRESH_END = "refresh_window_end";
    private static final String KEY_WEAK_PASSWORD = "weak_password";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_PART_KEY = "part_key";
    private static final String KEY_TENANT_BOUND = "tenant_bound";
    private static final Gson GSON = new Gson();

    private LoginInfoStore() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("epassport_login_info", Context.MODE_PRIVATE);
    }

    /**
     * Stores the user and opens its session: the refresh window starts refreshIn seconds from
     * now and ends when the token expires.
     */
    public static void saveUser(Context context, User user) {
        if (user == null) {
            return;
        }
        // The user and the session go into one editor, so a single apply stores them together.
        SharedPreferences.Editor editor = preferences(context).edit()
                .putString(KEY_USER, GSON.toJson(user))
                .putInt(KEY_WEAK_PASSWORD, user.getWeakPassword());
        putSession(editor, user);
        editor.apply();
    }

    /**
     * saveUser passes a User here, so the user carries its own tokens and times.
     */
    private static void putSession(SharedPreferences.Editor editor, RefreshToken token) {
        // The window is in seconds. Example: now 1000, refreshIn 600 and expireIn 3600 give a
        // window from 1600 to 4600.
        long now = System.currentTimeMillis() / 1000;
        editor.putString(KEY_ACCESS_TOKEN, token.getAccessToken())
                .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                .putLong(KEY_REFRESH_START, now + token.getRefreshIn())
                .putLong(KEY_REFRESH_END, now + token.getExpireIn());
    }

    public static User getUser(Context context) {
        String json = preferences(context).getString(KEY_USER, null);
        return json == null ? null : GSON.fromJson(json, User.class);
    }

    public static String getAccessToken(Context context) {
        return preferences(context).getString(KEY_ACCESS_TOKEN, null);
    }

    public static String getRefreshToken(Context context) {
        return preferences(context).getString(KEY_REFRESH_TOKEN, null);
    }

    public static long getRefreshWindowStart(Context context) {
        // 0 when no session has been stored.
        return preferences(context).getLong(KEY_REFRESH_START, 0);
    }

    public static long getRefreshWindowEnd(Context context) {
        return preferences(context).getLong(KEY_REFRESH_END, 0);
    }

    /** Replaces the session's tokens; a token marked as an error return changes nothing. */
    public static void saveRefreshToken(Context context, RefreshToken token) {
        // A refresh keeps the stored user and weak-password level; only the tokens and the window
        // change.
        if (token == null || token.isErrorReturn()) {
            return;
        }
        SharedPreferences.Editor editor = preferences(context).edit();
        putSession(editor, token);
        editor.apply();
    }

    public static void saveLogin(Context context, String login) {
        preferences(context).edit().putString(KEY_LOGIN, login).apply();
    }

    public static String getLogin(Context context) {
        return preferences(context).getString(KEY_LOGIN, null);
    }

    /** Keeps the login name and tenant of an account sign-in, never its password. */
    public static void saveLoginInfo(Context context, AccountLoginInfo info) {
        // Shares its key with saveLogin, so it overwrites the login stored there.
        preferences(context).edit()
                .putString(KEY_LOGIN, info.getLogin())
                .putString(KEY_PART_KEY, info.getPartKey())
                .apply();
    }

    public static int getWeakPasswordLevel(Context context) {
        return preferences(context).getInt(KEY_WEAK_PASSWORD, 0);
    }

    public static void bindTenant(Context context) {
        preferences(context).edit().putBoolean(KEY_TENANT_BOUND, true).apply();
    }

    public static void unbindTenant(Context context) {
        preferences(context).edit().putBoolean(KEY_TENANT_BOUND, false).apply();
    }

    /** Ends the session: user, tokens and the kept sign-in details. */
    public static void clear(Context context) {
        // apply writes to disk later, but reads in this process see the cleared values at once.
        // This also resets the tenant flag.
        preferences(context).edit().clear().apply();
    }
}
