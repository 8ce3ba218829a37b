package com.meituan.epassport.libcore.modules.waimaiverify;

import rx.functions.Action1;

/**
 * Routes a stream error to the presenter's account-login failure handler; the emitted object must be a
 * Throwable.
 */
public final class ErrorConsumer implements Action1 {
  private final WaimaiVerifyPresenterImpl presenter;

  private ErrorConsumer(final WaimaiVerifyPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(final Object error) {
    presenter.onAccountLoginFailure((Throwable) error);
  }

  public static Action1 create(final WaimaiVerifyPresenterImpl presenter) {
    return new ErrorConsumer(presenter);
  }
}
