/*
 * Rx subscriber that turns each emitted Boolean into the button's enabled state: true enables the
 * button and false disables it.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import rx.functions.Action1;
import android.widget.Button;

public final class ModifyAccountButtonEnabler implements Action1<Boolean> {
    private final Button button;

    private ModifyAccountButtonEnabler(Button button) {
        this.button = button;

    }

    public static Action1<Boolean> create(Button button) {
        return new ModifyAccountButtonEnabler(button);
    }

    @Override
    public void call(Boolean aBoolean) {
        button.setEnabled(aBoolean);
    }
}
