/*
 * Response holder carrying one flag, can_message, on top of the BaseProtocol fields.
 */
package com.app.model.protocol;

public class SendMessageP extends BaseProtocol {

    private boolean can_message;

    public boolean isCan_message() {
        return can_message;
    }

    public void setCan_message(boolean can_message) {
        this.can_message = can_message;
    }

}
