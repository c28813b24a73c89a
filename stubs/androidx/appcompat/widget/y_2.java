// Stand-in for the RTSP client's message sender (owner = RtspSessionClient) and RTSP response (status, headers, body).
package androidx.appcompat.widget;

import android.net.Uri;
import checks.Checks;
import holders.MultiHolder;
import immutable.FrozenList;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import rtsp.RtspHeaders;
import rtsp.RtspParsing;
import rtsp.RtspRequest;
import rtsp.RtspSessionClient;

public class y_2 {
    public int b;
    public Object c;
    public Object d;

    public y_2(Object owner) {
        this.d = owner;
    }

    public y_2(int status, Object headers, Object body) {
        this.b = status;
        this.c = headers;
        this.d = body;
    }

    public RtspRequest o(int method, String sessionId, Map extraHeaders, Uri uri) {
        RtspSessionClient owner = (RtspSessionClient) d;
        MultiHolder builder = new MultiHolder(owner.userAgent, b++, sessionId);
        if (owner.credentials != null && owner.authInfo != null) {
            builder.add("Authorization", owner.authInfo.authorization(owner.credentials, uri, method));
        }
        for (Object o : extraHeaders.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            builder.add((String) e.getKey(), (String) e.getValue());
        }
        return new RtspRequest(uri, method, new RtspHeaders(builder), "");
    }

    public void E(RtspRequest r) {
        RtspSessionClient owner = (RtspSessionClient) d;
        int cseq = Integer.parseInt(r.headers.value("CSeq"));
        Checks.checkState(owner.pendingRequests.get(cseq) == null);
        owner.pendingRequests.put(cseq, r);
        ArrayList<String> lines = new ArrayList<>();
        lines.add(RtspParsing.methodName(r.method) + " " + RtspParsing.withoutUserInfo(r.uri) + " RTSP/1.0");
        for (Map.Entry<String, FrozenList> e : r.headers.entries.map.entrySet()) {
            for (Object v : e.getValue()) {
                lines.add(e.getKey() + ": " + v);
            }
        }
        lines.add("");
        lines.add(r.body);
        owner.messageChannel.send(lines);
        c = r;
    }

    // Resends the last request with a fresh CSeq (and Authorization when auth info is now known).
    public void D() {
        RtspRequest last = (RtspRequest) c;
        Checks.checkState(last != null);
        LinkedHashMap<String, Object> extra = new LinkedHashMap<>();
        for (Map.Entry<String, FrozenList> e : last.headers.entries.map.entrySet()) {
            String name = e.getKey();
            if (!name.equals("CSeq") && !name.equals("User-Agent") && !name.equals("Session") && !name.equals("Authorization")) {
                extra.put(name, e.getValue().get(e.getValue().size() - 1));
            }
        }
        E(o(last.method, ((RtspSessionClient) d).sessionId, extra, last.uri));
    }
}
