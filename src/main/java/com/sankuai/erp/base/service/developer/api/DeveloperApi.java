/*
 * Declares one Retrofit GET to get_domain. It sends its argument as the platform query parameter
 * and emits the parsed Swimlane list as an Rx Observable.
 */
package com.sankuai.erp.base.service.developer.api;

import com.sankuai.erp.base.service.swimlane.Swimlane;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface DeveloperApi {
    @GET("get_domain")
    Observable<List<Swimlane>> getSwimLaneData(@Query("platform") String apiHost);
}
