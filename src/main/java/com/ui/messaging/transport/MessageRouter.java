/*
 * Fans incoming transport data out to subscribers: the constructor installs a listener on the
 * transport, each byte array is parsed once into a Header, and every subscription whose predicate
 * accepts that header receives the raw bytes. Subscriptions live in a concurrent queue so they can
 * change while data is being dispatched.
 */
package com.ui.messaging.transport;

import com.ui.common.MessageMapper;
import com.ui.common.protocol.headers.Header;
import com.ui.messaging.connection.Transport;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Passes incoming transport data to every subscriber whose header matcher accepts its header.
 */
public class MessageRouter {

    private final MessageMapper mapper;
    /**
     * Keeps insertion order for delivery and lets subscribe and unsubscribe run during iteration
     * without ConcurrentModificationException.
     */
    private final Queue<Subscription> subscriptions = new ConcurrentLinkedQueue<>();

    public MessageRouter(Transport transport,
                         MessageMapper mapper) {
        this.mapper = mapper;
        // The listener is registered here, so data arriving before any subscribe call matches
        // nothing and is dropped.
        transport.setDataListener(new TransportListener());
    }

    public void subscribe(Predicate<Header> headerMatcher,
                          Consumer<byte[]> envelopeConsumer) {
        this.subscriptions.add(new Subscription(headerMatcher, envelopeConsumer));
    }

    /**
     * Matchers are compared with equals, which for lambdas means the same instance passed to
     * subscribe; every subscription with that matcher is removed.
     */
    public void unsubscribe(Predicate<Header> headerMatcher) {
        this.subscriptions.removeIf(subscription -> Objects.equals(subscription.headerMatcher, headerMatcher));
    }

    private class TransportListener implements Consumer<byte[]> {
        @Override
        public void accept(byte[] data) {
            // The header is read once and shared by all predicates, and each matching consumer
            // gets the same unparsed array.
            Header header = mapper.readHeader(data);
            subscriptions.stream()
                    .filter(subscription -> subscription.headerMatcher.test(header))
                    .forEach(subscription -> subscription.consumer.accept(data));
        }
    }

    private static class Subscription {
        private final Predicate<Header> headerMatcher;
        private final Consumer<byte[]> consumer;

        public Subscription(Predicate<Header> headerMatcher, Consumer<byte[]> consumer) {
            this.headerMatcher = headerMatcher;
            this.consumer = consumer;
        }
    }

}
