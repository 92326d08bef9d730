/*
 * Keeps a per-user SQLite store of contacts, chat message transactions and locked-chat entries,
 * plus one notification flag in shared preferences. openDatabase must run first: it opens or
 * creates "<ownerId>.db", then creates each table, with the T_TRAN and T_LOCK_CHAT_LIST indexes,
 * when sqlite_master lacks it. Every other database method checks that the shared handle is
 * non-null and open, and otherwise does nothing and returns its default, so a boolean true can
 * mean nothing was done. T_TRAN rows with INOUT 0 and retries left are picked up by
 * retryFailedTransfers, which resends them through MessageSender or hands them to the chat screen,
 * while status updates and deletes find rows by INOUT and UNIQ_KEY.
 */
package com.welrozo.mask_chat.android.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_chat;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.connection.MessageSender;
import com.welrozo.mask_chat.android.e.ChatPacket;
import com.welrozo.mask_chat.android.e.ContactRecord;
import com.welrozo.mask_chat.android.utility.event.EventType;
import com.welrozo.mask_chat.android.utility.event.EventReporter;

import java.util.ArrayList;

public final class LocalStore
{
	/**
	 * Schema scripts built in the constructor; the T_TRAN and T_LOCK_CHAT_LIST scripts hold
	 * several statements joined by semicolons and are run one piece at a time by their ensure
	 * methods.
	 */
	private final String contactTableSql;
	private final String tranTableSql;
	private final String lockChatTableSql;
	
    /**
     * Shared handle used by every query method; null until openDatabase succeeds and again after
     * close, and each method treats null or a closed handle as a reason to do nothing.
     */
    public SQLiteDatabase database;
    /**
     * Set by openDatabase from the application's current user info, independent of the ownerId
     * argument that names the database file.
     */
    private String ownerId;

    /**
     * Only prepares the SQL scripts; no database is opened until openDatabase runs.
     */
    public LocalStore()
    {
        database = null;
        ownerId = "";
        contactTableSql = "CREATE TABLE IF NOT EXISTS T_LOCAL_CONTACT ( _id INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID VARCHAR NOT NULL, USER_NAME VARCHAR NOT NULL  , OWNER_ID VARCHAR NOT NULL, IMG_URL VARCHAR, STATUS_MSG VARCHAR, IS_REGESTED INTEGER NOT NULL, BLOCKED INTEGER NOT NULL, SORT_DATE VARCHAR, USE_MASK_CHAT VARCHAR);";
        tranTableSql = "CREATE TABLE IF NOT EXISTS T_TRAN ( IDX INTEGER PRIMARY KEY AUTOINCREMENT,INOUT INTEGER NOT NULL,UNIQ_KEY varchar NOT NULL,REF_KEY varchar NULL,RECV_ID varchar NOT NULL,SEND_ID varchar NOT NULL,MEMBER_ID varchar NOT NULL,M_TYPE INTEGER NOT NULL,C_TYPE INTEGER NOT NULL,CONTENTS text NULL,FILE_PATH text NULL,FILE_NAME text NULL,REG_DATE INTEGER NOT NULL,STATUS1 INTEGER NOT NULL,STATUS2 INTEGER NULL,OPTION1 text NULL,OPTION2 text NULL,OPTION3 text NULL,RETRY_CNT INTEGER NOT NULL,ACTION_DATE INTEGER NOT NULL);CREATE INDEX IF NOT EXISTS IDX_T_TRAN1 ON T_TRAN (INOUT, UNIQ_KEY);CREATE INDEX IF NOT EXISTS IDX_T_TRAN2 ON T_TRAN (RECV_ID, REG_DATE desc);CREATE INDEX IF NOT EXISTS IDX_T_TRAN3 ON T_TRAN (INOUT, STATUS1, RETRY_CNT, ACTION_DATE );CREATE INDEX IF NOT EXISTS IDX_T_TRAN4 ON T_TRAN (INOUT, STATUS2, RETRY_CNT, ACTION_DATE );CREATE INDEX IF NOT EXISTS IDX_T_TRAN5 ON T_TRAN (MEMBER_ID);CREATE INDEX IF NOT EXISTS IDX_T_TRAN6 ON T_TRAN (M_TYPE, MEMBER_ID);";
        lockChatTableSql = "CREATE TABLE IF NOT EXISTS T_LOCK_CHAT_LIST ( IDX INTEGER PRIMARY KEY AUTOINCREMENT,M_TYPE INTEGER NOT NULL,TARGET_ID varchar NOT NULL,OPTION1 varchar NOT NULL,STATUS INTEGER NOT NULL);CREATE INDEX IF NOT EXISTS IDX_T_LOCK_CHAT_LIST1 ON T_LOCK_CHAT_LIST (TARGET_ID, OPTION1);";
    }

    /**
     * Creates T_LOCAL_CONTACT when sqlite_master reports no table of that name. The guard tests
     * the database field rather than the connection argument, so it only works once the field is
     * set, as openDatabase does before calling it. Any failure is swallowed, and the table may
     * then be missing.
     */
    private void ensureContactTable(final SQLiteDatabase connection)
    {
        if(    database != null 
        	&& database.isOpen())
        {
            try
            {
                Cursor results = connection.query("sqlite_master", new String[] {
                    "count(*)"
                }, "name=?", new String[] {
                    "T_LOCAL_CONTACT"
                }, null, null, null);
                Integer tablecount = Integer.valueOf(0);
                // count(*) returns exactly one row, so the loop runs once and leaves tablecount at
                // 0 or 1.
                for(results.moveToFirst(); !results.isAfterLast(); results.moveToNext())
                    tablecount = Integer.valueOf(results.getInt(0));

                results.close();
                // The contact script is a single statement, so it runs in one execSQL call.
                if(tablecount.intValue() == 0)
                    connection.execSQL(contactTableSql);
            }
            catch(Exception throwable) { }
        }
    }

    private void ensureTranTable(final SQLiteDatabase connection)
    {
        if(    database != null 
        	&& database.isOpen())
        {
            try
            {
                Cursor results = connection.query("sqlite_master", new String[] {
                    "count(*)"
                }, "name=?", new String[] {
                    "T_TRAN"
                }, null, null, null);
                Integer tablecount = Integer.valueOf(0);
                for(results.moveToFirst(); !results.isAfterLast(); results.moveToNext())
                    tablecount = Integer.valueOf(results.getInt(0));

                results.close();
                // execSQL runs one statement per call, so the script is split on semicolons;
                // String.split drops the trailing empty piece, giving the CREATE TABLE and then
                // six CREATE INDEX statements in order, so the table exists before its indexes.
                if(tablecount.intValue() == 0)
                    for(String sql : tranTableSql.split(";")) connection.execSQL(sql);
            }
            catch(Exception throwable) { }
        }
    }

    private void ensureLockChatTable(final SQLiteDatabase connection)
    {
        if(    database != null
        	&& database.isOpen())
        {
            try
            {
                Cursor results = connection.query("sqlite_master", new String[] {
                    "count(*)"
                }, "name=?", new String[] {
                    "T_LOCK_CHAT_LIST"
                }, null, null, null);
                Integer tablecount = Integer.valueOf(0);
                for(results.moveToFirst(); !results.isAfterLast(); results.moveToNext())
                    tablecount = Integer.valueOf(results.getInt(0));

                results.close();
                // Same split as ensureTranTable: one CREATE TABLE, then one CREATE INDEX on
                // (TARGET_ID, OPTION1), the pair that the lock-chat lookups and deletes filter on.
                if(tablecount.intValue() == 0)
                    for(String sql : lockChatTableSql.split(";")) connection.execSQL(sql);
            }
            catch(final Exception e)
            {
            	// Unlike the other two ensure methods, a failure here is logged instead of
            	// silently dropped.
            	Log.e("", String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Returns true only when a handle was held; clearing the field lets a later openDatabase open
     * a fresh one.
     */
    public final boolean close()
    {
        boolean result = false;
        if(database != null)
        {
            database.close();
            database = null;
            result = true;
        }
        return result;
    }

    /**
     * Deletes all T_TRAN rows of one M_TYPE whose MEMBER_ID equals the given id; messageType is
     * appended into the SQL text while the id is bound. Returns false only if execSQL throws, and
     * true also when no database is open.
     */
    public final boolean deleteTransactionsByType(int messageType, String ownerId)
    {
        if(    database != null 
        	&& database.isOpen())
        {
        	try
	        {
	            database.execSQL((new StringBuilder("DELETE FROM T_TRAN WHERE M_TYPE=")).append(String.valueOf(messageType)).append(" and MEMBER_ID=? ;").toString(),
	            	new Object[] {
	            		ownerId
	            	}
	            );
	        }
	        catch(Exception ex)
	        {
	            return false;
	        }
        }
        return true;
    }

    /**
     * Same as deleteTransactionsByType but limited to REG_DATE at or before timestamp, inclusive:
     * with timestamp 1000, rows at 1000 and 999 are deleted and a row at 1001 stays.
     */
    public final boolean deleteTransactionsBefore(int messageType, String ownerId, long timestamp)
    {
        if(    database != null 
        	&& database.isOpen())
        {
        	try
	        {
	            database.execSQL((new StringBuilder("DELETE FROM T_TRAN WHERE M_TYPE=")).append(String.valueOf(messageType)).append(" and MEMBER_ID=? and REG_DATE <= ").append(String.valueOf(timestamp)).append(" ;").toString(),
	            	new Object[] {
	            		ownerId
	            	}
	            );
	        }
	        catch(Exception ex)
	        {
	            return false;
	        }
        }
        return true;
    }

    /**
     * uniqKey is matched against UNIQ_KEY. A null statusChar throws inside the try
     * and yields false.
     */
    public final boolean updateTransactionStatus2(int direction, String uniqKey, String statusChar)
    {
        if(database != null)
        {
        	// Openness is read before the try; when the database is closed nothing runs and the
        	// method still returns true.
        	boolean open = database.isOpen();
        	try
	        {
	        	if(open)
	        	{
		            long currentTime = System.currentTimeMillis();
		            // Value "1" only moves rows still at STATUS2 0, so it never changes a row
		            // whose STATUS2 is already non-zero; any other value, such as "3", is written
		            // whatever the current STATUS2. Both branches reset RETRY_CNT to 0 and stamp
		            // ACTION_DATE with now.
		            if(statusChar.equals("1"))
		                database.execSQL((new StringBuilder("UPDATE T_TRAN SET STATUS2=1, RETRY_CNT=0, ACTION_DATE=")).append(String.valueOf(currentTime)).append(" WHERE INOUT=").append(String.valueOf(direction)).append(" and UNIQ_KEY=? and STATUS2=0 ;").toString(),
		                	new Object[] {
		                		uniqKey
		                	}
		                );
		            else
		                database.execSQL((new StringBuilder("UPDATE T_TRAN SET STATUS2=?, RETRY_CNT=0, ACTION_DATE=")).append(String.valueOf(currentTime)).append(" WHERE INOUT=").append(String.valueOf(direction)).append(" and UNIQ_KEY=? ;").toString(),
		                	new Object[] {
		                		statusChar, uniqKey
		                	}
		                );
	        	}
	        }
	        catch(Exception ex)
	        {
	            return false;
	        }
        }
        return true;
    }

    /**
     * Stores one packet as a T_TRAN row; returns false and reports ULError when the insert throws,
     * and true when it succeeds or no database is open.
     */
    public final boolean insertTransaction(final ChatPacket packet)
    {
        if(database != null)
        {
        	boolean open = database.isOpen();
        	try
	        {
	        	if(open)
	        	{
		            // MEMBER_ID is recvId (stored as RECV_ID) when direction (stored as INOUT)
		            // is 0, and sendId (stored as SEND_ID) otherwise. The delete-by-type
		            // methods match on this column.
		            String memberId = packet.direction == 0 ? packet.recvId : packet.sendId;
		            // Values bind by position: UNIQ_KEY from uniqKey, RECV_ID from recvId,
		            // INOUT from direction, ACTION_DATE from expireTime, and so on. A null in a
		            // NOT NULL column makes the insert throw.
		            database.execSQL(
		            	"INSERT INTO T_TRAN(UNIQ_KEY, REF_KEY, RECV_ID, SEND_ID, MEMBER_ID, M_TYPE, C_TYPE "
			            + ", CONTENTS, FILE_PATH, FILE_NAME, REG_DATE, STATUS1,STATUS2,OPTION1,OPTION2,OPTION3,INOUT,RETRY_CNT,ACTION_DATE) "
			            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", 
			            new Object[] {
			                packet.uniqKey, packet.receiverId, packet.recvId, packet.sendId, memberId, Integer.valueOf(packet.messageType), Integer.valueOf(packet.contentType), 
			                packet.body, packet.sendTime, packet.extra, Long.valueOf(packet.timestampMillis), Integer.valueOf(packet.sequence), Integer.valueOf(packet.flags), packet.fileName, packet.filePath, packet.checksum, 
			                Integer.valueOf(packet.direction), Integer.valueOf(packet.retryCount), Long.valueOf(packet.expireTime)
			            }
	        		);
	        	}
	        }
	        catch(Exception throwable)
	        {
	            EventReporter.report(EventType.ULError);
	            return false;
	        }
        }
        return true;
    }

    /**
     * Opens "<ownerId>.db" in private mode, so ownerId "abc" gives "abc.db" and a null argument
     * gives "null.db"; when a handle is already held it does nothing. Always returns true, even
     * when opening failed and database stays null.
     */
    public final boolean openDatabase(final String ownerId)
    {
        if(database == null)
        {
            try
            {
        		this.ownerId = UCSApplication.getInstance().getUserInfo().userId;
                database = UCSApplication.getInstance().openOrCreateDatabase((new StringBuilder(String.valueOf(ownerId))).append(".db").toString(), Context.MODE_PRIVATE, null);
            }
            catch(Exception ex) { }
            // Table creation runs only on a fresh handle; if openOrCreateDatabase threw, the
            // tables are not touched and every later call becomes a no-op.
            if(database != null)
            {
                ensureContactTable(database);
                ensureTranTable(database);
                ensureLockChatTable(database);
            }
        }
        return true;
    }

    /**
     * Marks the INOUT 0 row with this UNIQ_KEY as STATUS1 1, resets RETRY_CNT to 0 and stamps
     * ACTION_DATE with now, which takes it out of retryFailedTransfers' selection. An empty
     * timestampMillis leaves REG_DATE unchanged, any other string replaces REG_DATE, and null
     * throws and yields false.
     */
    public final boolean updateTransactionStatus1(String uniqKey, String timestampMillis)
    {
        if(database != null)
        {
        	boolean open = database.isOpen();
        	try
		    {
		    	if(open)
		    	{
			        long currentTime = System.currentTimeMillis();
			        if(timestampMillis.equals(""))
			            database.execSQL((new StringBuilder("UPDATE T_TRAN SET STATUS1=1, RETRY_CNT=0, ACTION_DATE="))
			            	.append(String.valueOf(currentTime)).append(" WHERE INOUT=")
			            	.append(String.valueOf(0)).append(" and UNIQ_KEY=? ;")
			            	.toString(),
			            	new Object[] {
			            		uniqKey
			            	}
		            );
			        else
			            database.execSQL((new StringBuilder("UPDATE T_TRAN SET STATUS1=1, RETRY_CNT=0, ACTION_DATE="))
			            	.append(String.valueOf(currentTime)).append(", REG_DATE=? WHERE INOUT=")
			            	.append(String.valueOf(0)).append(" and UNIQ_KEY=? ;").
			            	toString(),
			            	new Object[] {
			            		timestampMillis, uniqKey
			            	}
		        	);
		    	}
		    }
			catch(Exception ex)
		    {
		        return false;
		    }
        }
        return true;
    }

    /**
     * Arguments map by position, with userType stored in SORT_DATE. IS_REGESTED is always 1 and BLOCKED 0. The table has no unique key, so the
     * same USER_ID inserted twice gives two rows.
     */
    public final boolean insertContact(String userId, String userName, String ownerId, String imgUrl, String statusMsg, String userType, String useMaskChat)
    {
        if(    database != null 
        	&& database.isOpen())
        {
        	try
        	{
        		database.execSQL(
        			"INSERT INTO T_LOCAL_CONTACT (USER_ID, USER_NAME , OWNER_ID, IMG_URL, STATUS_MSG, IS_REGESTED, BLOCKED, SORT_DATE, USE_MASK_CHAT) "
        			+ " VALUES (?,?,?,?,?,?,?,?,?);", 
        			new Object[] {
    	                userId, userName, ownerId, imgUrl, statusMsg, Integer.valueOf(1), 
    	                Integer.valueOf(0), userType, useMaskChat
        			}
        		);
            }
            catch(Exception throwable)
            {
                EventReporter.report(EventType.ULError);
                return false;
            }
        }
        return true;
    }

    /**
     * Removes every contact row for every owner; returns true also when no database is open.
     */
    public final boolean clearContacts()
    {
        if(    database != null 
        	&& database.isOpen())
        {
        	try
            {
                database.execSQL("delete from T_LOCAL_CONTACT");
            }
            catch(Exception ex)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the T_TRAN rows matching both direction and UNIQ_KEY; direction is appended as text
     * and the key is bound.
     */
    public final boolean deleteTransactionsByInout(int direction, String uniqKey)
    {
        if(    database != null 
        	&& database.isOpen())
        {
        	try
        	{
                database.execSQL((new StringBuilder("DELETE FROM T_TRAN WHERE INOUT="))
	            .append(String.valueOf(direction))
	            .append(" and UNIQ_KEY=? ;")
	            .toString(),
	            new Object[] {
	            	uniqKey
	            }
	        	);
    		}
    		catch(final Exception e)
	        {
	            return false;
	        }
        }
        return true;
    }

    /**
     * Keeps one T_LOCK_CHAT_LIST row per (targetId, option1) pair by deleting any existing pair
     * first, then inserting with STATUS 0. deleteLockChat catches its own errors, so a failed
     * delete reports ULError and the insert still runs.
     */
    public final boolean insertLockChat(int messageType, String targetId, String option1)
    {
        if(    database != null 
            && database.isOpen())
        {
        	try
            {
        		deleteLockChat(targetId, option1);
                database.execSQL(
                	"INSERT INTO T_LOCK_CHAT_LIST(M_TYPE, TARGET_ID, OPTION1, STATUS) "
                	+ " VALUES (?,?,?,?);", 
                    new Object[] {
                        Integer.valueOf(messageType), targetId, option1, Integer.valueOf(0)
                    }
                );
            }
            catch(Exception throwable)
            {
                EventReporter.report(EventType.ULError);
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes every contact row whose USER_ID matches, including duplicates left by insertContact.
     */
    public final boolean deleteContact(String phoneNumber)
    {
        if(    database != null 
        	&& database.isOpen())
        {
        	try
            {
                database.execSQL("delete from T_LOCAL_CONTACT where USER_ID=?", new Object[] {
                    phoneNumber
                });
            }
            catch(Exception ex)
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Removes all lock rows for the pair; reports ULError and returns false on a SQL failure.
     */
    public final boolean deleteLockChat(String targetId, String option1)
    {
        if(    database != null 
        	&& database.isOpen())
        {
        	try
            {
                database.execSQL("delete from T_LOCK_CHAT_LIST where TARGET_ID=? and OPTION1=? ", 
                	new Object[] {
                    targetId, option1
                	}
            	);
            }
            catch(Exception ex)
            {
                EventReporter.report(EventType.ULError);
                return false;
            }
        }
        return true;
    }

    /**
     * Counts T_TRAN rows with INOUT 1 from this sender whose STATUS2 is not 3 and returns the
     * count as text: 5 rows give "5", while zero rows, a closed database or any error give "".
     */
    public final String countTransactionsBySender(String senderId)
    {
        String result = "";
        if(    database != null 
        	&& database.isOpen())
        {
        	try
            {
                String counter = new String();
                String sql = (new StringBuilder(" select count(IDX) from T_TRAN "))
                	.append("where SEND_ID=? ")
                    .append("and INOUT=1 and STATUS2<>3")
                    .toString();
                Cursor results = database.rawQuery(sql, new String[] {
                	senderId
                });
                try
                {
                    for(results.moveToFirst(); !results.isAfterLast(); results.moveToNext())
                    {
                        int count1 = results.getInt(0);
                        counter = String.valueOf(count1).toString();
                    }
    
                    // Zero is turned into an empty string, so a caller gets "" rather than "0".
                    if(counter != null && counter.compareTo("0") == 0)
                        counter = "";
                }
                finally
                {
                    results.close();
                }
                result = counter;
            }
            catch(Exception throwable) { }
        }
        return result;
    }

    /**
     * Rebuilds the user manager's shared contact list from T_LOCAL_CONTACT. The list is cleared
     * before the query, so a failure partway leaves it empty or partly filled and returns false;
     * with no open database the list is left as it is and true is returned.
     */
    public final boolean loadContacts()
    {
        boolean result = true;
        if(    database != null
        	&& database.isOpen())
        {
            ArrayList trackerContacts = UCSApplication.getInstance().getUserManager().getClassUsers();
            try
            {
                trackerContacts.clear();
                Cursor results = database.rawQuery("SELECT * FROM T_LOCAL_CONTACT;", null);
                try
                {
                    for(results.moveToFirst(); !results.isAfterLast(); results.moveToNext())
                    {
                        ContactRecord item = new ContactRecord();
                        // Indexes follow the table definition, with index 0 being the _id column,
                        // which is skipped; SORT_DATE goes to sortDate even though insertContact
                        // fills it from userType.
                        item.userId = results.getString(1);
                        item.userName = results.getString(2);
                        item.ownerId = results.getString(3);
                        item.imgUrl = results.getString(4);
                        item.statusMsg = results.getString(5);
                        item.registered = results.getInt(6);
                        item.blocked = results.getInt(7);
                        item.sortDate = results.getString(8);
                        item.useMaskChat = results.getString(9);
                        trackerContacts.add(item);
                    }
                }
                finally
                {
                    results.close();
                }
            }
            catch(Exception throwable)
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * True when at least one row for this direction has RETRY_CNT above 0; false on a closed
     * database or any error, which is only logged.
     */
    public final boolean hasRetryPending(int direction)
    {
        boolean result = false;
        if(    database != null
        	&& database.isOpen())
        {
        	try
        	{
        		Cursor results = database.rawQuery((new StringBuilder("SELECT count(UNIQ_KEY) from T_TRAN where INOUT="))
        			.append(String.valueOf(direction))
        			.append(" and RETRY_CNT > 0 ")
        			.toString(), 
        			null
        		);
        		try
        		{
        			results.moveToFirst();
        			if(    !results.isAfterLast()
        				&& results.getInt(0) > 0)
        				result = true;
        		}
        		finally
        		{
        			results.close();
        		}
        	}
        	catch(final Exception e)
        	{
        		Log.e("", String.valueOf(e.getMessage()));
        	}
        }
        return result;
    }

    /**
     * Starts from true, so it answers true when the database is closed or the query throws; it
     * returns false only after a successful count of 0 for the (targetId, option1) pair.
     */
    public final boolean existsLockChat(String targetId, String option1)
    {
        boolean result = true;
        if(    database != null
        	&& database.isOpen())
        {
            Cursor results;
        	try
        	{
        		results = database.rawQuery("SELECT count(IDX) from T_LOCK_CHAT_LIST where TARGET_ID=? and OPTION1=? ", new String[] {
	                targetId, option1
	            	}
	        	);	
        		try
        		{
	        		results.moveToFirst();
	        		if(    results.isAfterLast()
	        			|| results.getInt(0) == 0)
	        			result = false;
        		}
        		finally
				{
					results.close();
				}
        	}
        	catch(final Exception e)
        	{
        		Log.e("", String.valueOf(e.getMessage()));
        	}
        }
        return result;
    }

    /**
     * Same count and empty-for-zero rule as countTransactionsBySender, over INOUT 1 rows from all
     * senders.
     */
    public final String countIncoming()
    {
        String result = "";
        if(    database != null 
        	&& database.isOpen())
        {
        	try
        	{
                Cursor results = database.rawQuery(
                	(new StringBuilder(" select count(IDX) from T_TRAN where  INOUT=1 and STATUS2<>3")).toString(), 
                    null
                );
                String counter = new String();
                try
                {
                    for(results.moveToFirst(); !results.isAfterLast(); results.moveToNext())
                    {
                        int cntcount = results.getInt(0);
                        counter = String.valueOf(cntcount).toString();
                    }
    
                    if(counter != null && counter.compareTo("0") == 0)
                        counter = "";
                }
                finally
                {
                	results.close();
                }
                result = counter;
            }
            catch(Exception ex) { }
        }
        return result;
    }

    /**
     * True when an INOUT 1 row with this UNIQ_KEY already exists; false when none does, the
     * database is closed or the query fails.
     */
    public final boolean existsIncomingKey(String incomingKey)
    {
        boolean result = false;
        if(    database != null 
        	&& database.isOpen())
        {
        	try
            {
                Cursor results = database.rawQuery(
                	"SELECT UNIQ_KEY from T_TRAN where INOUT=1 and UNIQ_KEY=?", 
                    new String[] {
                    	incomingKey
                    }
                );
                try
                {
                    results.moveToFirst();
	                if(!results.isAfterLast())
	                    result = true;
				}
				catch(Throwable throwable)
				{
					results.close();
					throw throwable;
				}
                results.close();
            }
            catch(Exception ex)
            {
            	Log.e("", String.valueOf(ex.getMessage()));
            }
        }
        return result;
    }

    /**
     * Scans INOUT 0 rows whose STATUS1 is still 0 and that have retries left, but only those whose
     * ACTION_DATE is more than 10000 ms before now: with now at 50000, a row stamped 35000 is
     * picked and one stamped 45000 waits.
     */
    public final void retryFailedTransfers()
    {
        try
        {
            if(    database != null 
            	&& database.isOpen())
            {
                long currentTime = System.currentTimeMillis();
                Cursor results = database.rawQuery(
                	(new StringBuilder(" select * from T_TRAN where INOUT=0 and STATUS1=0 and RETRY_CNT > 0 and (")).append(String.valueOf(currentTime)).append(" - ACTION_DATE) > 10000").toString(),
                    null
                );
                try
				{
	                for(results.moveToFirst(); !results.isAfterLast(); results.moveToNext())
	                {
	                	try
	            		{
		                    ChatPacket packet = new ChatPacket();
		                    // Column indexes follow the T_TRAN definition and mirror the
		                    // field-to-column mapping in insertTransaction, for example INOUT to
		                    // direction and UNIQ_KEY to uniqKey. Change both together.
		                    packet.direction = results.getInt(1);
		                    packet.uniqKey = results.getString(2);
		                    packet.receiverId = results.getString(3);
		                    packet.recvId = results.getString(4);
		                    packet.sendId = results.getString(5);
		                    packet.memo = results.getString(6);
		                    packet.messageType = results.getInt(7);
		                    packet.contentType = results.getInt(8);
		                    packet.body = results.getString(9);
		                    packet.sendTime = results.getString(10);
		                    packet.extra = results.getString(11);
		                    packet.timestampMillis = results.getLong(12);
		                    packet.sequence = results.getInt(13);
		                    packet.flags = results.getInt(14);
		                    packet.fileName = results.getString(15);
		                    packet.filePath = results.getString(16);
		                    packet.checksum = results.getString(17);
		                    packet.retryCount = results.getInt(18);
		                    packet.expireTime = results.getLong(19);
		                    // The decrement also stamps ACTION_DATE with now, so a row is retried
		                    // at most once per 10 second window; the WHERE repeats the selection
		                    // conditions, so a row that changed meanwhile, for example to STATUS1
		                    // 1, is left alone.
		                    String updateSql = (new StringBuilder(
	            			"update T_TRAN set RETRY_CNT = RETRY_CNT -1,"
	    					+ " ACTION_DATE="
	    					))
		                    .append(String.valueOf(currentTime))
				            .append(" where RETRY_CNT > 0 and INOUT=0 and STATUS1=0 and UNIQ_KEY=?")
				            .toString();
		                    // Runs before the send, so a send that throws has still used up one
		                    // retry; each per-row exception is swallowed, so the remaining rows
		                    // are still processed.
		                    database.execSQL(updateSql, new Object[] {
		                    	packet.uniqKey
		                    });
		                    
		                    // 재시도 횟수가 남아 있으면 다시 전송하고, 아니면 열려 있는 채팅 화면에 알린다
		                    if(packet.retryCount > 1)
		                    	MessageSender.send(UCSApplication.getInstance().getConnection(false), packet.toBuffers());
		                    else
		                    {
		                    	// Reached when the count read before the decrement was 1 or less;
		                    	// the row is now at 0 and will not be selected again, so the
		                    	// packet is passed on as message 118 only if a chat screen is
		                    	// found, and is otherwise dropped.
		                    	if(UCSView.findByClass(activity_chat.class) != null)
		                    		activity_chat.dispatchOrQueue(Message2.create(118, packet));
		                    }
	            		}
	            		catch(Exception ex)
	            		{
	            		}
	            	}
				}
				finally
				{
					// The cursor is closed even when the loop throws.
					results.close();
				}
            }
        }
        catch(Exception exception)
        {
        	Log.e("", String.valueOf(exception.getMessage()));
        }
    }
    
    /**
     * Stores value under "ClosedNotify" in the "mask_chat" preferences; commit writes
     * synchronously, and true is returned unless an exception is thrown, regardless of what commit
     * itself returns.
     */
    public static boolean setClosedNotify(int value)
    {
    	boolean result = false;
	    try
	    {
	        SharedPreferences tempPref = UCSApplication.getInstance().getSharedPreferences("mask_chat", Context.MODE_PRIVATE); 
	        SharedPreferences.Editor edit = tempPref.edit();
	        edit.putInt("ClosedNotify", value);
	        edit.commit();
	        
	        result = true;
		}
		catch (Exception e) { }
		
		return result;
    }

    /**
     * True when the stored "ClosedNotify" equals value; an unset key reads as -1, so
     * isClosedNotify(-1) is true before any setClosedNotify call.
     */
    public static boolean isClosedNotify(int value)
    {
    	boolean result = false;
        try
        {
            SharedPreferences tempPref = UCSApplication.getInstance().getSharedPreferences("mask_chat", Context.MODE_PRIVATE); 
            int closedNotify = tempPref.getInt("ClosedNotify", -1);
            if(closedNotify == value)
                result = true;
        }
        catch(Exception ex) {   }
        return result;
    }
}
