/*
 * Binds one host-name row to its adapter: a click forwards that row's name and the clicked view to
 * EnvAdapter.onEnvItemClick, which handles dismissal and the environment switch.
 */
package com.sankuai.erp.base.service.developer.swimlane;

import android.view.View;

/**
 * Adapter方法引用
 *
 */
@SuppressWarnings("unchecked")
public final class EnvItemClickListener implements View.OnClickListener {
    private final EnvDialog.EnvAdapter adapter;
    private final String envName;

    public EnvItemClickListener(EnvDialog.EnvAdapter adapter, String envName) {
        this.adapter = adapter;
        this.envName = envName;
    }

    @Override
    public void onClick(View view) {
        adapter.onEnvItemClick(envName, view);
    }
}
