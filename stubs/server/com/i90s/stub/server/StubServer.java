package com.i90s.stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, bound to 127.0.0.1 only: JSON-RPC at /i90wyh/rpc, the web pages
 * at /web/, the object storage's CDN at /&lt;bucket&gt;/&lt;key&gt; on the HTTP port, its upload endpoint
 * (the same objects) on the next port, and the live-room socket on its own port. Start:
 * mvn -q test-compile exec:java -Dexec.mainClass=com.i90s.stub.server.StubServer -Dexec.classpathScope=test
 * System properties: stub.httpPort (8080), stub.socketPort (9300), stub.seed (stubs/server/seed.json).
 */
public class StubServer {
    public static final String HOST = "127.0.0.1";

    public final int httpPort;
    public final int socketPort;
    public final int ossPort;
    public final Oss oss = new Oss();
    public final Store store = new Store(oss);
    private HttpServer http;
    private RawHttp ossHttp;
    private LiveSocket socket;

    public StubServer(int httpPort, int socketPort) {
        this.httpPort = httpPort;
        this.socketPort = socketPort;
        this.ossPort = httpPort + 1;
    }

    public String httpBase() {
        return "http://" + HOST + ":" + httpPort;
    }

    public void start(File seed) throws Exception {
        Views.httpBase = httpBase();
        store.load(seed);
        Rpc rpc = new Rpc(store);
        rpc.register(new LoginService(this));
        rpc.register(new VideoService());
        rpc.register(new Activities());
        rpc.register(new Wallet());
        rpc.register(new Users());
        rpc.register(new Messages());
        rpc.register(new Home());
        rpc.register(new Shop());
        rpc.register(new Trade());
        rpc.register(new Profiles());
        rpc.register(new Guilds());
        rpc.register(new Live());
        http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        http.createContext("/i90wyh/rpc", rpc);
        http.createContext("/web/", new WebPages());
        http.createContext("/", oss);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        ossHttp = new RawHttp(HOST, ossPort, oss);
        ossHttp.start();
        socket = new LiveSocket(store, socketPort);
        socket.start();
        Log.info("stand-in backend: HTTP %s (rpc /i90wyh/rpc, pages /web/, objects /<bucket>/<key>), OSS uploads %s:%d, socket %s:%d",
                httpBase(), HOST, ossPort, HOST, socketPort);
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (ossHttp != null) {
            ossHttp.stop();
        }
        if (socket != null) {
            socket.stop();
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(Integer.getInteger("stub.httpPort", 8080), Integer.getInteger("stub.socketPort", 9300));
        server.start(new File(System.getProperty("stub.seed", "stubs/server/seed.json")));
        Thread.currentThread().join();
    }
}
