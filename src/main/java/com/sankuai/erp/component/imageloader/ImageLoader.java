/*
 * Gives callers one entry point for Glide request managers: each with overload passes its argument
 * to the matching Glide.with and casts the result to GlideRequestManager. The argument decides
 * which lifecycle the loads follow. Requests started from an Activity or Fragment are paused and
 * cleared along with it, while a Context that is not an Activity ties them to the application.
 * Each overload first lets PatchProxy take the call.
 */
package com.sankuai.erp.component.imageloader;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageLoader {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Glide routes a Context that is an Activity to that Activity's lifecycle. An application
     * Context gives a manager that lives as long as the app, so its loads are not cancelled when a
     * screen closes.
     */
    public static GlideRequestManager with(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "4ee0de2145bb94bbc7bdc499705e57bb", 4611686018427387904L, new Class[]{Context.class}, GlideRequestManager.class)) {
            return (GlideRequestManager) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "4ee0de2145bb94bbc7bdc499705e57bb", new Class[]{Context.class}, GlideRequestManager.class);
        }
        return (GlideRequestManager) Glide.with(context);
    }

    /**
     * Glide rejects an Activity that has already been destroyed by throwing
     * IllegalArgumentException.
     */
    public static GlideRequestManager with(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "b029d80d775779cd4095f38bc5a8f229", 4611686018427387904L, new Class[]{Activity.class}, GlideRequestManager.class)) {
            return (GlideRequestManager) PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "b029d80d775779cd4095f38bc5a8f229", new Class[]{Activity.class}, GlideRequestManager.class);
        }
        return (GlideRequestManager) Glide.with(activity);
    }

    public static GlideRequestManager with(FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity}, null, patchRedirect, true, "cc56e4d7e716f974b5155c2c6a6958dd", 4611686018427387904L, new Class[]{FragmentActivity.class}, GlideRequestManager.class)) {
            return (GlideRequestManager) PatchProxy.accessDispatch(new Object[]{fragmentActivity}, null, patchRedirect, true, "cc56e4d7e716f974b5155c2c6a6958dd", new Class[]{FragmentActivity.class}, GlideRequestManager.class);
        }
        return (GlideRequestManager) Glide.with(fragmentActivity);
    }

    /**
     * This overload takes the framework Fragment and is separate from the support-library overload
     * below. The fragment must be attached to an Activity, or Glide rejects it.
     */
    public static GlideRequestManager with(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, patchRedirect, true, "104e2fa5dc1f86be71ae138a32d86ff7", 4611686018427387904L, new Class[]{Fragment.class}, GlideRequestManager.class)) {
            return (GlideRequestManager) PatchProxy.accessDispatch(new Object[]{fragment}, null, patchRedirect, true, "104e2fa5dc1f86be71ae138a32d86ff7", new Class[]{Fragment.class}, GlideRequestManager.class);
        }
        return (GlideRequestManager) Glide.with(fragment);
    }

    public static GlideRequestManager with(android.support.v4.app.Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, patchRedirect, true, "0f2aec236b96b15cdcb02aa6dd1e934b", 4611686018427387904L, new Class[]{android.support.v4.app.Fragment.class}, GlideRequestManager.class)) {
            return (GlideRequestManager) PatchProxy.accessDispatch(new Object[]{fragment}, null, patchRedirect, true, "0f2aec236b96b15cdcb02aa6dd1e934b", new Class[]{android.support.v4.app.Fragment.class}, GlideRequestManager.class);
        }
        return (GlideRequestManager) Glide.with(fragment);
    }

    /**
     * Glide looks up the Fragment or Activity that holds the view and binds to its lifecycle,
     * falling back to the application when none is found.
     */
    public static GlideRequestManager with(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, "bbfa27e417d8e7f9a17f66878d9268ac", 4611686018427387904L, new Class[]{View.class}, GlideRequestManager.class)) {
            return (GlideRequestManager) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, "bbfa27e417d8e7f9a17f66878d9268ac", new Class[]{View.class}, GlideRequestManager.class);
        }
        return (GlideRequestManager) Glide.with(view);
    }
}
