package com.components.erp;

import static com.meituan.epassport.SignInSteps.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sankuai.erp.retail.admin.TestRetailApplication;
import com.sankuai.erp.retail.admin.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the registration and binding tests do on the screens and read from the stand-in server.
 */
public final class Steps {
    private Steps() {
    }

    /**
     * Gson hands back the member object itself, so tests can both read what the server kept and
     * change it, as the session removal does.
     */
    public static JsonObject store(String area) {
        return TestRetailApplication.SERVER.store.getAsJsonObject(area);
    }

    /** The next activity the app started, which must be of the class. */
    public static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        // One-element holder, because the lambda cannot assign a local; it carries the matched
        // intent out of await.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so starts of other screens are
        // consumed and skipped until one of the wanted class comes up.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    /** Starts the screen the app asked for, as the system would. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views are laid out and clickable on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the main screen's "me" tab and waits until it shows the store's name. */
    public static void mainShowsStore(MainActivity main, String name) throws InterruptedException {
        main.findViewById(com.sankuai.erp.retail.admin.R.id.tab_mine).performClick();
        // The title view may not exist until the tab's content is attached, hence the null check
        // before reading its text.
        await(() -> main.findViewById(com.sankuai.erp.retail.admin.R.id.retail_my_title) != null && name.equals(
                ((TextView) main.findViewById(com.sankuai.erp.retail.admin.R.id.retail_my_title)).getText().toString()));
    }

    /** Whether the app sent the broadcast (package-scoped) since the test began. */
    public static boolean broadcast(String action) {
        // Robolectric records every broadcast the application sent, so a match from any earlier
        // step counts.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
