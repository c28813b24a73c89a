// Stand-in for the Flutter engine's locale string attribute: d is the language tag.
package io.flutter.view;

public class o_2 extends q_2 {
    public String d;

    public o_2(int a, int b, int c, String d) {
        super(a, b, c);
        this.d = d;
    }
}
