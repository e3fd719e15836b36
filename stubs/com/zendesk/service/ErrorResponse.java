/* Stand-in for the Zendesk support SDK (not served by any registry): the error a provider hands to
 * ZendeskCallback.onError. */
package com.zendesk.service;

public class ErrorResponse {

    private final String reason;

    public ErrorResponse(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
