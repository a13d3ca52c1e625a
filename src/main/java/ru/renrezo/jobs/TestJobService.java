package ru.renrezo.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

public class TestJobService extends JobService
{
    @Override
    public boolean onStartJob(JobParameters jobParameters)
    {
        Log.d("TestJobService"," onStartJob Вот и стартовал!");
        // Returning true keeps the job running until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters)
    {
        return true;
    }

}
