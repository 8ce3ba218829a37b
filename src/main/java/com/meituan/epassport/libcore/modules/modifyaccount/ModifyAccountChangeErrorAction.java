package com.meituan.epassport.libcore.modules.modifyaccount;

/**
 * Routes any request failure to the presenter, which hides loading and shows the error.
 */
public final class ModifyAccountChangeErrorAction implements rx.functions.b<Throwable> {
    private final ModifyAccountPresenterImpl presenter;

    private ModifyAccountChangeErrorAction(ModifyAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.b<Throwable> create(ModifyAccountPresenterImpl presenter) {
        return new ModifyAccountChangeErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        presenter.onChangeFailed(throwable);
    }
}
