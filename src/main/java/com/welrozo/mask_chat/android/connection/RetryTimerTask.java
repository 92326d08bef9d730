/*
 * Periodic timer work for one ConnectionThread: each run keeps that connection alive or reconnects
 * it, and while the application is not active it resends stored transactions still waiting on the
 * server and retries failed transfers. It reads and clears the shared ConnectionState flags, so
 * each retry pass runs only while its flag is set. A run that finds the application holding a
 * different connection cancels this task.
 */
package com.welrozo.mask_chat.android.connection;

import android.database.Cursor;
import android.util.Log;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.database.LocalStore;

import java.util.TimerTask;

public final class RetryTimerTask extends TimerTask {
	ConnectionThread connection = null;
	Long tickCount;

	public RetryTimerTask(ConnectionThread conn) {
		connection = conn;
		tickCount = 0L;
	}

	@Override
	public final void run() {
		ConnectionState info;

		try {
			// Counts runs from 1 and drives the periodic ping; e.g. runs 12, 24 and 36 qualify.
			tickCount++;

			// 연결이 바뀌었으면 이 타이머를 취소한다.
			if (connection != UCSApplication.getInstance().getConnection(false)) {
				try {
					cancel();
				} catch (Exception e) {
				}
				return;
			}

			// An active app gets keepAlive every tick and returns before the retry passes;
			// otherwise a dropped link is reconnected to the same host and port.
			if (UCSApplication.getInstance().isActive()) {
				connection.keepAlive();
			} else if (!connection.isConnected()) {
				connection.connect(connection.getHost(), connection.getPort());
			} else {
				// A ping outstanding for 3000 ms or more, with lastPingTime non-zero, forces a
				// disconnect and ends this run.
				if ((connection.lastPingTime.longValue() != 0L)
						&& (
								System.currentTimeMillis() - connection.lastPingTime >= 3000L) ) {
					connection.disconnect(true);
					return;
				}
				// 12 tick 마다 ping으로 연결상태를 점검한다 (every 12th tick an idle link is pinged).
				if((tickCount % 12L == 0L)
						&& (connection.lastPingTime.longValue() == 0L)
						&& (! connection.isPingPending()))
				{
					connection.keepAlive();
				}
			}

			if( UCSApplication.getInstance().isActive() ) {
				return;
			}

			info = ConnectionStateHolder.state;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Set by ConnectionMessageHandler after storing a received message.
		if( info.ackRetryPending == true )
		{
			try {
				LocalStore store = UCSApplication.getInstance().getLocalStore();

				// 서버로부터 ack를 받지 못하면 10초 후 다시 보낸다.
				try {
					if( store.database != null && store.database.isOpen() ) {
						long stamp1 = System.currentTimeMillis();

						// Picks rows with INOUT 1 and STATUS2 0 or 2 that still have retries and
						// were last acted on more than 10000 ms ago; stamp1 equal to ACTION_DATE +
						// 10001 qualifies, + 10000 does not.
						String sql1 = " select UNIQ_KEY, M_TYPE, RECV_ID, SEND_ID, STATUS2, OPTION1 from T_TRAN "
								+ " where INOUT=1 and (STATUS2=0 or STATUS2=2) "
								+ " and RETRY_CNT > 0 "
								+ " and ("+ String.valueOf(stamp1)+" - ACTION_DATE) > 10000"; // 10秒鐘後

						Cursor c1 = store.database.rawQuery(sql1, null);

						try {
							c1.moveToFirst();

							while(!c1.isAfterLast()) {
								try {
									String uniqKey = c1.getString(0);
									int msgType = c1.getInt(1);
									String recvId =  c1.getString(2);
									String senderId = c1.getString(3);
									String status2 = c1.getString(4);
									String option1 = c1.getString(5);
									// Each resend decrements RETRY_CNT and stamps ACTION_DATE with
									// stamp1, so the row waits another 10 s and stops once
									// RETRY_CNT reaches 0; STATUS2 0 rows resend command 3, and
									// STATUS2 2 rows resend command 7.
									if(status2.equals("0")) {
										String sql2 = "update T_TRAN set RETRY_CNT = RETRY_CNT -1, ACTION_DATE="+ String.valueOf(stamp1)+" "
												+ "where RETRY_CNT > 0 and INOUT=1 and STATUS2=0 and UNIQ_KEY=?";

										// 재전송시도
										store.database.execSQL(sql2, new Object[] { uniqKey });

										MessageSender.send(UCSApplication.getInstance().getConnection(false),
												(byte) 53, (byte) 3, uniqKey, String.valueOf(msgType),
												recvId, senderId, option1);
									} else {
										String sql2 = "update T_TRAN set RETRY_CNT = RETRY_CNT -1, ACTION_DATE="+ String.valueOf(stamp1)+" "
												+ "where RETRY_CNT > 0 and INOUT=1 and STATUS2=2 and UNIQ_KEY=?";
										store.database.execSQL(sql2, new Object[] { uniqKey });

										MessageSender.send(UCSApplication.getInstance().getConnection(false),
												(byte) 53, (byte) 7, uniqKey, String.valueOf(msgType),
												recvId, senderId, option1);
									}
								}
								catch(Exception w) {										
								}												

								// Reached even when a row throws, so a failing row is skipped
								// rather than stopping the scan.
								c1.moveToNext();
							}
						} finally {
							c1.close();
						}
					}
				} catch (Exception e) {
					Log.e("", String.valueOf(e.getMessage()));
				}
			} catch (Exception e1) {
			}

			try {
				// Cleared only when hasRetryPending(1) reports nothing left; a later received
				// message sets it again.
				if(!UCSApplication.getInstance().getLocalStore().hasRetryPending(1)) {
					info.ackRetryPending = false;
				}
			} catch (Exception e1) {
			}
		}

		try {
			// retryFailedTransfers runs first, and the flag is cleared only when
			// hasRetryPending(0) then reports nothing; enableMessageRetry sets it again.
			if(info.messageRetryPending == true) {
				try {
					UCSApplication.getInstance().getLocalStore().retryFailedTransfers();
				} catch (Exception we) {
				}

				if(UCSApplication.getInstance().getLocalStore().hasRetryPending(0) == false) {
					info.messageRetryPending = false;
				}
			}
		} catch (Exception e) {
		}
	}
}
