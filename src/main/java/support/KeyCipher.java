/*
 * Wraps a Key into bytes and unwraps it back, deletes the underlying key, and builds a Cipher for
 * a Context.
 */
package support;

import android.content.Context;
import java.security.Key;
import javax.crypto.Cipher;

public interface KeyCipher {
    byte[] wrap(Key key) throws Exception;

    Key unwrap(byte[] wrapped) throws Exception;

    void deleteKey() throws Exception;

    Cipher getCipher(Context context) throws Exception;
}
