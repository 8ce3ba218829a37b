package com.meituan.epassport.libcore.modules.modifyaccount;

import android.widget.Button;

/**
 * Applies each emitted boolean directly to the button's enabled state, following the latest text
 * change.
 */
public final class ModifyAccountButtonEnabler implements rx.functions.b<Boolean> {
    private final Button button;

    private ModifyAccountButtonEnabler(Button button) {
        this.button = button;

    }

    public static rx.functions.b<Boolean> create(Button button) {
        return new ModifyAccountButtonEnabler(button);
    }

    @Override
    public void call(Boolean aBoolean) {
        button.setEnabled(aBoolean);
    }
}
