package com.app.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server, which can't be had: a small HTTP server on this machine that
 * keeps users, visitors, followers, greetings, follows, blacklists, phone codes, PK picks, push
 * client ids and ads in memory, starting from data.json beside it, and answers the app's requests
 * from that state.
 * Its SMS stand-in prints each phone code on the server's output.
 * Run alone: java ... com.app.stub.ApiServer PORT
 */
public class ApiServer implements HttpHandler {
	public static final String DATA_FILE = "stubs/server/data.json";
	private final HttpServer server;
	private final Random random = new Random();
	private JsonObject data;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	public ApiServer(int port) throws Exception {
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static void main(String[] args) throws Exception {
		new ApiServer(Integer.parseInt(args[0]));
		System.out.println("API server stand-in on port " + args[0]);
	}

	/** Back to the state of the data file. */
	public synchronized void reset() throws Exception {
		data = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		codes.clear();
		uploads.clear();
	}

	/** The port of the app's api_host setting. */
	public static int settingsPort() throws Exception {
		String settings = new String(Files.readAllBytes(new File("src/main/res/values/settings.xml").toPath()), StandardCharsets.UTF_8);
		Matcher matcher = Pattern.compile("name=\"api_host\"[^>]*>[^<]*:(\\d+)<").matcher(settings);
		matcher.find();
		return Integer.parseInt(matcher.group(1));
	}

	public void stop() {
		server.stop(0);
	}

	/** The stored user; changes to it are the server's state. */
	public synchronized JsonObject user(String uid) {
		for (JsonElement user : data.getAsJsonArray("users")) {
			if (user.getAsJsonObject().get("uid").getAsString().equals(uid)) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	/** The code last sent to the phone, as the SMS stand-in printed it. */
	public synchronized String code(String phone) {
		return codes.get(phone);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			if (uploads.containsKey(path)) {
				send(exchange, 200, uploads.get(path));
				return;
			}
			Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
			JsonObject self = bySid(params.get("sid"));
			JsonObject answer;
			if (!path.startsWith("/api/")) {
				send(exchange, 404, new byte[0]);
				return;
			} else if (path.equals("/api/ads")) {
				answer = result(0, "");
				answer.add("list", data.getAsJsonObject("ads").getAsJsonArray(params.get("position")));
			} else if (self == null) {
				answer = result(1, "请先登录");
			} else {
				answer = answer(path, params, self, read(exchange.getRequestBody()));
			}
			send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, new byte[0]);
			} catch (Exception ignored) {
			}
		}
	}

	private JsonObject answer(String path, Map<String, String> params, JsonObject self, byte[] body) {
		String uid = params.get("uid");
		String selfUid = self.get("uid").getAsString();
		if (path.equals("/api/user/detail")) {
			return uid == null || uid.isEmpty() ? detail(self, self) : detail(user(uid), self);
		} else if (path.equals("/api/user/next")) {
			JsonArray users = data.getAsJsonArray("users");
			for (int i = index(uid) + 1;; i++) {
				JsonObject next = users.get(i % users.size()).getAsJsonObject();
				if (!next.get("uid").getAsString().equals(selfUid)) {
					return detail(next, self);
				}
			}
		} else if (path.equals("/api/user/greet")) {
			return addOnce(self, "greeted", uid, "打招呼成功", "你已经和TA打过招呼了");
		} else if (path.equals("/api/user/follow")) {
			return addOnce(self, "follows", uid, "关注成功", "你已经关注过TA了");
		} else if (path.equals("/api/user/black")) {
			return addOnce(self, "blacklist", uid, "已加入黑名单", "TA已经在黑名单中");
		} else if (path.equals("/api/user/batch_greet")) {
			String[] uids = params.get("uids").split(",");
			for (String each : uids) {
				addOnce(self, "greeted", each, "", "");
			}
			return result(0, "已向" + uids.length + "位打招呼");
		} else if (path.equals("/api/user/visitors")) {
			return list(visitors(self));
		} else if (path.equals("/api/user/followers")) {
			JsonArray followers = new JsonArray();
			for (JsonElement user : data.getAsJsonArray("users")) {
				if (user.getAsJsonObject().getAsJsonArray("follows").contains(self.get("uid"))) {
					followers.add(user.getAsJsonObject().get("uid"));
				}
			}
			return list(followers);
		} else if (path.equals("/api/user/recommend") || path.equals("/api/pk/list")) {
			JsonArray others = new JsonArray();
			for (JsonElement user : data.getAsJsonArray("users")) {
				if (user.getAsJsonObject().get("sex").getAsInt() != self.get("sex").getAsInt()) {
					others.add(user.getAsJsonObject().get("uid"));
				}
			}
			if (path.equals("/api/pk/list") && others.size() % 2 == 1) {
				others.remove(others.size() - 1);
			}
			return list(others);
		} else if (path.equals("/api/pk/pick")) {
			self.getAsJsonArray("pk_picks").add(uid);
			return result(0, "");
		} else if (path.equals("/api/user/avatar")) {
			String avatar = "/uploads/" + selfUid + "-" + uploads.size() + ".jpg";
			uploads.put(avatar, body);
			self.addProperty("avatar", avatar);
			self.addProperty("big_avatar", avatar);
			self.addProperty("avatar_auth", 1);
			JsonObject answer = result(0, "头像已上传，请等待审核");
			answer.addProperty("avatar_auth", 1);
			return answer;
		} else if (path.equals("/api/phone/code")) {
			String code = String.valueOf(1000 + random.nextInt(9000));
			codes.put(params.get("phone"), code);
			System.out.println("[SMS] to " + params.get("phone") + ": 您的验证码是 " + code);
			return result(0, "验证码已发送");
		} else if (path.equals("/api/phone/verify")) {
			String code = codes.get(params.get("phone"));
			if (code == null || !code.equals(params.get("code"))) {
				return result(1, "验证码错误");
			}
			codes.remove(params.get("phone"));
			self.addProperty("mobile", params.get("phone"));
			self.addProperty("mobile_auth_status", true);
			return result(0, "手机绑定成功");
		} else if (path.equals("/api/user/idcard")) {
			String name = params.get("name");
			if (name == null || name.trim().isEmpty() || !params.get("id").matches("[0-9]{17}[0-9X]|[0-9]{15}")) {
				return result(1, "姓名或身份证号码不正确");
			}
			self.addProperty("idCard_auth_status", true);
			return result(0, "身份认证成功");
		} else if (path.equals("/api/user/cid")) {
			self.addProperty("cid", params.get("cid"));
			return result(0, "");
		}
		return result(1, "未知请求");
	}

	/** The user as the viewer sees it; the viewer's own profile also carries its sid. */
	private JsonObject detail(JsonObject user, JsonObject viewer) {
		if (user == null) {
			return result(1, "用户不存在");
		}
		JsonObject detail = user.deepCopy();
		JsonElement uid = user.get("uid");
		if (user != viewer) {
			for (String secret : new String[] { "sid", "greeted", "follows", "blacklist", "pk_picks", "visitors" }) {
				detail.remove(secret);
			}
		}
		detail.addProperty("greeted", viewer.getAsJsonArray("greeted").contains(uid));
		detail.addProperty("followed", viewer.getAsJsonArray("follows").contains(uid));
		detail.addProperty("total_albums", user.getAsJsonArray("albums").size());
		detail.addProperty("total_visitors", visitors(user).size());
		detail.addProperty("total_follows", user.getAsJsonArray("follows").size());
		int followers = 0;
		for (JsonElement other : data.getAsJsonArray("users")) {
			if (other.getAsJsonObject().getAsJsonArray("follows").contains(uid)) {
				followers++;
			}
		}
		detail.addProperty("total_followers", followers);
		if (user == viewer) {
			detail.add("visitors", list(user.getAsJsonArray("visitors")).get("list"));
		}
		detail.addProperty("error", 0);
		return detail;
	}

	/** The user's visitors, leaving out the user's own visit. */
	private static JsonArray visitors(JsonObject user) {
		JsonArray visitors = user.getAsJsonArray("visitors").deepCopy();
		visitors.remove(user.get("uid"));
		return visitors;
	}

	/** The users with these uids, as lists show them. */
	private JsonObject list(JsonArray uids) {
		JsonArray list = new JsonArray();
		for (JsonElement uid : uids) {
			JsonObject user = user(uid.getAsString());
			JsonObject simple = new JsonObject();
			for (String key : new String[] { "uid", "nickname", "age", "height", "province", "big_avatar", "avatar" }) {
				simple.add(key, user.get(key));
			}
			simple.add("small_avatar", user.get("avatar"));
			list.add(simple);
		}
		JsonObject answer = result(0, "");
		answer.add("list", list);
		return answer;
	}

	private JsonObject addOnce(JsonObject self, String key, String uid, String done, String already) {
		JsonArray uids = self.getAsJsonArray(key);
		if (uid == null || user(uid) == null) {
			return result(1, "用户不存在");
		}
		if (uids.contains(new com.google.gson.JsonPrimitive(uid))) {
			return result(1, already);
		}
		uids.add(uid);
		return result(0, done);
	}

	private int index(String uid) {
		JsonArray users = data.getAsJsonArray("users");
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).getAsJsonObject().get("uid").getAsString().equals(uid)) {
				return i;
			}
		}
		return -1;
	}

	private JsonObject bySid(String sid) {
		for (JsonElement user : data.getAsJsonArray("users")) {
			if (user.getAsJsonObject().get("sid").getAsString().equals(sid)) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject result(int error, String reason) {
		JsonObject answer = new JsonObject();
		answer.addProperty("error", error);
		answer.addProperty("error_reason", reason);
		return answer;
	}

	private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws Exception {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
