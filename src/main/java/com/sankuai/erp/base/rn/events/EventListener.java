/*
 * Callback contract for receiving a named event and its parameter map from EventBus.
 */
package com.sankuai.erp.base.rn.events;

import java.util.Map;

public interface EventListener {
    void onEvent(String eventName,Map<String,Object> eventParams);
}
