/*
 * Test helper that wraps a path's existing route in a gate. The first call waits on a latch the
 * test releases, then every call is answered by the old route.
 */
package backend;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** For tests: the stand-in holds a path's first answer until released, so the app acts while it is on its way. */
public final class HeldAnswers {

    private HeldAnswers() {
    }

    /** Holds the next call of the path until the latch is counted down; later calls are answered at once. */
    public static CountDownLatch holdFirst(BackendServer server, String path) {
        // Read before the new route replaces it, so the wrapper can delegate to the old answer.
        BackendServer.Route route = server.routes.get(path);
        CountDownLatch release = new CountDownLatch(1);
        // getAndSet lets exactly one call take the hold, even when calls arrive on several threads
        // at once.
        AtomicBoolean first = new AtomicBoolean(true);
        server.route(path, call -> {
            if (first.getAndSet(false)) {
                // After 10 seconds without a release, the wait gives up and the call is answered
                // anyway. The await result is ignored.
                release.await(10, TimeUnit.SECONDS);
            }
            return route.handle(call);
        });
        return release;
    }
}
