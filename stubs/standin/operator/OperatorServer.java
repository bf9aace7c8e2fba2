// Stand-in for the card operator's online transaction server (the "fish" server the app reaches
// through FishSendService): 7100 request, Command7102/7101 rounds that drive the card, final 7102.
package standin.operator;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.pakg.Package7102;
import cn.alberio.protocol.iface.model.pakg.p7102.CheckCCard7102;
import cn.alberio.protocol.iface.model.pakg.p7102.CheckCard7102;
import cn.alberio.protocol.iface.model.pakg.p7102.Command7102;
import cn.alberio.protocol.iface.model.pakg.p7102.E7102;
import cn.alberio.protocol.iface.model.pakg.p7102.NFCLogOut7102;
import cn.alberio.protocol.iface.model.pakg.p7102.RechargeConsume7102;
import cn.alberio.protocol.iface.model.pakg.p7102.SWPOpen7102;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on 127.0.0.1. Each connection carries one transaction: the 7100 opens it, every
 * Command7102 answer is a 7101 one step higher, and the final 7102 closes the connection.
 * Recharges (801110, 801121) need an order the test added with {@link #addOrder}; each order loads
 * once (a load that never reached the card leaves it free). Failures before the card is written
 * end with an E7102 at the current step; a failure after it ends with result 1, and its order stays
 * unsettled (an exception order) until a card check (800010) under that order finds the write in
 * the card's log or not. The order listener hears how each order's write ended. See {@link Transaction} for the rounds of each business.
 */
public class OperatorServer {
    private final Map<String, Integer> orders = new ConcurrentHashMap<String, Integer>();
    private volatile Function<String, Long> orderSource;
    private final List<String> usedOrders = new CopyOnWriteArrayList<String>();
    private final List<Record> records = new CopyOnWriteArrayList<Record>();
    private final Map<String, Pending> unsettled = new ConcurrentHashMap<String, Pending>();
    private volatile OrderListener orderListener;
    private volatile int dropAtStep = -1;
    private ServerSocket server;
    private Thread acceptor;

    /** A finished transaction. */
    public static class Record {
        public final String businessType;
        public final String cardNo;
        public final long amount;
        public final long balanceBefore;
        public final long balanceAfter;

        Record(String businessType, String cardNo, long amount, long balanceBefore, long balanceAfter) {
            this.businessType = businessType;
            this.cardNo = cardNo;
            this.amount = amount;
            this.balanceBefore = balanceBefore;
            this.balanceAfter = balanceAfter;
        }
    }

    /** How a write made for an order ended: on the card, not on it, or not known (an exception order). */
    public enum Outcome { DONE, FAILED, UNKNOWN }

    /** Hears an order's write: the number of the card it was for (as the app shows it) and how it ended. */
    public interface OrderListener {
        void settled(String orderNo, String cardNo, Outcome outcome);
    }

    /** A write whose outcome is not known: the card it was for and the log record it leaves there. */
    static class Pending {
        final String appNo;
        final byte[] record;

        Pending(String appNo, byte[] record) {
            this.appNo = appNo;
            this.record = record;
        }
    }

    /** Starts on a free port of 127.0.0.1. */
    public synchronized OperatorServer start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "operator-connection").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "operator-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
        }
    }

    /** A paid order the operator will load onto a card: order number and amount in fen. */
    public void addOrder(String orderNo, int amount) {
        orders.put(orderNo, amount);
    }

    /** Where orders not added by {@link #addOrder} are looked up: order number to the paid amount, or null. */
    public void setOrderSource(Function<String, Long> source) {
        orderSource = source;
    }

    /**
     * Told how each load, purchase or card logout made for an order ended, and how a card check
     * settled an exception order.
     */
    public void setOrderListener(OrderListener listener) {
        orderListener = listener;
    }

    public List<Record> getRecords() {
        return new ArrayList<Record>(records);
    }

    /** The connection is cut, without an answer, when a request of this step arrives (-1: never). */
    public void dropAtStep(int step) {
        dropAtStep = step;
    }

    private void serve(Socket socket) {
        Transaction tx = null;
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] request = ByteUtil.getPackageFromSocket(in, false);
                boolean opening = tx == null;
                int step = opening ? request[request.length - 1] : request[30];
                if (step == dropAtStep) {
                    break;
                }
                if (opening) {
                    tx = new Transaction(this, request);
                }
                Package7102 reply = opening ? tx.open() : tx.next(request);
                out.write(reply.getPackage());
                out.flush();
                if (!(reply instanceof Command7102)) {
                    break;
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (tx != null) {
                tx.end();
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Takes the order for a load of this amount; false when unknown, used or of another amount. */
    synchronized boolean takeOrder(String orderNo, long amount) {
        Integer added = orders.get(orderNo);
        Long paid = added != null ? Long.valueOf(added) : orderSource == null ? null : orderSource.apply(orderNo);
        if (paid == null || paid != amount || usedOrders.contains(orderNo)) {
            return false;
        }
        usedOrders.add(orderNo);
        return true;
    }

    void record(Record record) {
        records.add(record);
    }

    void settled(String orderNo, String cardNo, Outcome outcome, Pending pending) {
        if (outcome == Outcome.UNKNOWN) {
            unsettled.put(orderNo, pending);
        } else {
            unsettled.remove(orderNo);
        }
        if (outcome == Outcome.FAILED) {
            usedOrders.remove(orderNo);
        }
        OrderListener listener = orderListener;
        if (listener != null) {
            listener.settled(orderNo, cardNo, outcome);
        }
    }

    /** The write of an exception order on this card, if there is one. */
    Pending unsettled(String orderNo, String appNo) {
        Pending p = orderNo.isEmpty() ? null : unsettled.get(orderNo);
        return p != null && p.appNo.equals(appNo) ? p : null;
    }

    static Package7102 fail(Package7102 p, int step, int result, int sztResult) {
        p.setStep(new byte[]{(byte) step});
        p.setResult(ByteUtil.intToBytes(result, false));
        p.setSztResult(ByteUtil.intToBytes(sztResult, false));
        return p;
    }

    static Package7102 newFinal(String businessType) {
        if ("801110".equals(businessType) || "801121".equals(businessType) || "803710".equals(businessType)) {
            return new RechargeConsume7102();
        }
        if ("800116".equals(businessType)) {
            return new SWPOpen7102();
        }
        if ("807114".equals(businessType)) {
            return new NFCLogOut7102();
        }
        if ("800012".equals(businessType)) {
            return new CheckCCard7102();
        }
        if ("800010".equals(businessType)) {
            return new CheckCard7102();
        }
        return new E7102();
    }
}
