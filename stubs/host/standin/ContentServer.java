package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in (stubs/, see README) for the servers the app talks to: the content server behind
 * content.example (category lists) and frames.example (frame lists), and the app server behind
 * apps.example (the launcher's app list and app info). One HTTPS server on this machine's port
 * 443; stubs/hosts points those names here and target/server.p12 holds its certificate.
 * Categories are the folders of stubs/www/TYPE, frames their image files; app info that the app
 * sends is appended to target/app-info.log.
 */
public class ContentServer
{
	static final File WWW = new File("stubs/www");
	static final File INFO_LOG = new File("target/app-info.log");
	private static HttpsServer server;

	/** Starts the server, unless one already answers on the port. */
	public static synchronized void start() throws Exception
	{
		if (server != null) return;
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream("target/server.p12"), "changeit".toCharArray());
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(managers.getKeyManagers(), null, null);
		try
		{
			server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		}
		catch (java.net.BindException running)
		{
			return;
		}
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", ContentServer::handle);
		server.start();
	}

	public static synchronized void stop()
	{
		if (server != null) server.stop(0);
		server = null;
	}

	static void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
		String[] parts = path.split("/");
		byte[] body;
		String type = "application/json";
		if (host.equals("apps.example") && path.equals("/app/info"))
		{
			Files.write(INFO_LOG.toPath(), Arrays.asList(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			body = "{}".getBytes(StandardCharsets.UTF_8);
		}
		else if (host.equals("content.example") && path.endsWith("/category.php"))
		{
			body = categories(parts[parts.length - 2]);
		}
		else if (host.equals("frames.example") && path.endsWith(".php"))
		{
			body = frames(parts[parts.length - 2], query(exchange, "cat"), Integer.parseInt(query(exchange, "count")));
		}
		else
		{
			File file = new File(WWW, path);
			if (!file.isFile() || path.contains(".."))
			{
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(file.toPath());
			type = path.endsWith(".json") ? type : "image/png";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static String query(HttpExchange exchange, String name)
	{
		for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
		{
			String[] kv = pair.split("=", 2);
			if (kv[0].equals(name)) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
		}
		return "";
	}

	static String[] sorted(File folder)
	{
		String[] names = folder.list();
		if (names == null) return new String[0];
		Arrays.sort(names);
		return names;
	}

	/** {"Categorys":[{imgurl, category, name, count}]}: each folder of the type, its first image. */
	static byte[] categories(String type)
	{
		StringBuilder json = new StringBuilder("{\"Categorys\":[");
		for (String category : sorted(new File(WWW, type)))
		{
			String[] images = sorted(new File(WWW, type + "/" + category));
			if (json.charAt(json.length() - 1) == '}') json.append(',');
			json.append("{\"imgurl\":\"https://frames.example/").append(type).append('/').append(category).append('/').append(images[0])
					.append("\",\"category\":\"").append(category).append("\",\"name\":\"").append(category)
					.append("\",\"count\":").append(images.length).append('}');
		}
		return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** {"Frames":[{imgurl}]} for frames, {"Bgs":[...]} for the others: at most count images of the category. */
	static byte[] frames(String type, String category, int count)
	{
		StringBuilder json = new StringBuilder(type.equals("Frames") ? "{\"Frames\":[" : "{\"Bgs\":[");
		String[] images = sorted(new File(WWW, type + "/" + category));
		for (int i = 0; i < Math.min(count, images.length); i++)
		{
			json.append(i == 0 ? "" : ",").append("{\"imgurl\":\"https://frames.example/").append(type).append('/').append(category)
					.append('/').append(images[i]).append("\"}");
		}
		return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
	}
}
