/*
 * Adapts the presenter's validateAccountResponse into an RxJava Func1. Each emitted item is cast
 * to BizApiResponse, so an item of any other type throws ClassCastException, and the presenter's
 * return value is emitted.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Func1;

public final class ApiResponseMapper implements Func1 {
  private final WaimaiVerifyPresenterImpl presenter;

  private ApiResponseMapper(final WaimaiVerifyPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object call(final Object response) {
    return presenter.validateAccountResponse((BizApiResponse) response);
  }

  public static Func1 create(final WaimaiVerifyPresenterImpl presenter) {
    return new ApiResponseMapper(presenter);
  }
}
