/*
 * Runs one of several unrelated one-shot actions, chosen by an integer kind fixed at construction,
 * casting the stored target and argument to the types that branch expects. Kind 0 stores a
 * provided value in a holder exactly once and hands it to any pending callback. Kind 1 reacts to a
 * credential change: it cancels pending-write waiters, switches the local store to the new user,
 * refreshes documents touched by either user's mutations and restarts the network. Kind 2 runs a
 * runnable and then releases a semaphore, and kind 3 registers a back-dispatcher observer with an
 * activity's lifecycle.
 */
package app.jobs.core

import activity.ActivityHost
import activity.BackCallbackDispatcher
import activity.BackDispatcherObserver
import app.jobs.tasks.LifecycleTask
import app.jobs.tasks.StoreTask
import assertion.Assert
import auth.UserIdentity
import client.StreamHost
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import io.sentry.E1_2
import io.sentry.cache.b_2
import io.sentry.cache.g_2
import model.WorkSpecId
import provider.ProvidedValue
import util.GrpcLogger
import util.SemaphoreGate
import java.util.Arrays

class DeferredAction : Runnable {
  /**
   * The kind picks the branch in run, and target and argument must have the types that branch
   * casts them to, or run throws ClassCastException.
   */
  constructor(kind: Int, target: Any, argument: Any) : super() {
      this.kind = kind
      this.target = target
      this.argument = argument
  }

  override fun run() {
      when (kind) {

          0 -> {
              val holder = target as ProviderHolder<Any?>
              val value = argument as ProvidedValue<Any?>
              // A second call finds provided already replaced by the UNSET marker's successor
              // value and throws before anything changes.
              if (holder.provided !== ProviderHolder.UNSET) {
                  throw IllegalStateException("provide() can be called only once.")
              }
              // The pending callback is taken and cleared in the same locked step that stores the
              // value, and it is invoked only after the lock is released.
              val pending = synchronized(holder) {
                  val callback = holder.pending
                  holder.pending = null
                  holder.provided = value
                  callback
              }
              pending.handle(value)
          }


          1 -> {
              val client = target as StreamHost
              Assert.hardAssert(client.syncEngine != null, "SyncEngine not yet initialized")
              val user = argument as UserIdentity
              GrpcLogger.debug(
                  "FirestoreClient",
                  "Credential changed. Current user: %s",
                  user.uid
              )
              val syncEngine = client.syncEngine
              // The equality result decides whether local state must be switched; for the same
              // user, only the stream restart further down runs.
              val unchanged = syncEngine.currentUser.equals(user)
              syncEngine.currentUser = user

              if (!unchanged) {
                  // Every waitForPendingWrites task waiting for the previous user fails with
                  // CANCELLED, and the map is cleared so none of them is completed again.
                  val callbacks = syncEngine.pendingWriteCallbacks
                  for (entry in callbacks.entries) {
                      for (taskCompletionSource in entry.value as List<TaskCompletionSource<*>>) {
                          taskCompletionSource.setException(
                              FirebaseFirestoreException(
                                  "'waitForPendingWrites' task is cancelled due to User change.",
                                  FirebaseFirestoreException.Code.CANCELLED
                              )
                          )
                      }
                  }
                  callbacks.clear()

                  val localStore = syncEngine.localStore

                  // The old user's batches are read before switchUser, so mutations from both
                  // users can be gathered afterwards.
                  val previousBatches = localStore.mutationQueue.allBatches()
                  localStore.switchUser(user)
                  val indexStart = StoreTask(localStore, 2)
                  val persistence = localStore.persistence
                  // The index manager is started before the mutation queue, and currentBatches is
                  // read only after the queue for the new user has started.
                  persistence.runTransaction(indexStart, "Start IndexManager")
                  persistence.runTransaction(
                      LifecycleTask(localStore, 1), "Start MutationQueue"
                  )
                  val currentBatches = localStore.mutationQueue.allBatches()
                  // keys starts empty and insert returns the updated collection, so the variable
                  // is reassigned on every mutation; an old batch touching a and a new batch
                  // touching b give keys for a and b.
                  var keys = WorkSpecId.EMPTY_KEYS

                  // Collect the keys touched by the batches of both the old and the new user.
                  for (batches in Arrays.asList(previousBatches, currentBatches)) {
                      for (batch in batches) {
                          for (mutation in batch.mutations) {
                              keys = keys.insert(mutation.key)
                          }
                      }
                  }

                  // Documents for every touched key are reread from the local store and passed to
                  // applyDocumentChanges, with null as the second argument.
                  syncEngine.applyDocumentChanges(localStore.localDocuments.getDocuments(keys), null)
              }

              val remoteStore = syncEngine.remoteStore
              // The restart depends only on networkEnabled, so it also happens when the user did
              // not change.
              if (remoteStore.networkEnabled) {
                  GrpcLogger.debug(
                      "RemoteStore",
                      "Restarting streams for new credential."
                  )
                  remoteStore.restartNetwork()
              }
          }

          2 -> {
              val gate = target as SemaphoreGate
              val runnable = argument as Runnable

              // The permit is released after the runnable returns, so whoever waits on the
              // semaphore resumes only once the work is done.
              runnable.run()
              gate.semaphore.release()
          }

          3 -> {
              val activityHost = target as ActivityHost
              val dispatcher = argument as BackCallbackDispatcher
              // The observer is built from the dispatcher and the host and attached to the host's
              // own lifecycle registry.
              val observer = BackDispatcherObserver(dispatcher, activityHost)
              activityHost.lifecycleRegistry.addObserver(observer)
          }

          else -> {
              // Every kind other than 0 to 3 lands here; target must be a g_2 and argument an
              // E1_2, passed on with the two fixed names.
              b_2.c((target as g_2).a, argument as E1_2, ".scope-cache", "breadcrumbs.json")
          }
      }
  }

  val kind: Int
  val target: Any
  val argument: Any
}
