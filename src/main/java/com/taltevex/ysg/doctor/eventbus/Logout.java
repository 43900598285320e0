/*
 * An event carrying a logout integer code, posted on an event bus.
 */
package com.taltevex.ysg.doctor.eventbus;

public class Logout {
    public int logout;

    public Logout(int logout) {
        this.logout = logout;
    }
}
