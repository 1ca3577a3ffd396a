/*
 * Stand-in for the game server (not part of this project): the user-info service that the 360
 * sign-in asks. GET /user?access_token=T answers {"id":…,"name":…} worked out from T, so two
 * tokens give two users; without a token it answers 400 and an error. Start it on its own with
 * `java -cp target/classes gameserver.GameServer [port]` (port 8360, as USER_INFO_URL says).
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class GameServer {

	public static final int PORT = 8360;

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/user", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String token = null;
				String query = exchange.getRequestURI().getQuery();
				for (String param : query == null ? new String[0] : query.split("&")) {
					if (param.startsWith("access_token=") && param.length() > 13) {
						token = param.substring(13);
					}
				}
				String body;
				if (token == null) {
					body = "{\"error\":\"no access_token\"}";
				} else {
					String id = String.valueOf(token.hashCode() & 0x7fffffff);
					body = "{\"id\":\"" + id + "\",\"name\":\"player" + id + "\"}";
				}
				byte[] bytes = body.getBytes("UTF-8");
				exchange.sendResponseHeaders(token == null ? 400 : 200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port);
		System.out.println("game server stand-in on http://localhost:" + port + "/user");
	}
}
