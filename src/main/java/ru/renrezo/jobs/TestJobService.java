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
        // Nothing is left running, so the job is finished here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters)
    {
        return true;
    }

}
