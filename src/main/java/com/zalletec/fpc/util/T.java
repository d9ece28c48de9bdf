/*
 * Gives the current wall-clock time in milliseconds since the epoch.
 */
package com.zalletec.fpc.util;

public class T {

    static public long now() {
        return System.currentTimeMillis();
    }
}
