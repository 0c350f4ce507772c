package tasks;

import android.app.Application;
import android.os.Process;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.sentry.SentryLevel;
import io.sentry.android.core.SentryPerformanceProvider;
import io.sentry.m1_2;
import app.jobs.tasks.BackgroundTask;
import channel.ClientSettingsBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several tasks chosen by kind. Target and argument are cast to the types that kind
 * expects.
 */
public final class ActionRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object argument;

	public ActionRunnable(final int kind, final Object target, final Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch (kind) {
			// posts the channel hand-off onto the holder's work queue
			case 0 -> {
				final ChannelHolder holder = (ChannelHolder) target;
				holder.getClass();
				// The hand-off is queued instead of run here, so applyChannel runs on the holder's
				// work queue.
				final MultiTaskRunnable task = new MultiTaskRunnable(0, holder, (ClientSettingsBuilder.ClientSettings) argument);
				holder.workQueue.enqueue(task);
			}
			// completes the task source with the callable's result or failure
			case 1 -> {
				final TaskCompletionSource completion = (TaskCompletionSource) target;
				final Callable callable = (Callable) argument;
				try {
					completion.setResult(callable.call());
				} catch (Exception e) {
					// The failure is recorded on the task, where its listeners see it; the running
					// thread goes on.
					completion.setException(e);
				}
			}
			// runs the task on a background-priority thread
			case 2 -> {
				((com.launchdarkly.sdk.android.n_2) target).getClass();
				try {
					// This changes the calling thread's priority, and it stays after the task
					// returns. If setting it fails, the task still runs at the current priority.
					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				} catch (Throwable ignored) {
					// ignore
				}
				((java.lang.Runnable) argument).run();
			}
			// once only: clears the app start timings and unregisters the lifecycle callbacks
			case 3 -> {
				final io.sentry.android.core.K_2 listener = (io.sentry.android.core.K_2) target;
				final AtomicBoolean done = (AtomicBoolean) argument;
				listener.getClass();
				// Only the first run of all that share this flag does the cleanup. Later runs do
				// nothing.
				if (done.compareAndSet(false, true)) {
					final SentryPerformanceProvider provider = listener.d;
					synchronized (provider) {
						final io.sentry.android.core.performance.c_2 metrics = io.sentry.android.core.performance.c_2.b();
						metrics.c.j();
						metrics.b.j();
						final Application application = provider.b;
						// If the application or the callbacks are null, unregistering is skipped
						// but the timings are still cleared.
						if (application != null) {
							final io.sentry.android.core.K_2 callbacks = provider.c;
							if (callbacks != null) {
								application.unregisterActivityLifecycleCallbacks(callbacks);
							}
						}
					}
				}
			}
			// runs the capture task and logs any failure
			case 4 -> {
				final BackgroundTask task = (BackgroundTask) target;
				final m1_2 options = (m1_2) argument;
				try {
					task.run();
				} catch (Throwable e) {
					options.getLogger().c(SentryLevel.ERROR, "Failed to execute task ".concat("WindowRecorder.capture"), e);
				}
			}
			// writes the contexts to the scope cache
			default -> io.sentry.cache.b_2.c(((io.sentry.cache.g_2) target).a, (io.sentry.protocol.c_2) argument, ".scope-cache", "contexts.json");
		}
	}
}
