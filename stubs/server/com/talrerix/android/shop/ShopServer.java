/*
 * Loads catalogue.json once in the constructor, collecting every banner, site and product image
 * name into a set so that only those names are drawn, then serves on a free loopback port. handle
 * splits the query into decoded pairs and hands the path to answer, which picks a reply by path
 * suffix; a byte array goes out as PNG, a String as HTML, and anything else wrapped under an info
 * key as JSON, while any exception becomes a 404. Pages are 1-based slices: with 25 products and
 * pageSize 10, index 3 gives rows 20 to 24 and totalPage 3. Instalments use the equal-payment
 * formula with the period's yearly percentage divided by 1200, or a plain split at rate zero. An
 * order page is refused unless the period, down payment, validity and stock all fit the product.
 */
package com.talrerix.android.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small working replacement for the shop's servers, shop-api.example and s.shop-service.example,
 * on this machine. Every answer is computed from catalogue.json: the banners, the product pages
 * and their totalPage, the rates, each product's detail and validity, the order page, and the
 * images the catalogue names (drawn as solid colours). start() points the JVM's HTTP proxy
 * properties at it, so the app's fixed URLs reach it as they are written.
 */
public final class ShopServer {
	private final HttpServer server;
	private final JSONObject catalogue;
	private final JSONArray products;
	private final Set<String> images = new HashSet<String>();

	private ShopServer() throws IOException, JSONException {
		InputStream in = ShopServer.class.getResourceAsStream("/catalogue.json");
		catalogue = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		products = catalogue.getJSONArray("products");
		for (int i = 0; i < catalogue.getJSONArray("banners").length(); i++) {
			images.add(catalogue.getJSONArray("banners").getJSONObject(i).getString("image"));
		}
		for (int i = 0; i < products.length(); i++) {
			images.add(products.getJSONObject(i).getString("site"));
			for (int j = 0; j < products.getJSONObject(i).getJSONArray("images").length(); j++) {
				images.add(products.getJSONObject(i).getJSONArray("images").getString(j));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static ShopServer start() throws Exception {
		ShopServer shop = new ShopServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(shop.server.getAddress().getPort()));
		return shop;
	}

	public void stop() {
		server.stop(0);
	}

	/** Lets the main looper run, in step with real time, until the condition holds or time is up. */
	public static boolean await(long millis, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			Object answer = answer(path, query);
			if (answer instanceof byte[]) {
				type = "image/png";
				body = (byte[]) answer;
			} else if (answer instanceof String) {
				type = "text/html; charset=utf-8";
				body = ((String) answer).getBytes(StandardCharsets.UTF_8);
			} else {
				body = new JSONObject().put("info", answer).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 404;
			body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Object answer(String path, Map<String, String> query) throws Exception {
		if (path.endsWith("/GetHomeImage")) {
			JSONArray list = new JSONArray();
			JSONArray banners = catalogue.getJSONArray("banners");
			for (int i = 0; i < banners.length(); i++) {
				JSONObject banner = banners.getJSONObject(i);
				list.put(new JSONObject().put("LinkUrl", banner.getString("product"))
						.put("ImageSN", imageUrl(banner.getString("image"))).put("UrlType", 1));
			}
			return new JSONObject().put("HomeImage", list);
		} else if (path.endsWith("/GetProduct")) {
			int pageSize = catalogue.getInt("pageSize");
			int index = Integer.parseInt(query.get("index"));
			JSONArray list = new JSONArray();
			for (int i = (index - 1) * pageSize; i < Math.min(index * pageSize, products.length()); i++) {
				JSONObject p = products.getJSONObject(i);
				list.put(summary(p).put("Price", p.getString("price"))
						.put("WebSiteLogo", imageUrl(p.getString("site"))));
			}
			int totalPage = (products.length() + pageSize - 1) / pageSize;
			return new JSONObject().put("totalPage", totalPage).put("ProductList", list);
		} else if (path.endsWith("/GetRate")) {
			JSONObject rates = new JSONObject();
			for (int period = 1; period <= 24; period++) {
				rates.put(String.valueOf(period), String.valueOf(rate(period)));
			}
			return rates;
		} else if (path.endsWith("/GetProductIsValid")) {
			return new JSONObject().put("IsValid",
					String.valueOf(product("sn", query.get("QFQSaleProductSN")).getBoolean("valid")));
		} else if (path.endsWith("/GetProductDetail")) {
			JSONObject p = product("sn", query.get("QFQSaleProductSN"));
			JSONArray images = new JSONArray();
			for (int i = 0; i < p.getJSONArray("images").length(); i++) {
				images.put(new JSONObject().put("ImageUrl", imageUrl(p.getJSONArray("images").getString(i))));
			}
			return summary(p).put("ImageList", images).put("MaxPeriod", p.getString("maxPeriod"))
					.put("MaxDownPayment", p.getString("maxDownPayment")).put("GoodsId", p.getString("goodsId"));
		} else if (path.endsWith("/Order.aspx")) {
			return orderPage(query);
		} else if (path.startsWith("/images/") && path.endsWith(".png")) {
			return image(path.substring("/images/".length(), path.length() - 4));
		}
		throw new IllegalArgumentException(path);
	}

	/** The fields that a product's list row and its detail share. */
	private JSONObject summary(JSONObject p) throws JSONException {
		return new JSONObject().put("QFQSaleProductSN", p.getString("sn"))
				.put("QFQSaleProductName", p.getString("name"))
				.put("ProductImage", imageUrl(p.getJSONArray("images").getString(0)))
				.put("Monthly", monthly(p.getDouble("salePrice"), p.getInt("maxPeriod")))
				.put("SalePrice", p.getString("salePrice")).put("Stock", p.getString("stock"));
	}

	private String orderPage(Map<String, String> query) throws Exception {
		JSONObject p = product("goodsId", query.get("goods_id"));
		int period = Integer.parseInt(query.get("fenqi"));
		double payment = Double.parseDouble(query.get("real_amount"));
		if (period < 1 || period > p.getInt("maxPeriod") || payment < 0
				|| payment > p.getDouble("maxDownPayment") || !p.getBoolean("valid") || p.getInt("stock") == 0) {
			throw new IllegalArgumentException("no such order");
		}
		double price = p.getDouble("salePrice");
		return "<html><body><h1>确认订单</h1><p>" + p.getString("name") + "</p><p>价格 ￥" + price
				+ "</p><p>首付 ￥" + payment + "</p><p>分期 " + period + " 期，年利率 " + rate(period)
				+ "%</p><p>月供 ￥" + monthly(price - payment, period) + "</p></body></html>";
	}

	private JSONObject product(String key, String value) throws JSONException {
		for (int i = 0; i < products.length(); i++) {
			if (products.getJSONObject(i).getString(key).equals(value)) {
				return products.getJSONObject(i);
			}
		}
		throw new IllegalArgumentException("unknown product " + key + " " + value);
	}

	private double rate(int period) throws JSONException {
		return catalogue.getJSONArray("rates").getDouble(period - 1);
	}

	/** Equal instalment for the amount over the periods at the catalogue's rate, to the cent. */
	private String monthly(double amount, int period) throws JSONException {
		double r = rate(period) / 100 / 12;
		double a = r == 0 ? amount / period : amount * r * Math.pow(1 + r, period) / (Math.pow(1 + r, period) - 1);
		return new BigDecimal(a).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	private String imageUrl(String name) throws JSONException {
		return catalogue.getString("imageBase") + name + ".png";
	}

	/** A solid image for a name the catalogue uses, in a colour of its own; others are unknown. */
	private byte[] image(String name) throws IOException {
		if (!images.contains(name)) {
			throw new IllegalArgumentException("unknown image " + name);
		}
		int width = name.startsWith("banner") ? 320 : name.startsWith("logo") ? 40 : 200;
		int height = name.startsWith("banner") ? 150 : name.startsWith("logo") ? 16 : 200;
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
