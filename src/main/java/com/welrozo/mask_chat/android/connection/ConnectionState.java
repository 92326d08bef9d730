/*
 * Holds two retry flags shared through the single instance in ConnectionStateHolder; both start
 * true, so the first inactive RetryTimerTask run performs both retry passes.
 */
package com.welrozo.mask_chat.android.connection;

/**
 * 
 * 송신/수신 재전송 처리가 필요한지를 나타내는 전역형 정보.
 *
 */
public final class ConnectionState {
	boolean 
	       ackRetryPending    = true
	       , messageRetryPending = true;
	
	public static ConnectionState getInstance() {
		return ConnectionStateHolder.state;
	}	
	
	public final void enableMessageRetry() {
		this.messageRetryPending = true;
	}
}
