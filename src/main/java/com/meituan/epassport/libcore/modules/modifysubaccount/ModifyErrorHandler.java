/*
 * Adapts the presenter's handleModifyError to the Func1 that onErrorResumeNext needs. It carries
 * the parameter map of the failed request, so a retry resends the same fields.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import com.meituan.epassport.network.model.BizApiResponse;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public final class ModifyErrorHandler implements Func1<Throwable,Observable<BizApiResponse<Void>>> {

    private final ModifySubAccountPresenterImpl presenter;
    /**
     * Kept as the raw Map it was given, so the same instance reaches ErrorTransform and
     * RetryModifyAction.
     */
    private final Map params;

    private ModifyErrorHandler(ModifySubAccountPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    public static Func1<Throwable,Observable<BizApiResponse<Void>>> create(ModifySubAccountPresenterImpl presenter, Map params) {
        return new ModifyErrorHandler(presenter,params);
    }

    @Override public Observable<BizApiResponse<Void>> call(Throwable throwable) {
        return presenter.handleModifyError(params,throwable);
    }
}
