package com.meituan.epassport.libcore.modules.waimaiverify;

import java.util.Map;

import rx.functions.Func1;

/**
 * Binds the request params so that the mobile-login fallback receives them together with the
 * Throwable the stream raised.
 */
public final class ParamErrorMapperAlt implements Func1 {
  private final WaimaiVerifyPresenterImpl presenter;

  private final Map params;

  private ParamErrorMapperAlt(final WaimaiVerifyPresenterImpl presenter, final Map params) {
    this.presenter = presenter;
    this.params = params;
  }

  @Override
  public Object call(final Object error) {
    return presenter.handleMobileLoginFallback(params, (Throwable) error);
  }

  public static Func1 create(final WaimaiVerifyPresenterImpl presenter, final Map params) {
    return new ParamErrorMapperAlt(presenter, params);
  }
}
