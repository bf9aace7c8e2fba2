/*
 * Keeps a FeliCa card session alive by polling the tag once a second on a daemon thread, until the
 * card stops answering or the thread is stopped. At most one heartbeat thread is tracked at a
 * time. Start and stop are synchronized on the singleton, so replacing the card's heartbeat cannot
 * race with stopping it.
 */
package com.torsanor.xdt.utils.card;

import java.io.IOException;

/**
 * C 卡在与后台多轮交互期间保持连接：后台线程定时轮询卡片，卡离开（轮询失败）或调用 stop 后结束。
 */
public class CardOperatorUtils {
    private static final long HEART_BEAT_MS = 1000;
    /**
     * Sent in each polling frame, high byte first.
     */
    private static final short SYSTEM_CODE = (short) 0x8005;
    private static CardOperatorUtils instance;
    private Thread heartBeat;

    public static synchronized CardOperatorUtils getInstance() {
        if (instance == null) {
            instance = new CardOperatorUtils();
        }
        return instance;
    }

    /** 换卡时先停掉上一张卡的心跳 */
    public synchronized void startHeartBeatThread(final FeliCa.Tag tag) {
        // Stopping first means an old tag's thread is interrupted before the field is overwritten.
        stopHeartBeatThread();
        heartBeat = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        // The sleep comes first, so the first poll happens one second after start.
                        // An interrupt during the sleep ends the loop at once.
                        Thread.sleep(HEART_BEAT_MS);
                        tag.polling(SYSTEM_CODE);
                    }
                } catch (InterruptedException | IOException e) {
                    // 停止或卡已离开
                }
            }
        }, "felica-heartbeat");
        // As a daemon thread, it does not keep the process alive.
        heartBeat.setDaemon(true);
        heartBeat.start();
    }

    public synchronized void stopHeartBeatThread() {
        if (heartBeat != null) {
            // Interrupt only requests the stop. A poll already running finishes, then the loop
            // check or the next sleep ends the thread.
            heartBeat.interrupt();
            heartBeat = null;
        }
    }
}
