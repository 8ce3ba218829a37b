/*
 * Contract for any component that supplies a list of request interceptors to register.
 */
package com.sankuai.erp.base.service.net.interceptor;

import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.List;

public interface InterceptorProvider {
    /**
     *
     * 提供 Interceptor list
     */
    List<Interceptor> getInterceptors();
}
