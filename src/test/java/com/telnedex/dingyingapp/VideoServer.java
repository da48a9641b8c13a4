/*
 * Serves a test video over HTTP and records what the client did: the Range header of the last
 * request, that a request arrived, that the handler ended, and whether writing failed. Each
 * request gets a 200 with all SIZE bytes, whatever range it asked for. The latches open on the
 * first request.
 */
package com.telnedex.dingyingapp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/**
 * An HTTP server on this machine's loopback serving a "video" of SIZE bytes (byte i is i % 251),
 * slowly when asked: 8 KB every 20 ms.
 */
public class VideoServer implements AutoCloseable {
    public static final int SIZE = 1024 * 1024;
    public final CountDownLatch requested = new CountDownLatch(1);
    public final CountDownLatch finished = new CountDownLatch(1);
    public volatile String range;
    public volatile boolean aborted;
    private final HttpServer server;

    public VideoServer(boolean slow) throws IOException {
        // Port 0 lets the system choose a free port, which url() then reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            range = exchange.getRequestHeaders().getFirst("Range");
            requested.countDown();
            exchange.sendResponseHeaders(200, SIZE);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] chunk = new byte[8192];
                // SIZE is 128 chunks of 8192 bytes, so exactly SIZE bytes are written; a slow
                // server needs about 128 × 20 ms, roughly 2.6 s.
                for (int start = 0; start < SIZE; start += chunk.length) {
                    for (int i = 0; i < chunk.length; i++) {
                        chunk[i] = (byte) ((start + i) % 251);
                    }
                    out.write(chunk);
                    out.flush();
                    if (slow) {
                        Thread.sleep(20);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // If the client closes early, write or flush throws; finished still counts down
                // after the catch.
                aborted = true;
            }
            finished.countDown();
        });
        server.start();
    }

    public String url(String name) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/" + name;
    }

    @Override
    public void close() {
        // A delay of 0 makes stop wait for no running exchange before closing.
        server.stop(0);
    }
}
