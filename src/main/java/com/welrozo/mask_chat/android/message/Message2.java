/*
 * A small message carrying an int code and any payload, built with create and posted to activities
 * by the handlers. containsCode checks whether a queue already holds a message with a given code.
 */
package com.welrozo.mask_chat.android.message;

import java.util.Iterator;
import java.util.Queue;

public final class Message2 {
    public int code;
    public Object payload;

    public Message2()
    {
        code = 0;
        payload = null;
    }

    public static Message2 create(int i, Object obj)
    {
        Message2 message = new Message2();
        message.code = i;
        message.payload = obj;
        return message;
    }

    /**
     * Matches on the code only and ignores the payload. Returns false for a null queue, for no
     * match, or for any exception, such as a queue element that is not a Message2.
     */
    public static boolean containsCode(Queue queue, Message2 message)
    {
        boolean flag;
        try
        {
            flag = false;
            if(queue != null)
            {
                Iterator iterator = queue.iterator();
                Message2 message2;
                do
                {
                    if(!iterator.hasNext())
                        return false;
                    message2 = (Message2)iterator.next();
                } while(message2.code != message.code);
                return true;
            }
        }
        catch(Exception exception)
        {
            return false;
        }
        return flag;
    }
}
