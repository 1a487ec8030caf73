package jaltebex

import android.app.job.JobScheduler

// Scopes the scheduler to WorkManager's job namespace
internal object JobSchedulerNamespace {
    fun namespacedScheduler(jobScheduler: JobScheduler): JobScheduler {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
