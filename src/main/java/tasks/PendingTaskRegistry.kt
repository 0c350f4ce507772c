package tasks

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * The pending Play-services tasks: each waits in [pending] until its task completes, when it is
 * removed under [lock].
 */
class PendingTaskRegistry {
    val lock: Any = Any()
    val pending: MutableList<TaskCompletionSource<*>> = ArrayList()
}
