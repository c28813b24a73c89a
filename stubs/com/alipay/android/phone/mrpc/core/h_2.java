// Stands in for the RPC gateway: service proxies answered in process; uploads are kept, no network.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class h_2 {
    public static final List<String> uploads = Collections.synchronizedList(new ArrayList<>());

    public h_2(Context context) {
    }

    public <T> T a(Class<T> service, ab_2 config) {
        // Unlike the real RPC client, which sends calls to the gateway, this proxy answers in
        // process and only keeps non-empty String payloads in uploads.
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                if (m.getName().equals("equals")) return proxy == args[0];
                if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
                return service.getName() + "@" + config.gatewayUrl;
            }
            int i = Arrays.asList(m.getParameterTypes()).indexOf(String.class);
            if (i < 0) return null;
            // Success = the payload was kept (non-empty).
            String payload = (String) args[i];
            boolean kept = payload != null && !payload.isEmpty();
            if (kept) uploads.add(payload);
            return m.getReturnType() == String.class ? "{\"success\":" + kept + "}" : null;
        }));
    }
}
