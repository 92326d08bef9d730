/*
 * Stand-in for the app's servers (not part of the app): the HTTPS side. It serves the service list
 * (GET /esi/service_list.txt), the SOAP 1.1 services under /ews/*.asmx that the app's server/ classes call,
 * answered from the request and the shared Store in the element shapes those classes read, and the file server
 * (file_upload.ashx, file_download.ashx, file_delete.ashx).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class WebServer {
	final Store store;
	final ChatServer chat;
	final HttpsServer http;
	final String host;	// what the service list hands out: "<address>:<port>"

	public WebServer(Store store, ChatServer chat, String address, int port, javax.net.ssl.SSLContext tls) throws IOException {
		this.store = store;
		this.chat = chat;
		http = HttpsServer.create(new InetSocketAddress(address, port), 0);
		http.setHttpsConfigurator(new HttpsConfigurator(tls));
		host = address + ":" + http.getAddress().getPort();
		http.createContext("/", this::handle);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
		int code = 200;
		byte[] out;
		String type = "text/plain; charset=utf-8";
		try {
			if (path.equals("/esi/service_list.txt")) {
				out = ("{\"mobile_service\":[{\"id\":\"zzzz\",\"host\":\"" + host + "\"}],"
						+ "\"file_service\":[{\"id\":\"zz\",\"url\":\"https://" + host + "\"}]}").getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/ews/")) {
				type = "text/xml; charset=utf-8";
				out = soap(body).getBytes(StandardCharsets.UTF_8);
			} else if (path.endsWith("/file_upload.ashx")) {
				out = upload(query, body).getBytes(StandardCharsets.UTF_8);
			} else if (path.endsWith("/file_download.ashx")) {
				out = store.check(query.get("id"), query.get("authkey")) == null ? null : store.files.get(query.get("f_type") + "/" + query.get("f_name"));
				type = "image/jpeg";
				if (out == null) {
					code = 404;
					out = new byte[0];
				}
			} else if (path.endsWith("/file_delete.ashx")) {
				out = delete(query).getBytes(StandardCharsets.UTF_8);
			} else {
				code = 404;
				out = new byte[0];
			}
		} catch (Exception e) {
			code = 500;
			type = "text/xml; charset=utf-8";
			out = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
					+ "<faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e)) + "</faultstring>"
					+ "</soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	// ---------------------------------------------------------------- file server

	/** The owner of a stored file: "<id>.jpg" for profile photos (type 1), "..._<id>.jpg" for chat pictures. */
	private static String owner(String type, String name) {
		String base = name.endsWith(".jpg") ? name.substring(0, name.length() - 4) : name;
		return type.equals("1") ? base : base.substring(base.lastIndexOf('_') + 1);
	}

	private String upload(Map<String, String> q, byte[] body) {
		String type = q.get("f_type");
		if (store.check(q.get("id"), q.get("authkey")) == null)
			return "fail";
		String head = new String(body, StandardCharsets.ISO_8859_1);
		int nameAt = head.indexOf("filename=\"") + 10;
		String name = head.substring(nameAt, head.indexOf('"', nameAt));
		int start = head.indexOf("\r\n\r\n") + 4;
		int end = head.lastIndexOf("\r\n--");
		if (!owner(type, name).equals(q.get("id")))
			return "fail";
		store.files.put(type + "/" + name, java.util.Arrays.copyOfRange(body, start, end));
		if (type.equals("1")) {
			Store.User me = store.find(q.get("id"));
			me.photo = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
			chat.pushToFriendsOf(me, 32, 43, "", me.phone, me.photo);
		}
		return "complete";
	}

	private String delete(Map<String, String> q) {
		String type = q.get("f_type");
		String name = q.get("id");
		if (type.equals("1") && !name.endsWith(".jpg"))
			name += ".jpg";
		String owner = owner(type, name);
		Store.User user = store.find(owner);
		if (user == null || !user.password.equals(q.get("authkey")))
			return "fail";
		store.files.remove(type + "/" + name);
		if (type.equals("1")) {
			user.photo = "";
			chat.pushToFriendsOf(user, 32, 43, "", user.phone, "");	// friends learn the photo is gone
		}
		return "complete";
	}

	// ---------------------------------------------------------------- SOAP

	private String soap(byte[] body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element env = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body)).getDocumentElement();
		Element call = first(first(env, "Body"), null);
		String method = call.getLocalName();
		List<String[]> p = new ArrayList<String[]>();
		Element params = first(call, "Params");
		if (params != null)
			for (Node n = params.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element) {
					for (String[] kv : p)	// a field sent twice: which one is meant is unknown
						if (kv[0].equals(n.getLocalName()))
							throw new IllegalArgumentException("Params has " + n.getLocalName() + " twice");
					p.add(new String[] { n.getLocalName(), n.getTextContent() });
				}
		StringBuilder r = new StringBuilder();
		answer(method, p, r);
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + r
				+ "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
	}

	private static String get(List<String[]> p, String name) {
		for (String[] kv : p)
			if (kv[0].equals(name))
				return kv[1];
		return "";
	}

	private static void result(StringBuilder r, boolean ok, int code, String msg) {
		el(r, "Result", ok ? "true" : "false");
		el(r, "Msg", msg);
		el(r, "MsgCode", String.valueOf(code));
	}

	private void answer(String method, List<String[]> p, StringBuilder r) {
		String id = get(p, "RequestorID");
		if (method.equals("RequestSMSAuth")) {
			if (id.length() < 10) {
				result(r, false, 1, "휴대폰 번호를 확인하여 주십시오.");
				return;
			}
			store.sendSmsCode(id, get(p, "localeCode"));
			result(r, true, 0, "인증번호를 발송하였습니다.");
			return;
		}
		if (method.equals("RegUserCheck")) {
			String code = get(p, "RequestorPassword");
			Store.User known = store.find(id);
			if (code.equals(store.smsCodes.get(id)) || (known != null && !known.password.equals("") && known.password.equals(code))) {
				store.smsCodes.remove(id);
				Store.User u = store.add(id, code);
				u.push = get(p, "PUTH_KEY");
				result(r, true, 0, "가입이 완료되었습니다.");
			} else
				result(r, false, 1, "인증번호가 일치하지 않습니다.");
			return;
		}
		if (method.equals("GetNotifyInfo")) {
			result(r, true, 0, "OK");
			String[] latest = null;
			for (String[] n : store.notices)
				if (n[7].equals("1"))
					latest = n;
			if (latest != null)
				notice(r, "Item", latest, true);
			if (store.version != null)
				notice(r, "And_Item", store.version, true);
			el(r, "hasNewNotify", "false");
			return;
		}
		if (method.equals("GetNotifyList")) {
			result(r, true, 0, "OK");
			r.append("<Items>");
			for (String[] n : store.notices)
				if (n[7].equals("1"))
					notice(r, "Item", n, false);
			r.append("</Items>");
			return;
		}
		Store.User me = store.check(id, get(p, "RequestorPassword"));
		if (me == null) {
			result(r, false, 1, "사용자 인증에 실패하였습니다.");
			return;
		}
		switch (method) {
		case "GetNotifyItem":
			result(r, true, 0, "OK");
			for (String[] n : store.notices)
				if (n[0].equals(get(p, "UNIQ_KEY")))
					notice(r, "Item", n, true);
			return;
		case "setProfile":
			me.status = get(p, "SUBNAME");
			if (!get(p, "USERNAME").equals(""))
				me.name = get(p, "USERNAME");
			chat.pushToFriendsOf(me, 32, 44, "", me.phone, me.status, me.name);
			result(r, true, 0, "OK");
			return;
		case "setUsedMaskChat":
			me.maskChat = get(p, "USE_MASK_CHAT").equals("1");
			result(r, true, 0, "OK");
			return;
		case "DeleteMember":
			synchronized (store) {
				store.users.remove(me.phone);
				store.files.remove("1/" + me.phone + ".jpg");
			}
			chat.drop(me.phone);
			result(r, true, 0, "OK");
			return;
		case "SetMyAlamItem": {
			String[] item = get(p, "ITEMCODE").split("\t", 2);
			me.blocked.put(item[0], item.length > 1 ? item[1] : "");
			me.friends.remove(item[0]);
			result(r, true, 0, "OK");
			return;
		}
		case "DelteAlarmItem": {
			String phone = get(p, "BLOCK_ID");
			String name = me.blocked.remove(phone);
			if (name == null) {
				result(r, false, 2, "차단 목록에 없는 사용자입니다.");
				return;
			}
			result(r, true, 0, "OK");
			Store.User u = store.find(phone);
			el(r, "userid", phone);
			el(r, "username", name.equals("") ? phone : name);
			if (u != null) {
				me.friends.add(phone);
				if (!u.photo.equals(""))
					el(r, "img_regdate", u.photo);
				el(r, "subname", u.status);
				el(r, "usedMaskChat", u.maskChat ? "1" : "0");
			}
			return;
		}
		case "updateReportCount": {
			Store.User u = store.find(get(p, "REPORT_ID"));
			if (u != null)
				u.reports++;
			result(r, true, 0, "OK");
			return;
		}
		case "GetMyAlarmList": {
			result(r, true, 0, "OK");
			StringBuilder lines = new StringBuilder();
			for (Map.Entry<String, String> b : me.blocked.entrySet())
				lines.append(lines.length() > 0 ? "\n" : "").append(b.getKey()).append('\t').append(b.getValue());
			el(r, "Items", lines.toString());
			return;
		}
		case "getCategoryItems":
			result(r, true, 0, "OK");
			r.append("<Items>");
			for (String[] c : store.categories) {
				r.append("<CategoryItem>");
				el(r, "ID", c[0]);
				el(r, "NAME", c[1]);
				el(r, "SORT_ID", c[2]);
				r.append("</CategoryItem>");
			}
			r.append("</Items>");
			return;
		case "getAMAGroupItems": {
			String[] names = { "userid", "username", "password", "TEL_PHONE", "EMAIL", "HOMEPAGE", "SUB_NAME", "INTRO",
					"ADDRESS", "OS_TYPE", "COMPANY_GROUPID", "USER_LEVEL", "CATEGORY", "SORT", "SORT_CATEGORY", "CATEGORY_NAME" };
			StringBuilder items = new StringBuilder();
			int count = 0;
			for (String[] a : store.amaPeople)
				if ((get(p, "CATEGORY").equals("") || a[12].equals(get(p, "CATEGORY")))
						&& (get(p, "searchTxt").equals("") || a[1].contains(get(p, "searchTxt")))) {
					count++;
					items.append("<AmaItem>");
					for (int i = 0; i < names.length; i++)
						el(items, names[i], a[i]);
					items.append("</AmaItem>");
				}
			result(r, true, 0, "OK");
			el(r, "TotalCount", String.valueOf(count));
			el(r, "PageSize", String.valueOf(count));
			r.append("<Items>").append(items).append("</Items>");
			return;
		}
		case "SetMyMemberData": {
			result(r, true, 0, "OK");
			r.append("<GroupListItems><GroupItem>");
			el(r, "GROUPID", "0");
			el(r, "GROUPNAME", "주소록");
			r.append("</GroupItem></GroupListItems><GroupMemberItems>");
			synchronized (store) {
				me.friends.clear();
				for (String line : get(p, "ITEMCODE").split("\n")) {
					String[] item = line.split("\t", 2);
					if (item[0].trim().equals(""))
						continue;
					for (Store.User u : store.users.values())
						if (u != me && !u.password.equals("") && u.phone.endsWith(item[0].trim())
								&& !me.blocked.containsKey(u.phone) && me.friends.add(u.phone)) {
							r.append("<MemberItem>");
							el(r, "G", "0");
							el(r, "M", item.length > 1 ? item[1] : u.name);
							el(r, "U", u.phone);
							el(r, "I", u.photo);
							el(r, "S", u.status);
							el(r, "C", u.maskChat ? "1" : "0");
							r.append("</MemberItem>");
						}
				}
			}
			r.append("</GroupMemberItems>");
			return;
		}
		default:
			throw new IllegalArgumentException("unknown method " + method);
		}
	}

	/** A notice record: UNIQ_KEY, NOTI_TYPE, TITLE, CONTENTS, REG_DATE, START_DATE, END_DATE, VISIBLE, LINK, FILENAME [, VERSION]. */
	private static void notice(StringBuilder r, String tag, String[] n, boolean withContents) {
		String[] names = { "UNIQ_KEY", "NOTI_TYPE", "TITLE", "CONTENTS", "REG_DATE", "START_DATE", "END_DATE", "VISIBLE", "LINK", "FILENAME", "VERSION" };
		r.append('<').append(tag).append('>');
		for (int i = 0; i < n.length; i++)
			if (withContents || i != 3)
				el(r, names[i], n[i]);
		r.append("</").append(tag).append('>');
	}

	// ---------------------------------------------------------------- helpers

	private static Element first(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		return null;
	}

	private static void el(StringBuilder r, String name, String value) {
		r.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0)
					q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return q;
	}
}
