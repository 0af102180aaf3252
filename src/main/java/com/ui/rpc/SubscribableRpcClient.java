/*
 * Adds inbound subscriptions to the client: observers receive deserialized envelopes, selected by
 * a default header filter or a caller-supplied predicate, and are removed by passing that same
 * predicate.
 */
package com.ui.rpc;

import com.ui.message.envelope.Envelope;
import com.ui.common.protocol.headers.Header;

import java.util.function.Consumer;
import java.util.function.Predicate;

public interface SubscribableRpcClient extends RpcClient {

    <T> void subscribe(Consumer<Envelope<T>> observer, Class<T> type);

    <T> void subscribeMatching(Predicate<Header> headerMatcher, Consumer<Envelope<T>> observer, Class<T> type);

    void unsubscribe(Predicate<Header> headerMatcher);

}
