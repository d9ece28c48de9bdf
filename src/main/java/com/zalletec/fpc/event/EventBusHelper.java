/*
 * Posts any event object to the default greenrobot EventBus.
 */
package com.zalletec.fpc.event;

import de.greenrobot.event.EventBus;

public class EventBusHelper {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
