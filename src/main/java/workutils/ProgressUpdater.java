/*
 * Holds the WorkDatabase it is given and a log tag built with WorkManager's Logger.tagWithPrefix.
 */
package workutils;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;

/**
 * Stores the progress that a running worker reports, in the work database.
 */
public class ProgressUpdater {
    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
    public final WorkDatabase workDatabase;

    public ProgressUpdater(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }
}
