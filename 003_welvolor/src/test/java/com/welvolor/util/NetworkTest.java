/*
 * Runs the HTTP, curl, name-lookup and socket helpers against local endpoints. Each test starts an
 * HttpServer on a free loopback port, and every handler goes through reply, which records the
 * exchange and the request body for the test thread to inspect. The catch-all context answers with
 * the caller's address, and the proxy test routes the check-ip request there through
 * http.proxyHost and http.proxyPort, restoring them afterwards. The socket test runs its own
 * ServerSocket on a separate thread.
 */
package com.welvolor.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A web server on localhost, started for each test, stands in for the hosts these helpers reach.
 */
class NetworkTest {

	/**
	 * Ten thousand identical bytes, served by /bytes and compared against what the helpers
	 * receive.
	 */
	private static final byte[] BYTES = new byte[10000];

	static {
		Arrays.fill(BYTES, (byte) 7);
	}

	private HttpServer server;
	private String base;
	/**
	 * Written on the server's handler thread and read on the test thread, hence volatile; they
	 * hold the most recent request.
	 */
	private volatile HttpExchange last;
	private volatile byte[] lastBody;

	@TempDir
	File dir;

	/**
	 * Reads the whole request body first, so lastBody holds what the client sent. An empty reply
	 * uses length -1, which HttpServer treats as no body; any other length gives a fixed-length
	 * response.
	 */
	private void reply(HttpExchange ex, int code, byte[] body) throws java.io.IOException {
		last = ex;
		lastBody = ex.getRequestBody().readAllBytes();
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	@BeforeEach
	void startServer() throws Exception {
		// Port 0 lets the system choose a free port, and base is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/text", ex -> reply(ex, 200, "line1\nline2\n".getBytes("UTF-8")));
		server.createContext("/bytes", ex -> reply(ex, 200, BYTES));
		server.createContext("/echo", ex -> reply(ex, 200, "ok".getBytes()));
		server.createContext("/missing", ex -> reply(ex, 404, "no".getBytes()));
		// Reached through the proxy settings, in place of the check-ip service.
		server.createContext("/", ex -> reply(ex, 200,
				(ex.getRemoteAddress().getAddress().getHostAddress() + "\n").getBytes()));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterEach
	void stopServer() {
		// Delay 0 stops the server at once before the next test starts its own.
		server.stop(0);
	}

	@Test
	void httpGetsTextAndBytes() throws Exception {
		HttpResponse r = HttpUtil.httpGet(base + "/text", null, true);
		assertEquals(200, r.getCode());
		// With the true flag the lines come back joined by CRLF, while get joins them with nothing
		// between.
		assertEquals("line1\r\nline2\r\n", r.getBody());
		assertEquals("line1line2", HttpUtil.get(base + "/text"));

		r = HttpUtil.httpGetBytes(base + "/bytes", true);
		// The binary fetch reports the full content length and returns the exact bytes.
		assertEquals(10000, r.getContentLength());
		assertArrayEquals(BYTES, r.getRawBytes());

		r = HttpUtil.httpGet(base + "/missing", null, false);
		assertEquals(404, r.getCode());
		// A 404 with the false flag yields the code and a null body, whereas httpGetBytes throws.
		assertNull(r.getBody());
		assertThrows(Exception.class, () -> HttpUtil.httpGetBytes(base + "/missing", false));
	}

	@Test
	void httpPostsBodiesHeadersAndXml() throws Exception {
		HttpResponse r = HttpUtil.post(base + "/echo", "a=1", "application/x-www-form-urlencoded",
				Arrays.asList(new NameValuePair("X-Token", "t1")), true);
		assertEquals(200, r.getCode());
		assertEquals("ok", r.getBody());
		// The recorded exchange confirms that the method, the extra header and the form body
		// reached the server unchanged.
		assertEquals("POST", last.getRequestMethod());
		assertEquals("t1", last.getRequestHeaders().getFirst("X-Token"));
		assertEquals("a=1", new String(lastBody));
		// A non-HTTP URL is refused.
		assertThrows(Exception.class, () -> HttpUtil.post("ftp://x", "a", null, null, false));

		String[] result = HttpUtil.postXml(base + "/echo", "<a>\u00e9\u20ac</a>");
		assertEquals("200", result[0]);
		assertEquals("ok", result[1]);
		assertEquals("text/xml", last.getRequestHeaders().getFirst("Content-Type"));
		// postXml sends text/xml encoded as UTF-8, so the non-ASCII characters arrive as
		// multi-byte sequences; a blank document is rejected.
		assertArrayEquals("<a>\u00e9\u20ac</a>".getBytes("UTF-8"), lastBody);
		assertThrows(Exception.class, () -> HttpUtil.postXml(base + "/echo", " "));
	}

	@Test
	void downloadsAFile() throws Exception {
		File out = new File(dir, "saved.bin");
		HttpUtil.downloadFile(base + "/bytes", out);
		assertArrayEquals(BYTES, FileUtil.read(out));
		File none = new File(dir, "none.bin");
		assertThrows(IOException.class, () -> HttpUtil.downloadFile(base + "/missing", none));
		// A failed download must not leave an empty file behind.
		assertTrue(!none.exists());
	}

	@Test
	void curlSendsHeadersAndDataAsGiven() throws Exception {
		// Padding is stripped from header lines and the empty line sends nothing, so the server
		// sees bare values, and the JSON body with single quotes arrives unaltered.
		List<String> headers = Arrays.asList(" Content-Type: application/json ", "", "Authorization: Bearer abc");
		String output = CurlUtil.executeCurl(base + "/echo", "POST", true, false, false, headers, "{\"action\": 'blah'}");
		assertEquals("ok", output.trim());
		assertEquals("application/json", last.getRequestHeaders().getFirst("Content-Type"));
		assertEquals("Bearer abc", last.getRequestHeaders().getFirst("Authorization"));
		assertEquals("{\"action\": 'blah'}", new String(lastBody));

		// Null headers and null data still send the method, with an empty body.
		CurlUtil.executeCurl(base + "/echo", "PUT", true, false, false, null, null);
		assertEquals("PUT", last.getRequestMethod());
		assertEquals(0, lastBody.length);
	}

	@Test
	void looksUpNamesAndEncodesUrls() throws Exception {
		assertEquals("127.0.0.1", NetUtil.getIP("127.0.0.1"));
		assertTrue(InetAddress.getByName(NetUtil.getIP("localhost")).isLoopbackAddress());
		assertEquals(SysUtil.getHostName(), NetUtil.getLocalHostName());
		// Spaces become + and reserved or non-ASCII characters are percent-encoded as UTF-8; null
		// gives an empty string.
		assertEquals("a+b%26c%3D%C3%A9", NetUtil.encodeUrl("a b&c=\u00e9"));
		assertEquals("", NetUtil.encodeUrl(null));
		assertEquals(Integer.valueOf(30), NetUtil.getNameServiceCacheTTL());
	}

	@Test
	void myIpComesFromTheCheckIpServiceThroughTheProxy() throws Exception {
		String host = System.getProperty("http.proxyHost");
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			assertEquals("127.0.0.1", NetUtil.getMyIpUsingAWS());
			assertEquals("checkip.amazonaws.com", last.getRequestURI().getHost());
		}
		finally {
			// Restore or clear the settings so later tests do not go through the proxy.
			restore("http.proxyHost", host);
			restore("http.proxyPort", port);
		}
	}

	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		}
		else {
			System.setProperty(key, value);
		}
	}

	@Test
	void socketClientSendsALineAndReadsTheAnswer() throws Exception {
		// A one-slot array lets the server thread report whether the client closed the connection
		// after reading the answer.
		final boolean[] closed = new boolean[1];
		try (ServerSocket ss = new ServerSocket(0)) {
			Thread t = new Thread(() -> {
				try (Socket s = ss.accept()) {
					s.setSoTimeout(5000);
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Autoflush sends the reply before the server blocks waiting for end of
					// stream.
					new PrintWriter(s.getOutputStream(), true).println("PONG " + in.readLine());
					closed[0] = in.readLine() == null;
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			});
			t.start();
			assertEquals("PONG PING", SocketClient.send("127.0.0.1", ss.getLocalPort(), "PING"));
			// Joining before reading closed[0] makes the server thread's write visible here.
			t.join(10000);
			assertTrue(closed[0]);
		}
		// No listener is expected on port 1, so connecting fails.
		assertThrows(Exception.class, () -> SocketClient.send("127.0.0.1", 1, "PING"));
	}
}
