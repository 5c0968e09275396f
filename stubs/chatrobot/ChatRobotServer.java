/*
 * Stand-in for the chat robot's web API, which can't be had here: a small HTTP server on a
 * loopback port. GET /?info=MESSAGE answers JSON with a "text" made from the message; a message
 * that begins with "搜索" also gets a "url" made from the words searched for.
 */
package chatrobot;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Each call to start opens another server that is never stopped; a request without an info query
 * gets status 400 and no body.
 */
public class ChatRobotServer {

	/** Starts the server on a free loopback port and returns its address. */
	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String address = "http://localhost:" + server.getAddress().getPort() + "/";
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			byte[] body = new byte[0];
			int status = 400;
			if (query != null && query.startsWith("info=")) {
				String info = URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8);
				Map<String, String> reply = new HashMap<>();
				if (info.startsWith("搜索")) {
					String words = info.substring(2).trim();
					reply.put("text", "帮你搜到了“" + words + "”");
					reply.put("url", address + "search?q=" + URLEncoder.encode(words, StandardCharsets.UTF_8));
				} else {
					reply.put("text", "你说“" + info + "”，我听到啦！");
				}
				body = new JSONObject(reply).toString().getBytes(StandardCharsets.UTF_8);
				status = 200;
			}
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return address;
	}
}
