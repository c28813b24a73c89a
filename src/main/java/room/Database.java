/*
 * Runs raw SQL queries built as SqlQuery objects against the helper's readable database, binding
 * each argument through a cursor factory.
 */
package room;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

public class Database {
    public final SQLiteOpenHelper openHelper;

    public Database(SQLiteOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    public void assertNotMainThread() {
        // Only throws when called on the main thread; query does not call this itself.
        if (Looper.getMainLooper().isCurrentThread())
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
    }

    // A cursor factory binds the arguments, because rawQuery's String[] cannot bind NULL.
    public Cursor query(SqlQuery q) {
        return openHelper.getReadableDatabase().rawQueryWithFactory((db, driver, table, query) -> {
            for (int i = 0; i < q.args.length; i++) {
                // SQLite parameters are 1-based, so array slot i binds parameter i + 1; a non-null
                // argument that is not a String throws ClassCastException.
                if (q.args[i] == null) query.bindNull(i + 1);
                else query.bindString(i + 1, (String) q.args[i]);
            }
            return new SQLiteCursor(driver, table, query);
        }, q.sql, null, null);
    }
}
