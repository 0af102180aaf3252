/*
 * Sends serialized envelopes over an outbound channel without waiting, and receives replies and
 * other inbound messages through a shared message router. For a request-type envelope, a one-shot
 * listener keyed on the request id is registered before sending. Its future completes when the
 * router delivers bytes with that id, after the same deserialize-and-validate step the interface
 * provides. Other inbound messages reach subscribers registered with a header predicate, and the
 * raw bytes are deserialized into the requested body type.
 */
package com.ui.rpc;

import com.ui.common.MessageMapper;
import com.ui.message.envelope.Envelope;
import com.ui.common.protocol.headers.Header;
import com.ui.rpc.channel.OutboundChannel;
import com.ui.messaging.error.MessageType;
import com.ui.messaging.transport.MessageRouter;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class ObserverRpcClient implements SubscribableRpcClient {

    private final OutboundChannel transport;
    private final MessageMapper mapper;
    private final MessageRouter router;

    public ObserverRpcClient(OutboundChannel transport, MessageMapper mapper, MessageRouter router) {
        this.transport = transport;
        this.mapper = mapper;
        this.router = router;
    }

    @Override
    public <I, O> CompletableFuture<Envelope<O>> sendRequest(Envelope<I> envelope, Class<O> responseType) {
        byte[] bytes = mapper.serialize(envelope);

        Header requestHeader = envelope.header();
        // Stays null for non-request messages, so callers sending notifications or replies get
        // null back instead of a future.
        CompletableFuture<Envelope<O>> response = null;
        if (MessageType.isRequestType(requestHeader.type())) {
            // The listener is registered before send so that a reply routed as soon as the bytes
            // leave still finds it.
            response = awaitResponse(requestHeader, responseType);
        }

        transport.send(bytes);
        return response;
    }

    @Override
    public <T> void subscribe(Consumer<Envelope<T>> observer, Class<T> type) {
        subscribeMatching(isSupportedHeader(), observer, type);
    }

    @Override
    public <T> void subscribeMatching(Predicate<Header> headerMatcher, final Consumer<Envelope<T>> observer, final Class<T> type) {
        router.subscribe(headerMatcher, bytes -> observer.accept(mapper.deserialize(bytes, type)));
    }

    @Override
    public void unsubscribe(Predicate<Header> headerMatcher) {
        router.unsubscribe(headerMatcher);
    }

    private <O> CompletableFuture<Envelope<O>> awaitResponse(Header requestHeader, Class<O> responseType) {

        CompletableFuture<byte[]> responseFuture = new CompletableFuture<>();
        String requestId = requestHeader.id();

        // Kept in one variable because unsubscribe is handed this same predicate object; a new
        // lambda with the same body would not be equal to it.
        Predicate<Header> headerMatcher = header -> requestId.equals(header.id());
        router.subscribe(headerMatcher, responseFuture::complete);

        // whenComplete removes the listener on success, on validation failure, and when the caller
        // cancels the returned future or times it out because no reply comes.
        CompletableFuture<Envelope<O>> response = responseFuture.thenApply(responseMapper(requestHeader, responseType, mapper));
        response.whenComplete((result, ex) -> router.unsubscribe(headerMatcher));
        return response;

    }

    private Predicate<Header> isSupportedHeader() {
        // Excludes response types, so replies are not passed to observers added through plain
        // subscribe.
        return header -> MessageType.isNotResponseType(header.type());
    }

}
