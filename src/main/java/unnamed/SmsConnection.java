package unnamed;

import javax.wireless.messaging.MessageConnection;

/**
 * The billing SMS connection. It sends nothing: no payment is ever taken through it.
 */
public final class SmsConnection implements MessageConnection {

    public SmsConnection() {
    }

    public final void close() {
    }
}
