// Stands in for the gray-release server (which can't be had): GrayReleased IP_INFO requests.
package stubserver;

import com.quavanor.proto.GrayReleasedProto.GrayReleased;
import com.quavanor.proto.GrayReleasedProto.GrayReleased.BussinessType;
import com.quavanor.proto.GrayReleasedProto.GrayReleased.Environment;
import com.quavanor.proto.GrayReleasedProto.GrayReleased.IpInfo;
import com.quavanor.proto.GrayReleasedProto.GrayReleased.IpType;
import com.quavanor.proto.GrayReleasedProto.GrayReleased.ResponseStatus;

import java.io.IOException;
import java.io.UncheckedIOException;

import static com.quavanor.mobile.manager.gray.GrayReleaseManagerCore.PORT_MASTER;
import static com.quavanor.mobile.manager.gray.GrayReleaseManagerCore.PORT_SLAVE;

/**
 * Listens on 127.0.0.1 at the master and slave ports of GrayReleaseManagerCore, framed as
 * SocketConnection (a varint32 length, then the bytes, each way). Data: the [apps] section of the
 * file gray.data names (stubs/data/gray.txt), one row per app key. Tests call start(file); main
 * runs it alone, as StubServer's main: java -cp target/classes:PROTOBUF_JAR stubserver.GrayServer
 */
public final class GrayServer {

    private static GrayServer running;
    volatile Store store;

    /** Starts the stand-in if need be and gives it a fresh store read from dataFile. */
    public static synchronized GrayServer start(String dataFile) {
        if (running == null) running = new GrayServer();
        try {
            running.store = Store.load(dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start(System.getProperty("gray.data", "stubs/data/gray.txt"));
        System.out.println("gray server on 127.0.0.1:" + PORT_MASTER + " and " + PORT_SLAVE);
        Thread.currentThread().join();
    }

    private GrayServer() {
        try {
            for (int port : new int[]{PORT_MASTER, PORT_SLAVE})
                StubServer.listen(port, b -> answer(GrayReleased.parseFrom(b)).toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** IP_INFO: the app's environment key and its IPs ("host:port,..."); nothing in the app asks for more. */
    GrayReleased answer(GrayReleased in) {
        GrayReleased.Builder out = GrayReleased.newBuilder();
        Store.Row app = store.table("apps").find("appkey", in.getMobile().getAppkey());
        if (in.getBussinessType() != BussinessType.IP_INFO) return status(out, "9999", "不支持的请求");
        if (app == null) return status(out, "1022", "未找到该应用");
        Environment.Builder env = Environment.newBuilder().setKey(app.s("key"));
        for (String ip : app.s("ips").split(",")) {
            int colon = ip.lastIndexOf(':');
            if (colon > 0) env.addIpInfos(IpInfo.newBuilder().setIp(ip.substring(0, colon))
                    .setPort(ip.substring(colon + 1)).setIpType(IpType.APP));
        }
        out.setEnvironment(env);
        return status(out, "00000", "成功");
    }

    private static GrayReleased status(GrayReleased.Builder out, String code, String desc) {
        return out.setResponseStatus(ResponseStatus.newBuilder().setCode(code).setDesc(desc)).build();
    }
}
