/*
 * Stand-in for the game's score server and for the profile picture server (a game's server, not
 * rebuilt here): a small HTTP server on 127.0.0.1. postScore.php reads the score and the player id
 * from the record the game posts, keeps the highest score per id and answers "Success 1" when the
 * score is higher than the kept one, else "Success 0". getScores.php answers "id,score;id,score"
 * for the listed ids it knows. GET /{id}/picture redirects to a PNG that it draws for the id.
 * Start: mvn -B compile exec:java -Dexec.mainClass=ralmelix.server.ScoreServer [-Dexec.args=PORT]
 */
package ralmelix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ScoreServer {
	/** Where the game's record puts the bytes of the player id, in order, and the score's two bytes. */
	static final int[] ID_BYTES = {13, 19, 91, 30, 55, 39, 84, 8, 46, 66, 99, 14, 95, 68, 65, 24, 41, 105,
			40, 47, 23, 50, 6, 61, 20, 32, 59, 12, 3, 31, 42, 43, 16, 5, 79, 38, 93, 21, 100, 51, 83, 15, 88,
			33, 82, 92, 104, 89, 64, 94};
	static final int SCORE_LOW_BYTE = 69, SCORE_HIGH_BYTE = 48, RECORD_LENGTH = 108;

	private final HttpServer server;
	private final Map<String, Integer> scores = new ConcurrentHashMap<String, Integer>();

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		ScoreServer scoreServer = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Score server at " + scoreServer.url());
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String[] parts = path.split("/");
		if (path.endsWith("/postScore.php")) {
			String answer = postScore(form(exchange).get("data"));
			send(exchange, answer == null ? 400 : 200, answer == null ? "error" : answer, "text/plain");
		} else if (path.endsWith("/getScores.php")) {
			send(exchange, 200, getScores(form(exchange).get("data")), "text/plain");
		} else if (parts.length == 3 && parts[2].equals("picture")) {
			exchange.getResponseHeaders().add("Location", url() + parts[1] + "/picture.png");
			exchange.sendResponseHeaders(302, -1);
		} else if (parts.length == 3 && parts[2].equals("picture.png")) {
			BufferedImage picture = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
			int color = Color.HSBtoRGB((parts[1].hashCode() & 0xFF) / 255f, .6f, .9f);
			for (int x = 0; x < 50; x++) {
				for (int y = 0; y < 50; y++) {
					picture.setRGB(x, y, color);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(picture, "png", png);
			exchange.getResponseHeaders().add("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
		} else {
			send(exchange, 404, "not found", "text/plain");
		}
	}

	/**
	 * Returns null for a record that is not one the game makes.
	 */
	String postScore(String data) {
		byte[] record;
		try {
			record = Base64.getMimeDecoder().decode(data == null ? "" : data);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (record.length != RECORD_LENGTH) {
			return null;
		}
		ByteArrayOutputStream id = new ByteArrayOutputStream();
		for (int position : ID_BYTES) {
			if (record[position] == 0) {
				break;
			}
			id.write(record[position]);
		}
		int score = (record[SCORE_LOW_BYTE] & 0xFF) | (record[SCORE_HIGH_BYTE] & 0xFF) << 8;
		String player = new String(id.toByteArray(), StandardCharsets.UTF_8);
		Integer kept = scores.get(player);
		if (kept != null && kept >= score) {
			return "Success 0";
		}
		scores.put(player, score);
		return "Success 1";
	}

	String getScores(String ids) {
		StringBuilder answer = new StringBuilder();
		for (String id : (ids == null ? "" : ids).split(",")) {
			Integer score = scores.get(id);
			if (score != null) {
				answer.append(answer.length() == 0 ? "" : ";").append(id).append(',').append(score);
			}
		}
		return answer.toString();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		InputStream body = exchange.getRequestBody();
		String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : text.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static void send(HttpExchange exchange, int status, String text, String type) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
	}
}
