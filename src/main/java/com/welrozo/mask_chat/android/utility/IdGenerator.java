package com.welrozo.mask_chat.android.utility;

import java.util.UUID;

/**
 * Random unique ids: the UNIQ_KEY of every outgoing message, and the device id that Settings
 * stores once under "deviceID".
 */
public final class IdGenerator {
	/** 32 lower-case hex digits from a random UUID, e.g. "3f2a...". */
	public static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
