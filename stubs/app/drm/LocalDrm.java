// Stand-in for the platform MediaDrm and its provisioning server: random requests, keeps every non-empty one it provisions.
package app.drm;

import java.security.SecureRandom;
import java.util.ArrayList;

public class LocalDrm implements DrmProvider {
    public final ArrayList<byte[]> provisioned = new ArrayList<>();

    @Override
    public ProvisionRequest getProvisionRequest() {
        byte[] data = new byte[16];
        new SecureRandom().nextBytes(data);
        return new ProvisionRequest(data, "");
    }

    @Override
    public void provide(ProvisionRequest r) {
        if (r.data.length == 0) throw new IllegalArgumentException("empty provisioning request");
        provisioned.add(r.data);
    }
}
