package database.support

import app.jobs.tasks.WrappedRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * A class which provides a method [execute] that will queue up Runnables given to it
 * and will execute them sequentially.
 * ```
 * SerialExecutor serialExecutor = new SerialExecutor(otherExecutor);
 * ```
 * @param delegate The executor that runs the queued Runnables
 */
internal class SerialExecutor(private val delegate: Executor) : Executor {
  private val lock = Object()
  private val tasks = ArrayDeque<Runnable>()
  private var active: Runnable? = null

  /**
   * Called with the lock held. A null poll leaves active null, so the next execute starts the
   * chain again.
   */
  internal fun scheduleNext() {
    synchronized(lock) {
      active = tasks.poll()
      active?.let { delegate.execute(it) }
    }
  }

  override fun execute(command: Runnable) {
    synchronized(lock) {
      tasks.offer(WrappedRunnable(command, this))
      // A task offered while another is active waits, so tasks start in submission order.
      if (active == null) {
        scheduleNext()
      }
    }
  }
}
