package com.sankuai.erp.retail.admin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.erp.component.router.api.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command of the README: the host's part only. Robolectric creates the application from
 * the manifest; this launches the launcher activity, the one named by -Dactivity=, or the one the
 * app's router starts for -Droute= (a retailadmin://erp.retail/... URI), idles the
 * main looper (following a launcher or splash that hands on to another screen), prints the visible
 * texts of each screen's window and saves a picture of it under target/screens/. -Dextras=key=value&... gives the
 * launched activity string extras.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the work the application posted during start before its logs are read.
        ShadowLooper.idleMainLooper();
        System.out.println("application: " + app.getClass().getName());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("statisticInitInfo")) {
            System.out.println("init steps: " + item.msg);
        }
        // The user allows the permissions the app asks for.
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        String name = System.getProperty("activity");
        String route = System.getProperty("route");
        Intent intent;
        // A route wins over an activity name; an empty property counts as unset.
        if (route != null && !route.isEmpty()) {
            Router.build(route).go(app);
            intent = Shadows.shadowOf(app).getNextStartedActivity();
            // Null when the route is unknown or an interceptor swallowed it.
            if (intent == null) {
                System.out.println("route started no activity: " + route);
                return;
            }
        } else if (name == null || name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A name starting with "." is relative to the package, so ".Main" becomes
            // "<package>.Main".
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        }
        // -Dextras=key=value&... : string extras, as a route's query gives them.
        for (String pair : System.getProperty("extras", "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        Class<? extends Activity> type;
        try {
            // A component class absent from the test classpath ends the run with a message rather
            // than an exception.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("activity not in the build: " + intent.getComponent().getClassName());
            return;
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        show(activity);
        // A screen that hands on to another and closes (a launcher at once, the splash after its
        // few seconds) is followed, each screen shown.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Stops at the first screen that stays open or starts nothing.
        for (Intent next; activity.isFinishing() && (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper();
            show(activity);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        savePicture(root, activity.getClass().getSimpleName());
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with their subtrees.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void savePicture(View root, String name) throws Exception {
        // At least 1×1, because createBitmap rejects a zero size, as a root that was never laid
        // out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Screens with the same simple class name overwrite each other's picture.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getPath());
    }
}
