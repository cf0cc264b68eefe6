/*
 * Billing stand-in: the phone's SMS API (JSR-120), which no registry serves. Only the members the
 * game calls. Compiled beside the game, never packaged; it sends nothing and takes no payment.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String text);
}
