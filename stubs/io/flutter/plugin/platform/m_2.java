// Stand-in for the Flutter engine's platform-view registry: factories by view type.
package io.flutter.plugin.platform;

import java.util.HashMap;
import views.ViewFactory;

public class m_2 {
    public final HashMap<String, ViewFactory> b = new HashMap<>();
}
