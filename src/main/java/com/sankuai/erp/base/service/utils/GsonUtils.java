/*
 * Wraps one shared Gson object behind static toJson and fromJson helpers. Each helper calls
 * getInstance, which returns the object created in the nested Holder's static initializer, so the
 * Gson is built on first use and reused afterwards. Before running its own body, every method and
 * initializer asks PatchProxy.isSupport whether a replacement is registered in patchRedirect. If
 * one is, the result of accessDispatch is returned instead.
 */
package com.sankuai.erp.base.service.utils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public final class GsonUtils {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only in the else branch of the no-argument constructor, so if that constructor is
     * dispatched through PatchProxy it stays null and getGson returns null.
     */
    private Gson gson;

    private static class Holder {
        public static ChangeQuickRedirect patchRedirect;
        private static GsonUtils instance;

        static {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "d95e259b932e23622823bcdb60e7d432", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "d95e259b932e23622823bcdb60e7d432", new Class[0], Void.TYPE);
            } else {
                // The JVM runs class initialization once and serializes it, so concurrent first
                // calls still see a single instance; if this initializer is dispatched instead,
                // instance stays null.
                instance = new GsonUtils(null);
            }
        }

        public static GsonUtils getInstance() {
            return instance;
        }
    }

    /**
     * Chains to the no-argument constructor first, so gson is already set before this
     * constructor's own PatchProxy check; Holder passes null as the marker.
     */
    public GsonUtils(ConstructorMarker constructorMarker) {
        this();
        if (PatchProxy.isSupport(new Object[]{constructorMarker}, this, patchRedirect, false, "a385b167266dc6882b5b0cb740969a34", 6917529027641081856L, new Class[]{ConstructorMarker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{constructorMarker}, this, patchRedirect, false, "a385b167266dc6882b5b0cb740969a34", new Class[]{ConstructorMarker.class}, Void.TYPE);
        }
    }

    public GsonUtils() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f2183ebc8de02efd49e2cb8558483bb3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f2183ebc8de02efd49e2cb8558483bb3", new Class[0], Void.TYPE);
        } else {
            this.gson = new Gson();
        }
    }

    public static GsonUtils getInstance() {
        // Calling Holder.getInstance here is what first loads Holder and triggers its static
        // initializer.
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "52b2e10becd87117a4a6a0b893876218", 4611686018427387904L, new Class[0], GsonUtils.class) ? (GsonUtils) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "52b2e10becd87117a4a6a0b893876218", new Class[0], GsonUtils.class) : Holder.getInstance();
    }

    public Gson getGson() {
        return this.gson;
    }

    public static String toJson(Object src) {
        return PatchProxy.isSupport(new Object[]{src}, null, patchRedirect, true, "7769100cb797770ebd7e64454416618a", 4611686018427387904L, new Class[]{Object.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{src}, null, patchRedirect, true, "7769100cb797770ebd7e64454416618a", new Class[]{Object.class}, String.class) : getInstance().getGson().toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return PatchProxy.isSupport(new Object[]{json, cls}, null, patchRedirect, true, "252bb7345710adc336a550e1a2ea4a72", 4611686018427387904L, new Class[]{String.class, Class.class}, Object.class) ? (T) PatchProxy.accessDispatch(new Object[]{json, cls}, null, patchRedirect, true, "252bb7345710adc336a550e1a2ea4a72", new Class[]{String.class, Class.class}, Object.class) : getInstance().getGson().fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        // Use this overload for generic targets such as a List of a model type, since a Class
        // object cannot carry type arguments and the Class overload would lose them.
        return PatchProxy.isSupport(new Object[]{json, type}, null, patchRedirect, true, "18fd3221532590ddc97391782f2b856c", 4611686018427387904L, new Class[]{String.class, Type.class}, Object.class) ? (T) PatchProxy.accessDispatch(new Object[]{json, type}, null, patchRedirect, true, "18fd3221532590ddc97391782f2b856c", new Class[]{String.class, Type.class}, Object.class) : getInstance().getGson().<T>fromJson(json, type);
    }
}
