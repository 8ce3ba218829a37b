package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Func1;

/**
 * Runs a mobile-login response through the presenter's response check and emits its result; the
 * input must be a BizApiResponse.
 */
public final class BizResponseMapper implements Func1 {
  private final WaimaiVerifyPresenterImpl presenter;

  private BizResponseMapper(final WaimaiVerifyPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object call(final Object response) {
    return presenter.checkMobileLoginResponse((BizApiResponse) response);
  }

  public static Func1 create(final WaimaiVerifyPresenterImpl presenter) {
    return new BizResponseMapper(presenter);
  }
}
