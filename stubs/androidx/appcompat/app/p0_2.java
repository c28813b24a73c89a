// Stand-in for an androidx multi-role helper: session controller registry, one-entry bitmap cache entry, secure-storage callback relay (kinds 27, 28).
package androidx.appcompat.app;

import android.content.Context;
import android.os.IBinder;
import android.util.Base64;
import androidx.media3.common.a1_2;
import androidx.media3.common.s0_2;
import androidx.media3.session.d3_2;
import androidx.media3.session.h_2;
import androidx.media3.session.k0_2;
import ciphers.AesGcmCipher;
import collection.SimpleArrayMap;
import javax.crypto.Cipher;
import media.SequenceProvider;
import securestorage.KeyStoreLocation;
import securestorage.ResultCallback;
import securestorage.SecureStorage;

public class p0_2 {
    public Object a, b, c, d;
    public int kind;

    public p0_2() {
        c = new SimpleArrayMap(0);
    }

    public p0_2(Object key, Object future) {
        if (key instanceof s0_2) {
            c = ((s0_2) key).n;
            b = ((s0_2) key).k_2;
        } else if (key instanceof byte[]) b = key;
        else c = key;
        d = future;
    }

    public p0_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    public boolean G(k0_2 ci) {
        return ((SimpleArrayMap) c).get(ci) != null;
    }

    public void a(IBinder binder, k0_2 ci, d3_2 sessionCommands, a1_2 playerCommands) {
        ((SimpleArrayMap) c).put(ci, new h_2(binder, sessionCommands, playerCommands, new SequenceProvider(0)));
    }

    public SequenceProvider z(k0_2 ci) {
        h_2 r = (h_2) ((SimpleArrayMap) c).get(ci);
        return r == null ? null : r.sequence;
    }

    public void S() {
        SimpleArrayMap m = (SimpleArrayMap) c;
        for (int i = m.size() - 1; i >= 0; i--) {
            IBinder binder = ((h_2) m.valueAt(i)).binder;
            if (binder != null && !binder.isBinderAlive()) m.removeAt(i);
        }
    }

    public void f(Object result) {
        if (kind == 28) {
            ((ResultCallback) a).onSuccess(result);
            return;
        }
        // Kind 27: re-encrypt the app key with the authenticated cipher and store iv || ciphertext.
        app.plugin.PluginHost step = (app.plugin.PluginHost) a;
        p0_2 sink = (p0_2) step.third;
        try {
            byte[] out = AesGcmCipher.seal((Cipher) b, (byte[]) c);
            KeyStoreLocation location = (KeyStoreLocation) step.first;
            ((SecureStorage) step.fourth).context.getSharedPreferences(location.preferencesFor(location.alias()).getName(), Context.MODE_PRIVATE).edit()
                    .putString("BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK", Base64.encodeToString(out, Base64.DEFAULT)).commit();
        } catch (Exception ex) {
            sink.e(ex);
            return;
        }
        sink.f(null);
    }

    public void e(Exception error) {
        if (kind == 27) ((p0_2) ((app.plugin.PluginHost) a).third).e(error);
        else if (kind == 28) ((ResultCallback) a).onError(error);
        else throw new IllegalStateException();
    }
}
