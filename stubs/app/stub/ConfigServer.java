// Small local replacement for the remote ads config host, which is not reachable here.
package app.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

/**
 * Serves one config text (motel_ads_enable, motel_fullscreen_ads_enable, admod_id) over HTTP on
 * 127.0.0.1, at any path and for any method. Point AdsModule at it with the system property
 * app.ads.config_url.
 */
public class ConfigServer {

    private final HttpServer server;

    public ConfigServer(final String configText) throws IOException {
        this(200, configText, new CountDownLatch(0));
    }

    /** Answers with status and text, each time once answer has been counted down. */
    public ConfigServer(final int status, final String configText, final CountDownLatch answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
            }
            byte[] body = configText.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address of the config text, for app.ads.config_url. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config_app.txt";
    }

    public void stop() {
        server.stop(0);
    }
}
