package com.sankuai.erp.base.rn;

import com.sankuai.erp.base.rn.core.ReactBundleManager;
import com.sankuai.erp.base.rn.upgrade.ReactUpgradeWorker;
import com.sankuai.erp.base.service.sington.SingletonHolder;

import java.lang.reflect.Field;

/**
 * The RN engine, the bundle manager (which reads the installed bundle's record once) and the update
 * worker are process singletons that start (and check) once; a test gets new ones, as a new
 * process would.
 */
public final class RnTestState {
    private RnTestState() {
    }

    public static void newProcess() {
        try {
            // The static instance is nulled, so the next getInstance() builds a new engine.
            Field engine = ReactNativeEngine.class.getDeclaredField("instance");
            engine.setAccessible(true);
            engine.set(null, null);
            // The worker and the manager sit inside SingletonHolder objects. Clearing each
            // holder's value makes it build again on the next get.
            Field value = SingletonHolder.class.getDeclaredField("value");
            value.setAccessible(true);
            Field worker = ReactUpgradeWorker.class.getDeclaredField("sInstance");
            worker.setAccessible(true);
            value.set(worker.get(null), null);
            Field manager = ReactBundleManager.class.getDeclaredField("managerFactory");
            manager.setAccessible(true);
            value.set(manager.get(null), null);
        } catch (ReflectiveOperationException e) {
            // A field that cannot be found fails the test, rather than letting it run with the
            // previous process's state.
            throw new IllegalStateException(e);
        }
    }
}
