// Stand-in for a user/password pair (RTSP credentials).
package com.android.billingclient.api;

public class a_2 {
    public final String a, b;

    public a_2(String user, String password) {
        this.a = user;
        this.b = password;
    }
}
