// Stand-in for the transport runtime's JobInfoSchedulerService, which no registry serves as a jar:
// a JobService whose job runs until jobFinished is called.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** The JobService of the transport runtime's scheduled jobs. */
public class JobInfoSchedulerService extends JobService {
  @Override
  public boolean onStartJob(JobParameters params) {
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    return false;
  }
}
