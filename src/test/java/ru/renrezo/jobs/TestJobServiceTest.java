/*
 * Checks that TestJobService's onStartJob returns false, which tells JobScheduler the job is
 * already finished and no work continues.
 */
package ru.renrezo.jobs;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestJobServiceTest {
    @Test
    public void startedJobIsFinishedAtOnce() {
        assertFalse(Robolectric.buildService(TestJobService.class).create().get().onStartJob(null));
    }
}
