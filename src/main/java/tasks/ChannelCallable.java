/*
 * Callable whose kind picks one of five jobs on the target. Kind 0 rebuilds a gRPC channel for a
 * ChannelHolder: it refreshes the SSL context, takes the first transport provider from a shared
 * registry that is built lazily, builds the channel, and enqueues it on the holder's work queue.
 * It then stores async call options that carry the holder's channel config and serial executor.
 * The other kinds run a Runnable, wrap a value as an LDValue, refresh a cached host name with an
 * expiry time, or return an array's length.
 */
package tasks;

import android.content.Context;

import com.launchdarkly.sdk.LDValue;

import io.sentry.b1_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import calls.MethodDescriptors;
import channel.ClientSettingsBuilder;
import common.Checks;
import errors.SslNotAvailableException;
import errors.SslProviderException;
import rpc.CallOptions;
import rpc.ChannelBuilder;
import rpc.ManagedChannel;
import rpc.ServiceLoaderUtil;
import rpc.TransportProvider;
import rpc.TransportRegistry;
import security.SslContextUpdater;
import util.GrpcLogger;
import util.WorkQueue;
import work.ChannelResetTask;

public final class ChannelCallable implements Callable {
    /**
     * Selects the branch in call(); 0 to 3 have their own cases, and any other value takes the
     * default branch.
     */
    public final int kind;

    public final Object target;

    public ChannelCallable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws UnknownHostException {
        TransportProvider transportProvider = null;
        switch (this.kind) {
            case 0: {
                final ChannelHolder localRef2 = ((ChannelHolder) this.target);
                final Context context = localRef2.context;

                // If the SSL update fails, the failure is only logged and the channel is still
                // built.
                try {
                    // Update the SSL context before the channel is built
                    SslContextUpdater.update(context);
                } catch (SslProviderException | SslNotAvailableException | IllegalStateException e) {
                    GrpcLogger.warn("GrpcCallProvider", "Failed to update ssl context: %s", e);
                }

                Logger registryLogger = TransportRegistry.logger;
                TransportRegistry registry;
                // lazily create the shared registry from the providers the service loader finds
                synchronized (TransportRegistry.class) {
                    // The null check runs under the class lock, so only the first caller fills the
                    // registry and later callers reuse that instance.
                    if (TransportRegistry.instance == null) {
                        List list = ServiceLoaderUtil.loadAll(TransportProvider.class, TransportRegistry.candidateClasses(), TransportProvider.class.getClassLoader(), new TransportRegistry.PriorityAccessor());
                        TransportRegistry.instance = new TransportRegistry();
                        for (TransportProvider found : (List<TransportProvider>) list) {
                            TransportRegistry.logger.fine("Service loader found " + found);
                            TransportRegistry current = TransportRegistry.instance;
                            synchronized (current) {
                                Checks.checkState("isAvailable() returned false", found.isAvailable());
                                current.providers.add(found);
                            }
                        }
                        TransportRegistry current = TransportRegistry.instance;
                        synchronized (current) {
                            ArrayList sorted = new ArrayList<>(current.providers);
                            // The comparator is reversed, so the providers it ranks highest come
                            // first; index 0 of this list is the provider picked below.
                            Collections.sort(sorted,
                                    Collections.reverseOrder(new io.sentry.android.replay.capture.e_2(1)));
                            current.sortedProviders = Collections.unmodifiableList(sorted);
                        }
                    }
                    registry = TransportRegistry.instance;
                }
                List<TransportProvider> providers;
                // The list is read under the registry's own monitor, the same lock held when
                // sortedProviders was written.
                synchronized (registry) {
                    providers = registry.sortedProviders;
                }
                if (!providers.isEmpty()) {
                    transportProvider = providers.get(0);
                }
                // An empty provider list leaves transportProvider null, so the call fails here
                // before any builder is created.
                if (transportProvider == null) {
                    throw new TransportProvider.ProviderUnavailableException("No functional channel service provider found. " + "Try adding a dependency on the grpc-okhttp, grpc-netty, or grpc-netty-shaded " + "artifact");
                }

                final ChannelBuilder channelBuilder = transportProvider.builderForTarget("firestore.googleapis.com");

                channelBuilder.withTimeUnit(TimeUnit.SECONDS);

                final ClientSettingsBuilder clientSettingsBuilder = new ClientSettingsBuilder(channelBuilder);

                clientSettingsBuilder.context = context;

                final ManagedChannel clientSettings;
                clientSettings = clientSettingsBuilder.build();

                // hand the new channel to the holder on its work queue
                localRef2.workQueue.enqueue(new ChannelResetTask(2, localRef2, (ClientSettingsBuilder.ClientSettings) clientSettings));
                // Each CallOptions is derived from the previous one through a builder that adds
                // one field: first the ASYNC method type, then the channel config, then the
                // executor.
                CallOptions asyncOptions = CallOptions.DEFAULT.withOption(MethodDescriptors.methodTypeKey, MethodDescriptors.MethodType.ASYNC);

                final ChannelConfig channelConfig;
                channelConfig = localRef2.channelConfig;

                // call options channel config
                CallOptions.CallOptionsBuilder callOptionsBuilder = CallOptions.toBuilder(asyncOptions);
                callOptionsBuilder.channelConfig = channelConfig;
                CallOptions configuredOptions;
                configuredOptions = new CallOptions(callOptionsBuilder);

                final WorkQueue.SerialExecutor executor = localRef2.workQueue.executor;

                // call options executor
                CallOptions.CallOptionsBuilder callOptionsBuilder1 = CallOptions.toBuilder(configuredOptions);
                callOptionsBuilder1.executor = executor;

                // The holder's options are replaced only after the new channel has been enqueued;
                // the same channel is also returned to the caller.
                localRef2.callOptions = new CallOptions(callOptionsBuilder1);
                GrpcLogger.debug("GrpcCallProvider", "Channel successfully reset.");
                return (ManagedChannel) clientSettings;
            }
            case 1: {
                ((Runnable) this.target).run();
                return null;
            }
            case 2: {
                return LDValue.l(((com.launchdarkly.sdk.android.m_2) this.target).b.g());
            }
            case 3: {
                final io.sentry.w_2 localRef3 = (io.sentry.w_2) this.target;

                localRef3.getClass();

                try {
                    localRef3.e.getClass();

                    // The expiry is now plus field a in milliseconds; for example, a of 18000000
                    // keeps the name for five hours.
                    localRef3.b = InetAddress.getLocalHost().getCanonicalHostName();
                    localRef3.c = System.currentTimeMillis() + localRef3.a;
                }
                finally {
                    // Runs even when the host lookup throws, so flag d is always cleared; an
                    // UnknownHostException still propagates out of call().
                    localRef3.d.set(false);
                }

                return null;
            }
            default: {
                // Returns the array's length, boxed as an Integer.
                return ((b1_2.a_2) this.target).a().length;
            }
        }
    }
}
