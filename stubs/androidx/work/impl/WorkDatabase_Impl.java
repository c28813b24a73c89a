// Stand-in for WorkManager's database: the Dependency table only, on a SQLiteOpenHelper.
package androidx.work.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import room.Database;

public class WorkDatabase_Impl extends Database {
    // A null name gives an in-memory database.
    public WorkDatabase_Impl(Context context, String name) {
        super(new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Unlike WorkManager's schema, no foreign keys tie these ids to a WorkSpec table,
                // so deletes do not cascade.
                db.execSQL("CREATE TABLE IF NOT EXISTS Dependency (work_spec_id TEXT NOT NULL, prerequisite_id TEXT NOT NULL, PRIMARY KEY(work_spec_id, prerequisite_id))");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_Dependency_work_spec_id ON Dependency (work_spec_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS index_Dependency_prerequisite_id ON Dependency (prerequisite_id)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
    }
}
