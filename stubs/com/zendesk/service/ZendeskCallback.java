/* Stand-in for the Zendesk support SDK (not served by any registry): the callback the app hands to the
 * SDK's providers. Written in Java so that callers may take the result as nullable or not. */
package com.zendesk.service;

public abstract class ZendeskCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
