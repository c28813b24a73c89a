// Stand-in for share_plus's Share: starts a chooser for a plain-text ACTION_SEND; d is its TaskScope.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;
import app.scope.TaskScope;
import java.util.Map;

public class v3_2 {
    public final Context context;
    public final Object d;

    public v3_2(Context context, TaskScope d) {
        this.context = context;
        this.d = d;
    }

    public void share(Map args) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, (String) args.get("text"));
        if (args.get("subject") != null) send.putExtra(Intent.EXTRA_SUBJECT, (String) args.get("subject"));
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
