/*
 * Makes threads through the platform default factory and renames each one with
 * "PlayBillingLibrary-" plus a counter, so the first thread is PlayBillingLibrary-1 and the next
 * PlayBillingLibrary-2.
 */
package app.billing;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Creates threads named with the "PlayBillingLibrary-" prefix and a running count. */
public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public NamedThreadFactory(BillingClientImpl client) {
    }

    @Override
    public final Thread newThread(final Runnable runnable) {

        final Thread thread = this.defaultFactory.newThread(runnable);
        // getAndIncrement hands each caller a distinct number even when threads are created
        // concurrently.
        thread.setName("PlayBillingLibrary-" + this.threadCount.getAndIncrement());
        return thread;
    }
}
