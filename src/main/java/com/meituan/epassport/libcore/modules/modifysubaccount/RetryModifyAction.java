/*
 * Resend hook given to ErrorTransform. Calling it with a parameter map reruns executeModify, which
 * shows loading and subscribes a fresh modify request.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import java.util.Map;

import rx.functions.Action1;

public final class RetryModifyAction implements Action1<Map> {

    private final ModifySubAccountPresenterImpl presenter;

    private RetryModifyAction(ModifySubAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<Map> create(ModifySubAccountPresenterImpl presenter) {
        return new RetryModifyAction(presenter);
    }

    @Override public void call(Map map) {
        presenter.executeModify(map);
    }
}
