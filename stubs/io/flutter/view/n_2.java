// Stand-in for the Flutter engine's accessibility bridge (type only).
package io.flutter.view;

public class n_2 {
}
