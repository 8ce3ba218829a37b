package com.sankuai.erp.component.router.api;

import java.util.HashMap;

/**
 * A set of routes handed to {@link Router#handleRouteTable}.
 */
public interface RouteTable {
    /**
     * Puts this table's routes into the router's map: route URI without query → activity class.
     */
    void handle(HashMap<String, Class<?>> routes);
}
