// Stand-in for the Snowball access SDK's wait helper (com.elterix.common.synctask.SynchronizedManager):
// one shared lock that a caller waits on until a callback releases it or the time runs out.
package com.elterix.common.synctask;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class SynchronizedManager {
    private static final SynchronizedManager INSTANCE = new SynchronizedManager();
    private SyncLock sm = new SyncLock(0);

    public static SynchronizedManager getInstance() {
        return INSTANCE;
    }

    /** A new lock whose lock() waits at most timeoutMs. */
    public synchronized void setSm(int timeoutMs) {
        sm = new SyncLock(timeoutMs);
    }

    public synchronized SyncLock getSm() {
        return sm;
    }

    public static class SyncLock {
        private final Semaphore released = new Semaphore(0);
        private final int timeoutMs;

        SyncLock(int timeoutMs) {
            this.timeoutMs = timeoutMs;
        }

        /** Waits for unLock, or for the timeout. */
        public void lock() {
            try {
                released.tryAcquire(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        public void unLock() {
            released.release();
        }
    }
}
