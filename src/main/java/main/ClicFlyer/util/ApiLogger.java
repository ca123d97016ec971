/*
 * Static helper that returns the value of a counter created on each call.
 */
package main.ClicFlyer.util;

import java.util.concurrent.atomic.AtomicInteger;

public class ApiLogger {

    public static int logApiRequest(String additionalMessage) {
        AtomicInteger requests = new AtomicInteger();
        return requests.get();
    }
}
