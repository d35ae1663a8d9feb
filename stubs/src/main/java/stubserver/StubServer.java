// Stands in for the app's server (which can't be had): FangDianTongPb over TCP, files over HTTP.
package stubserver;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.mobile.fdt.Constants;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Serves each request as SocketConnection sends it: a varint32 length, then the protobuf bytes,
 * each way, one request per connection, each on its own thread. Settings (system properties):
 * stub.port (the app's Constants.PORT_DEFAULT), stub.http.port (20302), stub.data
 * (stubs/data/server.txt), stub.files (stubs/data/files). Tests call start() once; main runs it
 * alone, from the project directory after mvn compile:
 * java -cp target/classes:PROTOBUF_JAR stubserver.StubServer
 * (PROTOBUF_JAR: protobuf-java-3.25.5.jar from the local Maven repository).
 */
public final class StubServer {

    /** One handler class per area; a new area is a class implementing Area and a line here. */
    static final Area[] AREAS = {
            new AccountHandler(),
            new AnalysisHandler(),
            new OverviewHandler(),
            new EffectHandler(),
            new PerformanceHandler(),
            new ReportHandler(),
            new ResourceHandler(),
            new NewsHandler(),
            new AdInfoHandler(),
            new PlanningHandler(),
    };

    public interface Area {
        void register(StubServer server);
    }

    public interface Action {
        void run(Req q) throws Exception;
    }

    private static StubServer running;

    final int port = Integer.getInteger("stub.port", Constants.PORT_DEFAULT);
    final int httpPort = Integer.getInteger("stub.http.port", 20302);
    final String files = System.getProperty("stub.files", "stubs/data/files");
    private final Map<Integer, Action> actions = new HashMap<>();
    private final Set<Integer> open = new HashSet<>();
    public volatile Store store;

    /** Starts the stand-in once in this JVM, with the data file stub.data names. */
    public static synchronized StubServer start() {
        if (running == null) running = new StubServer(System.getProperty("stub.data", "stubs/data/server.txt"));
        return running;
    }

    /** Starts the stand-in if need be and gives it a fresh store read from dataFile. */
    public static synchronized StubServer start(String dataFile) {
        StubServer s = start();
        s.store = load(dataFile);
        return s;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println("stub server on 127.0.0.1:" + s.port + ", files on http port " + s.httpPort);
        Thread.currentThread().join();
    }

    private StubServer(String dataFile) {
        store = load(dataFile);
        for (Area a : AREAS) a.register(this);
        try {
            listen(port, b -> answer(FangDianTongPb.parseFrom(b)).toByteArray());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
            http.createContext("/", ex -> {
                Path p = Paths.get(files, Paths.get(ex.getRequestURI().getPath()).getFileName() + "");
                if (!Files.isRegularFile(p)) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    byte[] b = Files.readAllBytes(p);
                    String n = p.toString();
                    ex.getResponseHeaders().set("Content-Type", n.endsWith(".png") ? "image/png"
                            : n.endsWith(".wav") ? "audio/wav" : "application/vnd.android.package-archive");
                    ex.sendResponseHeaders(200, b.length);
                    ex.getResponseBody().write(b);
                }
                ex.close();
            });
            daemon(http::start); // its dispatcher thread inherits daemon, so the stand-in never keeps a JVM alive
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Store load(String file) {
        try {
            return Store.load(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        t.start();
    }

    /** Registers a handler; the request's token, if any, must be one the store knows. */
    public void on(BussinessType b, ActionType a, Action h) {
        actions.put(b.getNumber() * 1000 + a.getNumber(), h);
    }

    /** Registers a handler that takes any token (log-in and sign-up). */
    public void onOpen(BussinessType b, ActionType a, Action h) {
        on(b, a, h);
        open.add(b.getNumber() * 1000 + a.getNumber());
    }

    /** Turns one request's bytes into the answer's bytes. */
    interface Frames {
        byte[] answer(byte[] request) throws IOException;
    }

    /**
     * Serves port on 127.0.0.1 as SocketConnection talks: a varint32 length, then the bytes, each
     * way, one request per connection, each on its own thread. A connection that sends nothing (a
     * reachability probe) is just closed.
     */
    static void listen(int port, Frames frames) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        daemon(() -> {
            while (true) {
                try {
                    Socket c = ss.accept();
                    daemon(() -> {
                        try (Socket sc = c) {
                            CodedInputStream in = CodedInputStream.newInstance(sc.getInputStream());
                            if (in.isAtEnd()) return;
                            byte[] b = frames.answer(in.readRawBytes(in.readRawVarint32()));
                            CodedOutputStream out = CodedOutputStream.newInstance(sc.getOutputStream());
                            out.writeRawVarint32(b.length);
                            out.writeRawBytes(b);
                            out.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    FangDianTongPb answer(FangDianTongPb in) {
        Store st = store;
        Req q = new Req(this, st, in);
        int key = in.getBussinessType().getNumber() * 1000 + in.getActionType().getNumber();
        Action a = in.hasBussinessType() && in.hasActionType() ? actions.get(key) : null;
        try {
            synchronized (st) {
                if (a == null) q.status("9999", "不支持的请求");
                else if (q.auth(open.contains(key))) a.run(q);
            }
        } catch (Exception e) {
            e.printStackTrace();
            q.status("9999", "服务器错误");
        }
        if (!q.out.hasResponseStatus()) q.status("00000", "成功");
        return q.out.build();
    }
}
