package com.sankuai.erp.component.router.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A route request: the chain {@link Router#build} returns, and what interceptors are shown. The
 * URI's query parameters are its first extras.
 */
public final class RouteRequest implements IRouter {
    private final Uri uri;
    final Bundle extras = new Bundle();
    /**
     * -1 until requestCode is called.
     */
    int requestCode = -1;
    int enterAnim;
    int exitAnim;
    boolean skipAll;
    final Set<String> skipped = new HashSet<>();

    RouteRequest(Uri uri) {
        this.uri = uri;
        // Opaque URIs such as "mailto:" have no query, and getQueryParameterNames throws for them.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // Values go in as strings: ?id=5 gives the String "5". For a repeated name, only
                // the first value is kept.
                extras.putString(name, uri.getQueryParameter(name));
            }
        }
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * The route's key in the route table: the URI without query and fragment.
     */
    String path() {
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }

    @Override
    public IRouter with(String key, Object value) {
        // Parcelable is tried first, so a value that is both goes in as a Parcelable.
        if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value == null || value instanceof Serializable) {
            // A null value is stored as null and replaces any query value of that key.
            extras.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("extra " + key + " is neither Parcelable nor Serializable");
        }
        return this;
    }

    @Override
    public IRouter with(Bundle bundle) {
        if (bundle != null) {
            // Entries replace extras of the same name, including values from the query.
            extras.putAll(bundle);
        }
        return this;
    }

    @Override
    public IRouter anim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    @Override
    public IRouter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public IRouter skipInterceptors(String... names) {
        if (names.length == 0) {
            // Once set by an empty call, skipAll stays set for this request.
            skipAll = true;
        }
        skipped.addAll(Arrays.asList(names));
        return this;
    }

    @Override
    public void go(Context context) {
        Router.go(this, context, null);
    }

    @Override
    public void go(Fragment fragment) {
        // The fragment must be attached, since getActivity returns null otherwise.
        Router.go(this, fragment.getActivity(), fragment);
    }
}
