package com.sankuai.erp.component.router.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.sankuai.erp.component.router.annotation.Interceptor;
import com.sankuai.erp.component.router.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens screens by URI, e.g. {@code Router.build("retailadmin://erp.retail/main").go(context)}.
 * A route passes the global interceptors, then the ones its {@link Route} names; any of them may
 * swallow it. Otherwise its activity starts with the URI's query parameters and the added
 * values as extras. An unknown route, or an unknown interceptor on it, is logged (and shown in
 * debug) and nothing starts.
 */
public final class Router {
    static final String TAG = "Router";

    /**
     * Keyed by the route URI without its query, as go looks it up with request.path(). A later
     * table that names the same URI replaces the earlier class.
     */
    private static final HashMap<String, Class<?>> ROUTES = new HashMap<>();
    /**
     * Interceptor name to interceptor class. It is only read in named(), which creates each
     * instance on first use.
     */
    static final HashMap<String, Class<?>> INTERCEPTOR_TYPES = new HashMap<>();
    /**
     * One instance per interceptor name, reused across routes. It is touched only inside the
     * synchronized named().
     */
    private static final HashMap<String, RouteInterceptor> NAMED_INTERCEPTORS = new HashMap<>();
    /**
     * Copy-on-write, so a caller may remove entries while it walks the list it was given.
     */
    private static final List<RouteInterceptor> GLOBAL_INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static boolean debug;

    private Router() {
    }

    /**
     * Loads the annotated routes and interceptors of every module.
     */
    public static void initialize(boolean debug) {
        // Set before the tables load, so logging and toasts during loading already follow it.
        Router.debug = debug;
        handleRouteTable(new AnnotatedTables());
        AnnotatedTables.handleInterceptors(INTERCEPTOR_TYPES);
    }

    /**
     * Adds the routes of a table; a route already known is replaced.
     */
    public static void handleRouteTable(RouteTable table) {
        table.handle(ROUTES);
    }

    public static void addGlobalInterceptor(RouteInterceptor interceptor) {
        GLOBAL_INTERCEPTORS.add(interceptor);
    }

    /**
     * The live list of global interceptors: removing from it removes the interceptor.
     */
    public static List<RouteInterceptor> getGlobalInterceptors() {
        return GLOBAL_INTERCEPTORS;
    }

    public static IRouter build(String uri) {
        return new RouteRequest(Uri.parse(uri));
    }

    /**
     * Fills the {@code @InjectParam} fields of an activity or fragment through its
     * {@code $$Router$$ParamInjector}.
     */
    public static void injectParams(Object target) {
        // Injector class name is the target's class name plus this suffix. A target without an
        // injector is only logged and its fields stay as they were.
        String name = target.getClass().getName() + "$$Router$$ParamInjector";
        try {
            // Loaded with the target's own class loader and initialized, so the injector is found
            // next to its target.
            Class<?> type = Class.forName(name, true, target.getClass().getClassLoader());
            ((ParamInjector) type.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "no param injector " + name, e);
        }
    }

    /**
     * Order: route lookup, then global interceptors in the order they were added, then the route's
     * named ones in annotation order. The first interceptor that returns true stops the start.
     */
    static void go(RouteRequest request, Context context, Fragment fragment) {
        Class<?> target = ROUTES.get(request.path());
        if (target == null) {
            notFound(context, "route not found: " + request.getUri());
            return;
        }
        // The whole list is built before any interceptor runs. An unknown named interceptor
        // therefore aborts before a global one has had its turn.
        List<RouteInterceptor> interceptors = new ArrayList<>();
        if (!request.skipAll) {
            for (RouteInterceptor interceptor : GLOBAL_INTERCEPTORS) {
                // Skip names are compared with nameOf: the @Interceptor value, or else the simple
                // class name.
                if (!request.skipped.contains(nameOf(interceptor))) {
                    interceptors.add(interceptor);
                }
            }
            Route route = target.getAnnotation(Route.class);
            // A target class without @Route has only the global interceptors.
            for (String name : route == null ? new String[0] : route.interceptors()) {
                if (request.skipped.contains(name)) {
                    continue;
                }
                RouteInterceptor interceptor = named(name);
                if (interceptor == null) {
                    notFound(context, "interceptor " + name + " not found for " + request.getUri());
                    return;
                }
                interceptors.add(interceptor);
            }
        }
        for (RouteInterceptor interceptor : interceptors) {
            if (interceptor.intercept(context, request)) {
                if (debug) {
                    Log.d(TAG, nameOf(interceptor) + " swallowed " + request.getUri());
                }
                return;
            }
        }
        start(request, context, fragment, new Intent(context, target).putExtras(request.extras));
    }

    private static void start(RouteRequest request, Context context, Fragment fragment, Intent intent) {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A fragment takes precedence over its context. A negative requestCode means no result is
        // wanted. A context that is not an activity ignores requestCode.
        if (fragment != null && request.requestCode >= 0) {
            fragment.startActivityForResult(intent, request.requestCode);
        } else if (fragment != null) {
            fragment.startActivity(intent);
        } else if (context instanceof Activity && request.requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, request.requestCode);
        } else {
            context.startActivity(intent);
        }
        // Must follow the start call to apply to it. It needs an activity, and is skipped when
        // both animations are 0.
        if (context instanceof Activity && (request.enterAnim != 0 || request.exitAnim != 0)) {
            ((Activity) context).overridePendingTransition(request.enterAnim, request.exitAnim);
        }
        if (debug) {
            // getComponent is set because the intent was built with an explicit class.
            Log.d(TAG, request.getUri() + " -> " + intent.getComponent().getClassName());
        }
    }

    /**
     * Synchronized so that concurrent lookups of one name create only one instance. Returns null
     * for an unregistered name. A registered class that cannot be constructed throws instead of
     * being reported as not found.
     */
    private static synchronized RouteInterceptor named(String name) {
        RouteInterceptor interceptor = NAMED_INTERCEPTORS.get(name);
        Class<?> type = INTERCEPTOR_TYPES.get(name);
        if (interceptor == null && type != null) {
            try {
                interceptor = (RouteInterceptor) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create interceptor " + name, e);
            }
            NAMED_INTERCEPTORS.put(name, interceptor);
        }
        return interceptor;
    }

    private static String nameOf(RouteInterceptor interceptor) {
        Interceptor annotation = interceptor.getClass().getAnnotation(Interceptor.class);
        // Callers must use this same name in skip lists.
        return annotation != null ? annotation.value() : interceptor.getClass().getSimpleName();
    }

    private static void notFound(Context context, String message) {
        Log.w(TAG, message);
        if (debug) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
