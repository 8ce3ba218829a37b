/*
 * Null-tolerant helpers that swallow exceptions, for closing streams, merging Gson objects and
 * registering or unregistering broadcast receivers.
 */
package com.meituan.android.common.dfingerprint.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.IOException;

@SuppressLint("NewApi")
public class CommonUtils {

    //关闭IO，忽略异常
    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            //ignore
        }
    }

    //合并两个JsonObject，同名字段以后者为准
    public static JsonObject join(JsonObject defaultJson, JsonObject detailJson) {
        // Either input being null yields null rather than a partial merge.
        if (defaultJson == null || detailJson == null) {
            return null;
        }

        JsonObject jsonObject = new JsonObject();
        try {
            // Default keys are copied first and detail keys second, so add() on a duplicate key
            // keeps the detail value; for example, {a:1,b:2} joined with {b:3} gives {a:1,b:3}.
            for (String key : defaultJson.keySet()) {
                jsonObject.add(key, defaultJson.get(key));
            }
            for (String key : detailJson.keySet()) {
                jsonObject.add(key, detailJson.get(key));
            }
        } catch (Exception e) {
            // If iteration fails, the keys copied so far are returned.
            return jsonObject;
        }

        return jsonObject;
    }

    //注册广播,忽略异常
    public static void registerBroadCast(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The filter is not checked here and is passed to registerReceiver as given.
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            //ignore
        }
    }

    //反注册广播,忽略异常
    public static void unregisterBroadCast(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            //ignore
        }
    }
}
