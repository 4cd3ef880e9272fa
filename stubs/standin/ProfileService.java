/*
 * Stand-in for the game's account service, for runs and tests on this machine: an HTTP server on
 * loopback that answers the profile lookup by name. A valid player name (3 to 16 letters, digits
 * or underscores) has a profile whose UUID is computed from the name, whatever its letter case;
 * any other name has none and gets 204 No Content.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;

public class ProfileService {

	/**
	 * The system property that the plugin reads the lookup's address from.
	 */
	public static final String PROPERTY = "sis.profileUrl";
	private static final String PATH = "/users/profiles/minecraft/";

	/**
	 * Starts the service on a free loopback port and returns the lookup's address, to which a name
	 * is appended.
	 */
	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PATH, exchange -> {
			String name = exchange.getRequestURI().getPath().substring(PATH.length());
			if (name.matches("\\w{3,16}")) {
				UUID uuid = UUID.nameUUIDFromBytes(name.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
				byte[] body = ("{\"id\":\"" + uuid.toString().replace("-", "") + "\",\"name\":\"" + name + "\"}")
						.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(204, -1);
			}
			exchange.close();
		});
		server.start();
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + PATH;
	}
}
