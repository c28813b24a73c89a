// Stand-in for the transport runtime's upload job service: a started job is reported finished on the main looper.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;
import app.dispatch.TaskRunnable;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters p) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, p, 7));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters p) {
        return true;
    }
}
