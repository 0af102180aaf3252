/*
 * Drives a MessageRouter through the listener it registers on the transport. The test captures
 * that listener and feeds it serialized messages, and each subscriber receives the raw bytes of
 * the messages its predicate accepts.
 */
package com.ui.messaging.transport;

import com.ui.common.MessageMapper;
import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;
import com.ui.common.protocol.headers.log.LogLevel;
import com.ui.message.envelope.header.EnvelopeFactory;
import com.ui.messaging.factory.MessageFactory;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.*;

class MessageRouterTest {

    @Test
    void deliversToMatchingSubscribersUntilTheirMatcherIsUnsubscribed() {
        MessageMapper mapper = new MessageMapper();
        List<Consumer<byte[]>> transportListeners = new ArrayList<>();
        // The router registers its listener when it is built, so index 0 holds the only one.
        MessageRouter router = new MessageRouter(transportListeners::add, mapper);
        Predicate<Header> isEvent = header -> header.type() == HeaderType.EVENT;
        List<byte[]> events = new ArrayList<>();
        List<byte[]> moreEvents = new ArrayList<>();
        List<byte[]> logs = new ArrayList<>();
        // Two subscribers share one predicate instance, which unsubscribe takes later.
        router.subscribe(isEvent, events::add);
        router.subscribe(isEvent, moreEvents::add);
        router.subscribe(header -> header.type() == HeaderType.LOG, logs::add);

        byte[] event = mapper.serialize(EnvelopeFactory.ofString(MessageFactory.newNamedRequest("e"), ""));
        byte[] log = mapper.serialize(EnvelopeFactory.ofString(MessageFactory.newLogEvent(LogLevel.INFO, "{}"), ""));
        Consumer<byte[]> incoming = transportListeners.get(0);
        incoming.accept(event);
        incoming.accept(log);
        // Removes both subscribers registered with this predicate and leaves the log subscriber in
        // place.
        router.unsubscribe(isEvent);
        incoming.accept(event);
        incoming.accept(log);

        // byte[] equality is identity, so this also shows the router passes on the very array it
        // received.
        assertEquals(List.of(event), events);
        assertEquals(List.of(event), moreEvents);
        assertEquals(List.of(log, log), logs);
    }

}
