// Part of the stand-in for the app's API server (see StubServer): the realtime socket.
// A Socket.IO server (netty-socketio 1.7.x, Engine.IO 3, the protocol of the app's socket.io-client 1.x)
// on its own loopback port. A client joins the room of the user whose access token it shows at the
// handshake (header StubServer.ACCESS_HEADER or query `token`); a client that shows none gets every event.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class SocketHub {
  private final SocketIOServer server;
  private final List<SocketIONamespace> spaces = new ArrayList<>();
  final int port;

  SocketHub(Function<String, String> userOfToken) throws Exception {
    try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
      port = s.getLocalPort();
    }
    Configuration c = new Configuration();
    c.setHostname("127.0.0.1");
    c.setPort(port);
    server = new SocketIOServer(c);
    spaces.add(server.getNamespace(""));
    for (String ns : StubServer.SOCKET_NAMESPACES) if (!ns.isEmpty()) spaces.add(server.addNamespace(ns));
    for (SocketIONamespace ns : spaces) {
      ns.addConnectListener(client -> {
        String t = client.getHandshakeData().getHttpHeaders().get(StubServer.ACCESS_HEADER);
        if (t == null || t.isEmpty()) t = client.getHandshakeData().getSingleUrlParam("token");
        String uid = t == null ? null : userOfToken.apply(t);
        client.joinRoom(uid == null ? "anon" : "u:" + uid);
      });
    }
    server.start();
  }

  void emit(String userId, String event, Map<String, Object> data) {
    for (SocketIONamespace ns : spaces) {
      ns.getRoomOperations("u:" + userId).sendEvent(event, data);
      ns.getRoomOperations("anon").sendEvent(event, data);
    }
  }

  void stop() {
    server.stop();
  }
}
