package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Func1;

/**
 * Maps an SMS response through the presenter's success handler and emits its result; the input
 * must be a BizApiResponse.
 */
public final class BizResponseMapper implements Func1 {
  private final WaimaiVerifyPresenterImpl presenter;

  private BizResponseMapper(final WaimaiVerifyPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object call(final Object response) {
    return presenter.onSmsSuccess((BizApiResponse) response);
  }

  public static Func1 create(final WaimaiVerifyPresenterImpl presenter) {
    return new BizResponseMapper(presenter);
  }
}
