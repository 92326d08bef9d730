// Stand-in for the push service's client registrar (the push service itself cannot be had):
// register() hands the app a registration id the way the push service does, in a
// REGISTRATION broadcast to the app's own package.
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;

public final class GCMRegistrar {
	private GCMRegistrar() {
	}

	public static void register(Context context, String senderId) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		intent.setPackage(context.getPackageName());
		intent.putExtra("registration_id", UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}
}
