/*
 * Result holder adding an auth key string to the base outcome fields.
 */
package com.welrozo.mask_chat.android.server;

public final class AuthKeyResult extends BaseResult {

	public String authKey = "";

	public AuthKeyResult() {
		super();
	}
}
