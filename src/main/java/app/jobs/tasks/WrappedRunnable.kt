/*
 * Runs one of four small jobs chosen by kind, with meanings for body and title that differ per
 * kind. Kind 0 runs a runnable, and kind 1 logs the allowed response headers of a stream. Kind 2
 * shuts down old client settings and starts building a new channel in the background. The last
 * kind runs a task and then advances a serial executor, so its queued work keeps flowing even
 * after a failure.
 */
package app.jobs.tasks

import channel.ChannelSupport.ClientSettings
import com.google.android.gms.tasks.Tasks
import database.support.SerialExecutor
import headers.HeaderMetadata
import tasks.ChannelCallable
import tasks.ChannelHolder
import remote.RemoteStream
import tasks.ResourceLock
import util.BackgroundExecutors
import util.GrpcLogger
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

class WrappedRunnable : Runnable {
    constructor(kind: Int, body: Any,
                title: Any
    ) : super() {
        this.kind = kind
        this.body = body
        this.title = title
    }

    /**
     * Stores kind 3, so run takes the final branch: the runnable goes into title and the executor
     * into body.
     */
    constructor(runnable: Runnable, executor: SerialExecutor) : super() {
        kind = 3
        this.title = runnable
        this.body = executor
    }

    override fun run() {
            val body = this.body
            val title = this.title
            when (kind) {
                0 -> {
                    val runnable = title as Runnable
                    // Only title is used here; body is ignored.
                    runnable.run()
                 }

                1 -> {
                val observer = body as RemoteStream.StreamObserver

                val hashMap = HashMap<String, String?>()
                val metadata = title as HeaderMetadata
                val names: Set<String>
                // Empty metadata gives an empty set of names, so nothing is logged.
                if (metadata.size == 0) {
                    names = Collections.emptySet()
                } else {
                    val collected = HashSet<String>(metadata.size)
                    for (i in 0 until metadata.size) {
                        // Legacy hibyte constructor: every byte becomes one char.
                        collected.add(java.lang.String(metadata.nameAt(i), 0).toString())
                    }
                    names = Collections.unmodifiableSet(collected)
                }
                for (name in names) {
                    // Names are lowercased with the English locale before the lookup, so
                    // "Content-Type" matches "content-type" whatever the default locale is; only
                    // listed headers are read, using the ASCII marshaller.
                    if (ResourceLock.LOGGED_HEADERS.contains(name.lowercase(Locale.ENGLISH))) {
                        val marshaller = HeaderMetadata.ASCII_STRING_MARSHALLER
                        hashMap[name] = metadata.get(HeaderMetadata.AsciiKey(name, marshaller)) as String?
                    }
                }
                // Nothing is logged unless a header matched; the tag is the stream's class name,
                // with its identity hash printed in hex.
                if (!hashMap.isEmpty()) {
                    val stream = observer.stream
                    val simpleName = stream.javaClass.simpleName
                    GrpcLogger.debug(
                        simpleName,
                        "(%x) Stream received headers: %s",
                        System.identityHashCode(stream),
                        hashMap
                    )
                }
            }
                2 -> {
                val holder = body as ChannelHolder
                (title as ClientSettings).shutdownNow()
                holder.channelTask = Tasks.call(
                    BackgroundExecutors.BACKGROUND,
                    ChannelCallable(holder, 0))
                return
            }
                else -> {
                    val runnable = title as Runnable
                    val executor = body as SerialExecutor
                    try {
                        runnable.run()
                    } finally {
                        // The finally block advances the executor even when the runnable throws,
                        // and the exception still propagates afterwards.
                        executor.scheduleNext()
                    }
                }
            }
    }

    val body: Any
    val title: Any
    val kind: Int
}
