package com.sankuai.erp.component.router.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One route being built by {@link Router#build}; {@code go} takes it.
 */
public interface IRouter {
    /**
     * Adds an extra: a Parcelable, or a Serializable such as a String or a boxed number.
     */
    IRouter with(String key, Object value);

    /**
     * Adds all extras of the bundle; a null bundle adds nothing.
     */
    IRouter with(Bundle extras);

    /**
     * Activity transition played when the route is started from an activity or fragment.
     */
    IRouter anim(int enterAnim, int exitAnim);

    /**
     * Starts the activity for a result with this request code.
     */
    IRouter requestCode(int requestCode);

    /**
     * Skips the interceptors of these names, global or named; with no name, skips them all.
     */
    IRouter skipInterceptors(String... names);

    /**
     * Takes the route: passes its interceptors, then starts its activity from the context.
     */
    void go(Context context);

    /**
     * Takes the route from a fragment, which receives the result when a request code is set.
     */
    void go(Fragment fragment);
}
