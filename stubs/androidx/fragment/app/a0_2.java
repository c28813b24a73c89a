// Stand-in for the fragment: its unique id (who), added/retained flags and child manager.
package androidx.fragment.app;

import java.util.UUID;

public class a0_2 {
    public String g = UUID.randomUUID().toString();
    public boolean z;
    public boolean Q;
    public s0_2 J = new s0_2();
}
