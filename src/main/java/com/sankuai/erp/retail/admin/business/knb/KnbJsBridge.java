/*
 * Builds a JSON message from an action name and an optional data string, and passes it to f.a in a
 * single static call. The class keeps no state of its own apart from the Robust patch hook.
 */
package com.sankuai.erp.retail.admin.business.knb;

import android.text.TextUtils;

import com.dianping.titans.js.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.PrintLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和KNB JS 交互的桥梁
 */

public final class KnbJsBridge {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 发送 js 通知动作
     *
     * @param action 动作
     * @param data   需要传递的数据，可以为空
     */
    public static void sendJsAction(String action, String data) {
        if (PatchProxy.isSupport(new Object[]{action, data}, null, changeQuickRedirect, true, "d19de63a9108124e38e4ea818691675a", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, data}, null, changeQuickRedirect, true, "d19de63a9108124e38e4ea818691675a", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // Keys are "action" and "data". For example, sendJsAction("refresh", "") gives
            // {"action":"refresh"}, while sendJsAction("refresh", "x") also adds "data":"x".
            JSONObject object = new JSONObject();
            try {
                object.put("action", action);
                if (!TextUtils.isEmpty(data)) {
                    object.put("data", data);
                }
            } catch (JSONException e) {
                PrintLogger.warn("jsonobject put error...");
                e.printStackTrace();
            }
            // Runs on every unpatched call, whether or not the puts above succeeded.
            f.a(object);
        }

    }
}
