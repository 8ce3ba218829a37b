/*
 * Action1 that casts each emitted item to BizApiResponse and hands it to
 * presenter.onAccountLoginSuccess. An item of any other type throws ClassCastException.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Action1;

public final class ResponseConsumer implements Action1 {
  private final WaimaiVerifyPresenterImpl presenter;

  private ResponseConsumer(final WaimaiVerifyPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(final Object response) {
    presenter.onAccountLoginSuccess((BizApiResponse) response);
  }

  public static Action1 create(final WaimaiVerifyPresenterImpl presenter) {
    return new ResponseConsumer(presenter);
  }
}
