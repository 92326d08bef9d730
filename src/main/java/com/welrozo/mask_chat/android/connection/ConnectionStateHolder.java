package com.welrozo.mask_chat.android.connection;

/**
 * 
 * JVM에 대해 1인스턴스만 생성되고 싱글톤형식이다. 
 * 
 */
final class ConnectionStateHolder {
	static final ConnectionState state = new ConnectionState();
}
