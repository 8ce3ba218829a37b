/*
 * RxJava Action0 that the delayed io worker runs once: call passes its BundleUpgrader and that
 * same worker to checkThenUnsubscribe, which starts the update check and then unsubscribes the
 * worker.
 */
package com.sankuai.erp.base.rn.upgrade;

import rx.Scheduler;
import rx.functions.Action0;

/**
 * 检查更新任务
 */
public final class UpdateCheckAction implements Action0 {
    private final ReactUpgradeWorker.BundleUpgrader bundleUpgrader;
    private final Scheduler.Worker worker;

    public UpdateCheckAction(ReactUpgradeWorker.BundleUpgrader bundleUpgrader, Scheduler.Worker worker) {
        this.bundleUpgrader = bundleUpgrader;
        this.worker = worker;
    }

    @Override
    public void call() {
        ReactUpgradeWorker.checkThenUnsubscribe(bundleUpgrader, worker);
    }
}
