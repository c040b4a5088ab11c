/*
 * Stand-in for the dispatch server at http://203.0.113.10/ (a server that can't be had here).
 * A small in-memory HTTP server on loopback: users and cookie sessions (-1 for a missing session,
 * -2 for one replaced by a newer login of the same user), vehicles signed in by their QR text,
 * the receive toggle, orders and their state changes, closed-order history and the version
 * record. Users, vehicles and orders come from a JSON file (stubs/server/dispatch-sample.json).
 * start() points the JVM's http proxy at it, so the app's fixed address reaches it unchanged.
 */
package dispatch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Answers the app's HTTP calls from in-memory JSON: handle merges the form body with the query
 * string, reads the sid cookie, runs route while holding this object's lock, then adds serverTime
 * and any new session cookie. route checks its gates in order. Version and login need no session.
 * Sign status, car sign-in and order lists need the user's current session. Every other path also
 * needs a signed-in vehicle. An order step moves an order the user owns one fixed status forward
 * and stores the form's info JSON as driver_location. Any other host gets 404.
 */
public class DispatchServer implements HttpHandler {
	public static final String HOST = "203.0.113.10";
	public static final int CLOSED = 9001;
	public static final int CANCEL_CLOSED = 9301;

	public final JSONObject version;
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final JSONArray vehicles;
	private final JSONArray orders;
	private final Map<String, String> sessionUser = new HashMap<String, String>();
	private final Map<String, String> currentSession = new HashMap<String, String>();
	private final Map<String, String> signedVehicle = new HashMap<String, String>();
	private final Map<String, Boolean> accepting = new HashMap<String, Boolean>();
	private HttpServer server;

	public DispatchServer(String json) throws JSONException {
		JSONObject data = new JSONObject(json);
		version = data.getJSONObject("version");
		vehicles = data.getJSONArray("vehicles");
		orders = data.getJSONArray("orders");
		JSONArray userArray = data.getJSONArray("users");
		for (int i = 0; i < userArray.length(); i++) {
			users.put(userArray.getJSONObject(i).getString("username"), userArray.getJSONObject(i));
		}
		long now = now();
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.getJSONObject(i);
			order.put("finishTime", order.optLong("waitSeconds") > 0 ? now + order.optLong("waitSeconds") : 0);
		}
	}

	/** Loads the JSON file and listens on loopback, with the JVM's http proxy pointed here. */
	public static DispatchServer start(File dataFile) throws IOException, JSONException {
		DispatchServer dispatch = new DispatchServer(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		dispatch.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		dispatch.server.createContext("/", dispatch);
		dispatch.server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(dispatch.server.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
		return dispatch;
	}

	public void stop() {
		server.stop(0);
		System.setProperty("http.proxyPort", "9");
	}

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** A login, as from any device: the user's older session is replaced. Returns the session id. */
	public synchronized String login(String username, String password) {
		JSONObject user = users.get(username);
		if (user == null || !user.optString("password").equals(password)) {
			return null;
		}
		String sid = UUID.randomUUID().toString();
		sessionUser.put(sid, username);
		currentSession.put(username, sid);
		return sid;
	}

	/** Signs the user in to the vehicle whose QR text this is; false for an unknown code. */
	public synchronized boolean signInCar(String username, String code) throws JSONException {
		for (int i = 0; i < vehicles.length(); i++) {
			if (vehicles.getJSONObject(i).getString("qr").equals(code)) {
				signedVehicle.put(username, vehicles.getJSONObject(i).getString("plate"));
				return true;
			}
		}
		return false;
	}

	public synchronized void dropSessions() {
		sessionUser.clear();
		currentSession.clear();
	}

	public synchronized boolean isSignedIn(String username) {
		return signedVehicle.containsKey(username);
	}

	public synchronized boolean isAccepting(String username) {
		return Boolean.TRUE.equals(accepting.get(username));
	}

	public synchronized JSONObject order(int id) {
		for (int i = 0; i < orders.length(); i++) {
			if (orders.optJSONObject(i).optInt("id") == id) {
				return orders.optJSONObject(i);
			}
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JSONObject reply;
		int code = 200;
		String cookie = null;
		try {
			if (!HOST.equals(exchange.getRequestURI().getHost())) {
				code = 404;
				reply = new JSONObject();
			} else {
				Map<String, String> form = parseForm(exchange);
				String[] session = new String[1];
				synchronized (this) {
					reply = route(exchange.getRequestURI().getPath().toLowerCase(), form, sessionOf(exchange), session);
				}
				if (session[0] != null) {
					cookie = "sid=" + session[0] + "; Path=/";
				}
			}
			reply.put("serverTime", now());
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		if (cookie != null) {
			exchange.getResponseHeaders().add("Set-Cookie", cookie);
		}
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject route(String path, Map<String, String> form, String sid, String[] newSession) throws JSONException {
		if (path.equals("/version/list.html")) {
			return reply(1, "", "").put("versionNumber", version);
		}
		if (path.equals("/member/dologin")) {
			newSession[0] = login(form.get("username"), form.get("password"));
			if (newSession[0] == null) {
				return reply(0, "用户名或密码错误", "");
			}
			JSONObject user = users.get(form.get("username"));
			return reply(1, "登录成功", new JSONObject().put("member_id", user.get("member_id"))
					.put("member_phone", user.get("member_phone")).put("real_name", user.get("real_name")));
		}
		String username = sid == null ? null : sessionUser.get(sid);
		if (username == null) {
			return reply(-1, "请先登录", "");
		}
		if (!sid.equals(currentSession.get(username))) {
			return reply(-2, "", "您的账号已在其他设备登录");
		}
		String memberId = users.get(username).getString("member_id");
		if (path.equals("/member/getsignstatus")) {
			return reply(1, "", new JSONObject().put("status", isSignedIn(username) ? 1 : 0)
					.put("accept_status", isAccepting(username) ? 1 : 0));
		}
		if (path.equals("/member/signincar")) {
			return signInCar(username, form.get("code")) ? reply(1, "签到成功", "") : reply(0, "无效的车辆二维码", "");
		}
		if (path.equals("/member/getcurrentorderlist") || path.equals("/member/gethistoryorderlist")) {
			boolean history = path.equals("/member/gethistoryorderlist");
			JSONArray list = new JSONArray();
			for (int i = 0; i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				if (order.getString("member_id").equals(memberId) && isClosed(order) == history) {
					list.put(order);
				}
			}
			return reply(1, "", list);
		}
		if (!isSignedIn(username)) {
			return reply(0, "请先签到", "");
		}
		if (path.equals("/member/signoutcar")) {
			signedVehicle.remove(username);
			accepting.remove(username);
			return reply(1, "签出成功", "");
		}
		if (path.equals("/member/beginreceiveorder") || path.equals("/member/stopreceiveorder")) {
			accepting.put(username, path.equals("/member/beginreceiveorder"));
			return reply(1, "", "");
		}
		JSONObject order = order(Integer.parseInt(form.containsKey("order_id") ? form.get("order_id") : "0"));
		if (order == null || !order.getString("member_id").equals(memberId)) {
			return reply(0, "订单不存在", "");
		}
		int status = order.getInt("status");
		int next;
		if (path.equals("/member/acceptorder")) {
			next = status % 1000 == 201 && order.getLong("finishTime") > now() ? 8001 : -1;
		} else if (path.equals("/member/reachscene")) {
			next = status == 8001 || status == 8009 ? 8101 : -1;
		} else if (path.equals("/member/finishload")) {
			next = status == 8101 ? 8111 : -1;
		} else if (path.equals("/member/finishorder")) {
			next = status == 8111 ? CLOSED : -1;
		} else if (path.equals("/member/finishcanceledorder")) {
			next = status == 8301 ? CANCEL_CLOSED : -1;
		} else {
			return reply(0, "接口不存在", "");
		}
		if (next < 0) {
			return reply(0, "订单状态已改变", "");
		}
		order.put("status", next).put("driver_location", new JSONObject(form.get("info")));
		return reply(1, "操作成功", "");
	}

	private static boolean isClosed(JSONObject order) throws JSONException {
		return order.getInt("status") >= 9000;
	}

	private static JSONObject reply(int status, String msg, Object resData) throws JSONException {
		return new JSONObject().put("status", status).put("msg", msg).put("resData", resData);
	}

	private static String sessionOf(HttpExchange exchange) {
		String header = exchange.getRequestHeaders().getFirst("Cookie");
		if (header != null) {
			for (String part : header.split(";")) {
				if (part.trim().startsWith("sid=")) {
					return part.trim().substring(4);
				}
			}
		}
		return null;
	}

	private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		String query = exchange.getRequestURI().getRawQuery();
		String text = bytes.toString("UTF-8") + (query == null ? "" : "&" + query);
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
