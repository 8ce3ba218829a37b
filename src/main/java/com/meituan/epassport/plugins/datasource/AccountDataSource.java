package com.meituan.epassport.plugins.datasource;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.epassport.SdkBootstrap;
import com.meituan.epassport.modules.login.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts added beside the signed-in one, kept on the device; one entry per account id.
 */
public final class AccountDataSource {
    private static final AccountDataSource INSTANCE = new AccountDataSource();
    private static final String KEY_USERS = "users";
    private final Gson gson = new Gson();

    private AccountDataSource() {
    }

    public static AccountDataSource getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("epassport_accounts", Context.MODE_PRIVATE);
    }

    /**
     * Reads the whole stored list on every call. An absent or empty entry gives a new empty list,
     * which the caller may change.
     */
    public synchronized List<User> getAllUsers() {
        String json = preferences(SdkBootstrap.appContext).getString(KEY_USERS, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<List<User>>() {
        }.getType());
    }

    /** Adds the account, or replaces the stored one with the same id. */
    public synchronized boolean saveUser(User user) {
        if (user == null) {
            return false;
        }
        // Read, change and write all happen under this instance's lock, so two saves cannot drop
        // each other's account.
        List<User> users = getAllUsers();
        int index = indexOf(users, user);
        if (index < 0) {
            users.add(user);
        } else {
            users.set(index, user);
        }
        // commit writes synchronously and reports whether the write succeeded.
        return write(users);
    }

    /** Replaces the stored account with the same id; false when there is none. */
    public synchronized boolean changeUserName(User user) {
        List<User> users = getAllUsers();
        int index = indexOf(users, user);
        if (index < 0) {
            return false;
        }
        users.set(index, user);
        return write(users);
    }

    /**
     * Uses the given context rather than the SDK's, but the same file name, so every stored
     * account is removed.
     */
    public synchronized boolean clearAddAccount(Context context) {
        return preferences(context).edit().clear().commit();
    }

    private static int indexOf(List<User> users, User user) {
        for (int i = 0; i < users.size(); i++) {
            // Accounts match by id alone. A stored entry with the same id is replaced whole, even
            // if its other fields differ.
            if (users.get(i).getBizAcctId() == user.getBizAcctId()) {
                return i;
            }
        }
        return -1;
    }

    private boolean write(List<User> users) {
        return preferences(SdkBootstrap.appContext).edit().putString(KEY_USERS, gson.toJson(users)).commit();
    }
}
