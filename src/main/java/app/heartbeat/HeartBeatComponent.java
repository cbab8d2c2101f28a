/*
 * Builds a component by passing an empty anonymous g_2 and the g_2 class to c_2.l.
 */
package app.heartbeat;

import ce.c_2;

import app.heartbeat.g_2;

public abstract class HeartBeatComponent {
    public static c_2 component() {
        return c_2.l(new g_2() {
        }, g_2.class);
    }
}
