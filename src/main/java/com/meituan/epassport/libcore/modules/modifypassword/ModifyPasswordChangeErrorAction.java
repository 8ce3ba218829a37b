package com.meituan.epassport.libcore.modules.modifypassword;

/**
 * Routes any request failure to the presenter for display.
 */
public final class ModifyPasswordChangeErrorAction implements rx.functions.b<Throwable> {
    private final ModifyPasswordPresenterImpl presenter;

    private ModifyPasswordChangeErrorAction(ModifyPasswordPresenterImpl presenter) {
        this.presenter = presenter;

    }

    public static rx.functions.b<Throwable> create(ModifyPasswordPresenterImpl presenter) {
        return new ModifyPasswordChangeErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        presenter.onChangeFailed(throwable);
    }
}
