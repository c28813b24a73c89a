/*
 * Base class for view factories. It holds the codec for creation arguments, and subclasses return
 * an f_2 from create for a given context and arguments.
 */
package views;

import android.content.Context;
import io.flutter.plugin.platform.f_2;
import messaging.MessageCodec;

public abstract class ViewFactory {
    public final MessageCodec argsCodec;

    public ViewFactory(MessageCodec argsCodec) {
        this.argsCodec = argsCodec;
    }

    public abstract f_2 create(Context context, Object args);
}
