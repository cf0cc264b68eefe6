package unnamed;

import javax.wireless.messaging.TextMessage;

/**
 * The billing SMS text: it only holds its address and text.
 */
public final class SmsTextMessage implements TextMessage {
    private String address;
    private String text;

    public SmsTextMessage() {
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setPayloadText(String text) {
        this.text = text;
    }
}
