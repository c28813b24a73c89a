// Stand-in for the Flutter engine's JNI: a settable surface-control flag and INFO logging under tag "FlutterJNI".
package io.flutter.embedding.engine;

import android.util.Log;

public class FlutterJNI {
    public boolean surfaceControlEnabled;

    public boolean IsSurfaceControlEnabled() {
        return surfaceControlEnabled;
    }

    public static void a(String message) {
        Log.i("FlutterJNI", message);
    }
}
