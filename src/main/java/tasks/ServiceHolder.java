/*
 * Plain container with one public reference each to five shared collaborators.
 */
package tasks;

public final class ServiceHolder {
	public ChannelHolder channelHolder;
	public TaskQueue taskQueue;
	public ResourceLock resourceLock;
	public ExecutorHandle executorHandle;
	public ConnectionState connectionState;


}
