/*
 * Drains tasks from a TaskRunner on the current thread until nextTask returns null. It takes each
 * task under the runner's lock and executes it through TaskRunner.runTask. If a task throws, the
 * same Runner is resubmitted to the backend executor before the exception propagates, so another
 * thread keeps serving the queues.
 */
package taskrunner

import java.util.logging.Level

/**
 * 执行runnable
 */
internal class Runner(private val taskRunner: TaskRunner): Runnable {
    override fun run() {
        while (true) {
            val runnerLock = taskRunner
            // nextTask is only called while holding the TaskRunner monitor; a null result ends the
            // loop and the thread returns.
            val task = synchronized(runnerLock) {
                runnerLock.nextTask()
            } ?: return
            val queue = task.queue!!
            val taskRunner = taskRunner
            val loggable = TaskRunner.logger.getLogger().isLoggable(Level.FINE)
            // startNs is set only when FINE logging is on; otherwise it stays -1 and is never
            // read.
            var startNs = -1L
            if (loggable) {
                startNs = System.nanoTime()
                com.bumptech.glide.d.n(task, queue, "starting")
            }

            // completedNormally stays false if runTask throws, which lets the finally block detect
            // a failure without catching it, so the exception still ends this thread.
            var completedNormally = false
            try {
                TaskRunner.runTask(taskRunner, task)
                completedNormally = true
            } finally {
                // If the task is crashing start another thread to service the queues.
                if (!completedNormally) {
                    try {
                        // Resubmitting this Runner lets a fresh thread continue the same loop
                        // while the current one unwinds.
                        taskRunner.backend.executor.execute(this)
                    } finally {
                        if (loggable) {
                            com.bumptech.glide.d.n(task, queue,
                                "failed a run in ${com.bumptech.glide.d.R(System.nanoTime() - startNs)}")
                        }
                    }
                }
            }

            // This is reached only after a run that did not throw.
            if (loggable) {
                com.bumptech.glide.d.n(task, queue,
                    "finished run in ${com.bumptech.glide.d.R(System.nanoTime() - startNs)}")
            }
        }
    }
}
