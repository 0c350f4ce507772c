package tasks;

import channel.ClientSettingsBuilder;
import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.y1_2;
import util.ResourceGuard;

/**
 * Runs one of several tasks chosen by kind. Target and argument are cast to the types that kind
 * expects, so a mismatched pair throws ClassCastException.
 */
public final class MultiTaskRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object argument;

	public MultiTaskRunnable(final int kind, final Object target, final Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch (kind) {
			// hands the built channel to its holder
			case 0 -> {
				final ClientSettingsBuilder.ClientSettings settings = (ClientSettingsBuilder.ClientSettings) argument;
				((ChannelHolder) target).applyChannel(settings);
			}
			// runs the wrapped task, then gives the guard's permit back
			case 1 -> {
				final ResourceGuard guard = (ResourceGuard) target;
				guard.getClass();
				try {
					((java.lang.Runnable) argument).run();
				} finally {
					guard.semaphore.release();
				}
			}
			// starts the ANR integration unless it is already closed
			case 2 -> {
				final AnrIntegration integration = (AnrIntegration) target;
				final SentryAndroidOptions options = (SentryAndroidOptions) argument;
				// The closed check and the start share one lock, so nothing holding that lock can
				// run between them.
				synchronized (integration.c) {
					if (integration.b) return;
					integration.c(options);
				}
			}
			// writes the trace to the scope cache, or deletes it when there is none
			default -> {
				// A null trace deletes trace.json instead of writing it.
				final io.sentry.cache.g_2 store = (io.sentry.cache.g_2) target;
				final y1_2 trace = (y1_2) argument;
				if (trace == null) {
					io.sentry.cache.b_2.a(store.a, ".scope-cache", "trace.json");
					return;
				}
				io.sentry.cache.b_2.c(store.a, trace, ".scope-cache", "trace.json");
			}
		}
	}
}
