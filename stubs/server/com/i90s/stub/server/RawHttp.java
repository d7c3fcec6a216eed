package com.i90s.stub.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpPrincipal;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: a small HTTP/1.1 server for one handler, one request per
 * connection. It serves the object storage, whose client (the Aliyun OSS SDK) looks response
 * headers up as "Content-Type" or in lower case, while the JDK's server sends "Content-type";
 * here every response header name goes out in lower case.
 */
final class RawHttp {
    private final ServerSocket socket = new ServerSocket();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final HttpHandler handler;

    RawHttp(String host, int port, HttpHandler handler) throws IOException {
        this.handler = handler;
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(host, port));
    }

    void start() {
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    pool.execute(() -> serve(connection));
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-oss-http");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
    }

    private void serve(Socket connection) {
        try (Socket c = connection) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] request = readLine(in).split(" ");
            Headers headers = new Headers();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.getFirst("Transfer-Encoding"))) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    all.write(readBytes(in, size));
                }
                readLine(in);
                body = all.toByteArray();
            } else {
                String length = headers.getFirst("Content-Length");
                body = readBytes(in, length == null ? 0 : Integer.parseInt(length));
            }
            handler.handle(new Exchange(request[0], URI.create(request[1]), headers, body, c));
        } catch (IOException | RuntimeException e) {
            Log.error(e, "OSS connection");
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBytes(InputStream in, int n) throws IOException {
        byte[] data = new byte[n];
        for (int read = 0, r; read < n; read += r) {
            if ((r = in.read(data, read, n - read)) < 0) {
                throw new IOException("connection closed");
            }
        }
        return data;
    }

    private static final class Exchange extends HttpExchange {
        private final String method;
        private final URI uri;
        private final Headers requestHeaders;
        private final Headers responseHeaders = new Headers();
        private final Map<String, Object> attributes = new HashMap<>();
        private final Socket connection;
        private InputStream body;
        private OutputStream out;
        private int code = -1;

        Exchange(String method, URI uri, Headers requestHeaders, byte[] body, Socket connection) throws IOException {
            this.method = method;
            this.uri = uri;
            this.requestHeaders = requestHeaders;
            this.body = new ByteArrayInputStream(body);
            this.connection = connection;
            this.out = connection.getOutputStream();
        }

        @Override
        public Headers getRequestHeaders() {
            return requestHeaders;
        }

        @Override
        public Headers getResponseHeaders() {
            return responseHeaders;
        }

        @Override
        public URI getRequestURI() {
            return uri;
        }

        @Override
        public String getRequestMethod() {
            return method;
        }

        @Override
        public HttpContext getHttpContext() {
            // Always null in this stub, while the JDK's HttpExchange returns the HttpContext the
            // handler was registered under.
            return null;
        }

        @Override
        public void close() {
            // Only flushes, while the JDK's close also closes the request and response streams;
            // here the socket is closed when serve's try-with-resources ends.
            try {
                out.flush();
            } catch (IOException e) {
                // the client went away
            }
        }

        @Override
        public InputStream getRequestBody() {
            return body;
        }

        @Override
        public OutputStream getResponseBody() {
            return out;
        }

        /** As the JDK's: a length of -1 sends no body, 0 a body of unknown length (until close). */
        @Override
        public void sendResponseHeaders(int rCode, long responseLength) throws IOException {
            // Unlike the JDK, which throws an IOException when the headers were already sent, a
            // second call here writes another status line and headers.
            code = rCode;
            // The reason phrase is OK or Error by code range, not the standard phrase for the code
            // that the JDK sends.
            StringBuilder head = new StringBuilder("HTTP/1.1 " + rCode + (rCode < 300 ? " OK" : " Error") + "\r\n");
            for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
                for (String value : header.getValue()) {
                    head.append(header.getKey().toLowerCase(Locale.ROOT)).append(": ").append(value).append("\r\n");
                }
            }
            // For a length of 0 the JDK sends a chunked body; here no length is sent and the body
            // ends when the connection closes.
            if (responseLength != 0) {
                head.append("content-length: ").append(Math.max(responseLength, 0)).append("\r\n");
            }
            head.append("connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        }

        @Override
        public InetSocketAddress getRemoteAddress() {
            return (InetSocketAddress) connection.getRemoteSocketAddress();
        }

        @Override
        public int getResponseCode() {
            return code;
        }

        @Override
        public InetSocketAddress getLocalAddress() {
            return (InetSocketAddress) connection.getLocalSocketAddress();
        }

        @Override
        public String getProtocol() {
            // Fixed in this stub, whereas the JDK returns the protocol given in the request line.
            return "HTTP/1.1";
        }

        @Override
        public Object getAttribute(String name) {
            return attributes.get(name);
        }

        @Override
        public void setAttribute(String name, Object value) {
            attributes.put(name, value);
        }

        @Override
        public void setStreams(InputStream i, OutputStream o) {
            body = i != null ? i : body;
            out = o != null ? o : out;
        }

        @Override
        public HttpPrincipal getPrincipal() {
            return null;
        }
    }
}
