package com.sankuai.erp.base.rn.events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void eventReachesEveryRegisteredListenerEvenWhenOneFails() {
        List<String> heard = new ArrayList<>();
        // The failing listener is registered first, so the test shows that a thrown exception does
        // not stop delivery to the later listeners.
        EventListener failing = (name, params) -> {
            throw new IllegalStateException("listener failed");
        };
        EventListener listening = (name, params) -> heard.add(name + params);
        EventListener leaving = (name, params) -> heard.add("left");
        EventBus.register(failing);
        EventBus.register(listening);
        EventBus.register(leaving);
        // Removed before any post, so "left" must never be heard.
        EventBus.unregister(leaving);
        try {
            EventBus.post("show_bottom_bar", Collections.singletonMap("hidden", true));
            // An empty name with null params must add nothing to heard.
            EventBus.post("", null);
        } finally {
            EventBus.unregister(failing);
            EventBus.unregister(listening);
        }

        assertEquals(Collections.singletonList("show_bottom_bar{hidden=true}"), heard);
    }
}
