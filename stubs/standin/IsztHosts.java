// Stand-in for the deployment setting that tells the app where the operator's and the EPS servers
// are: rewrites the app's own /assets/iszt.properties on the class path to this machine's ports.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;

/**
 * The app reads the file afresh on each use, so servers started on free ports are reached once
 * their ports are written here.
 */
public final class IsztHosts {
    private static final String RESOURCE = "/assets/iszt.properties";

    private IsztHosts() {
    }

    /** Points the operator keys (ip, port, post_ip, post_port) at 127.0.0.1:port. */
    public static void pointOperatorAt(int port) throws IOException {
        set("ip", "port", port);
        set("post_ip", "post_port", port);
    }

    /** Points the EPS keys (ota_ip, ota_port) at 127.0.0.1:port. */
    public static void pointEpsAt(int port) throws IOException {
        set("ota_ip", "ota_port", port);
    }

    private static synchronized void set(String ipKey, String portKey, int port) throws IOException {
        File file = file();
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        p.setProperty(ipKey, "127.0.0.1");
        p.setProperty(portKey, String.valueOf(port));
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, "pointed at this machine by standin.IsztHosts");
        }
    }

    private static File file() throws IOException {
        URL url = IsztHosts.class.getResource(RESOURCE);
        if (url == null || !"file".equals(url.getProtocol())) {
            throw new IOException(RESOURCE + " is not a file on the class path: " + url);
        }
        try {
            return new File(url.toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
