/* Stand-in for the publisher's push server (not rebuilt), for the tests: answers 200 and prints each request's path and body on one line. */
package pushserver;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PushServer {
	public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
	private final HttpServer server;

	public PushServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String line = exchange.getRequestURI().getPath() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println("push server received " + line);
			received.add(line);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
