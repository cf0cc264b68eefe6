/*
 * Billing stand-in: the phone's SMS API (JSR-120), which no registry serves. Only the members the
 * game calls (close, from Connection). Compiled beside the game, never packaged; it sends nothing
 * and takes no payment.
 */
package javax.wireless.messaging;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
}
