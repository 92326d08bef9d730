/*
 * Stand-in for the app's servers (not part of the app): the one store that the stand-in chat socket and the
 * stand-in web services share. Users come from registration (RequestSMSAuth + RegUserCheck) or from data.txt
 * (the AMA people); notices, the app-version record and the AMA categories come from data.txt.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Store {
	public static final class User {
		public final String phone;
		public String password = "";
		public String name = "";
		public String status = "";
		public String photo = "";		// photo version, changes with each upload
		public String push = "";		// push registration id given at registration
		public boolean maskChat = true;
		public int reports;
		public final Map<String, String> blocked = new LinkedHashMap<String, String>();	// phone -> name
		public final Set<String> friends = new LinkedHashSet<String>();	// users found in this user's address book

		User(String phone) {
			this.phone = phone;
		}
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, String> smsCodes = new LinkedHashMap<String, String>();	// phone -> code last sent
	public final Map<String, String> smsNumbers = new LinkedHashMap<String, String>();	// phone -> "+<calling code> <phone>" it went to
	public final List<String[]> notices = new ArrayList<String[]>();
	public final List<String[]> categories = new ArrayList<String[]>();
	public final List<String[]> amaPeople = new ArrayList<String[]>();
	public String[] version;
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();	// "<f_type>/<name>" -> bytes
	private final Random random = new Random();

	/** Reads data.txt: one record a line, fields split by '|'; '#' starts a comment. */
	public Store() {
		try (InputStream in = Store.class.getResourceAsStream("data.txt")) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = reader.readLine()) != null; ) {
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				String[] f = line.split("\\|", -1);
				String[] rest = java.util.Arrays.copyOfRange(f, 1, f.length);
				if (f[0].equals("notice")) notices.add(rest);
				else if (f[0].equals("version")) version = rest;
				else if (f[0].equals("category")) categories.add(rest);
				else if (f[0].equals("ama")) {
					amaPeople.add(rest);
					User u = add(rest[0], "");
					u.name = rest[1];
					u.status = rest[6];
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("data.txt", e);
		}
	}

	public synchronized User add(String phone, String password) {
		User u = users.get(phone);
		if (u == null) {
			u = new User(phone);
			users.put(phone, u);
		}
		u.password = password;
		return u;
	}

	public synchronized User find(String phone) {
		return phone == null ? null : users.get(phone);
	}

	/** The user whose id and password both match, else null. */
	public synchronized User check(String phone, String password) {
		User u = find(phone);
		return u != null && !u.password.equals("") && u.password.equals(password) ? u : null;
	}

	/** "Sends" an SMS to the phone in the country of the calling code: a new 6-digit code, printed and kept for RegUserCheck. */
	public synchronized String sendSmsCode(String phone, String callingCode) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(phone, code);
		smsNumbers.put(phone, "+" + callingCode + " " + phone);
		System.out.println("[stand-in] SMS to " + smsNumbers.get(phone) + ": code " + code);
		return code;
	}
}
