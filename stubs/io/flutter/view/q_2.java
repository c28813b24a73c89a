// Stand-in for the Flutter engine's string attribute: range [a, b), type c (1 spell-out, 2 locale).
package io.flutter.view;

public class q_2 {
    public int a, b, c;

    public q_2(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
