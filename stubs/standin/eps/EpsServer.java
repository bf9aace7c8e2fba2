// Stand-in for the EPS server of mobile-phone (OTA) top-ups that the app reaches through
// EpsSendService: number checks, top-ups, urging and refunds, in EPSPackage messages.
package standin.eps;

import cn.alberio.eps.biz.EPSPackage;
import cn.alberio.protocol.common.util.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

/**
 * Listens on 127.0.0.1; one request and one answer per connection. Requests start with four ASCII
 * digits of length; a request shorter than it says is taken as it is once the sender goes quiet.
 * Trading codes: 01 check number (status 00 and the operator in isp for a known number, 62 for an
 * unknown one); 03 top-up (00, 63 for an order already topped up, 62 for an unknown number);
 * 04 urge (00 done, 98 unknown order); 05 refund (00 refunded, 01 not refundable); 06 refund check
 * (0 refundable, 2 the order was topped up: reload it); other codes 00.
 */
public class EpsServer {
    /** isp values: 1 Unicom, 2 Telecom. */
    public static final int UNICOM = 1, TELECOM = 2;
    private final Map<String, Integer> numbers = new ConcurrentHashMap<String, Integer>();
    private final Map<String, Long> topUps = new ConcurrentHashMap<String, Long>();
    private final Map<String, Long> refunds = new ConcurrentHashMap<String, Long>();
    private volatile BiConsumer<String, Boolean> orderResult;
    private ServerSocket server;

    public synchronized EpsServer start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        socket.setSoTimeout(300);
                        socket.getOutputStream().write(answer(read(socket.getInputStream())).getPackage());
                    } catch (IOException e) {
                        if (server.isClosed()) {
                            return;
                        }
                    }
                }
            }
        }, "eps-server");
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

    /** A mobile number whose operator takes top-ups here. */
    public void addNumber(String mobile, int isp) {
        numbers.put(mobile, isp);
    }

    /** Who is told how each order's top-up (03) ended: topped up (true), or refused for its number (false). */
    public void setOrderResult(BiConsumer<String, Boolean> result) {
        orderResult = result;
    }

    /** Amount (fen) topped up by an order, or null. */
    public Long getTopUp(String orderNo) {
        return topUps.get(orderNo);
    }

    public Long getRefund(String orderNo) {
        return refunds.get(orderNo);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[256];
        int want = -1;
        try {
            while (want < 0 || buf.size() < want) {
                int n = in.read(chunk);
                if (n < 0) {
                    break;
                }
                buf.write(chunk, 0, n);
                if (want < 0 && buf.size() >= 4) {
                    want = 4 + Integer.parseInt(new String(buf.toByteArray(), 0, 4, "US-ASCII"));
                }
            }
        } catch (SocketTimeoutException | NumberFormatException quiet) {
            // take what arrived
        }
        return buf.toByteArray();
    }

    private EPSPackage answer(byte[] request) {
        EPSPackage p = new EPSPackage(request);
        String code = text(p.getTradingCode());
        String order = text(p.getSerialNumber());
        String mobile = text(p.getPaymentNumber());
        mobile = mobile.length() > 11 ? mobile.substring(0, 11) : mobile;
        Integer isp = numbers.get(mobile);
        String money = text(p.getChargeMoney());
        long amount = money.isEmpty() ? 0 : Long.parseLong(money);
        String status = "00";
        if ("01".equals(code)) {
            status = isp == null ? "62" : "00";
        } else if ("03".equals(code)) {
            if (isp == null) {
                status = "62";
            } else if (topUps.containsKey(order)) {
                status = "63";
            } else {
                topUps.put(order, amount);
            }
            BiConsumer<String, Boolean> result = orderResult;
            if (result != null && !"63".equals(status)) {
                result.accept(order, isp != null);
            }
        } else if ("04".equals(code)) {
            status = topUps.containsKey(order) ? "00" : "98";
        } else if ("05".equals(code)) {
            if (topUps.containsKey(order) || refunds.containsKey(order)) {
                status = "01";
            } else {
                refunds.put(order, amount);
            }
        } else if ("06".equals(code)) {
            status = topUps.containsKey(order) ? "02" : "00";
        }
        p.setSerialNumber(fit(order, 16));
        p.setTradingCode(fit(code, 2));
        p.setTradingTime(fit(text(p.getTradingTime()), 14));
        p.setCompanyCode(fit(text(p.getCompanyCode()), 6));
        p.setChargeMoney(fit(money, 10));
        p.setPaymentNumber(fit(text(p.getPaymentNumber()), 22));
        p.setStatus(fit(status, 2));
        p.setChannel(fit(text(p.getChannel()), 2));
        p.setInfo(fit("", 13));
        p.setIsp(fit(isp == null ? "00" : "0" + isp, 2));
        return p;
    }

    private static String text(byte[] field) {
        String s = ByteUtil.getString(field);
        return s == null ? "" : s.trim();
    }

    /** ASCII, cut or padded with spaces to the field's width. */
    private static byte[] fit(String value, int width) {
        StringBuilder sb = new StringBuilder(value.length() > width ? value.substring(0, width) : value);
        while (sb.length() < width) {
            sb.append(' ');
        }
        return ByteUtil.getBytes(sb.toString());
    }
}
