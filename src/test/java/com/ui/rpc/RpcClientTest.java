/*
 * Each test makes the answering end record what reaches its subscriber and answer requests through
 * a given callback. It then sends from the caller's observer or blocking client and checks both
 * the reply and what the answering end saw. Both ends share the Link's in-memory path, so every
 * exchange runs within the sending call.
 */
package com.ui.rpc;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;
import com.ui.common.protocol.headers.action.Action;
import com.ui.common.protocol.headers.action.ErrorResponse;
import com.ui.common.protocol.headers.command.CommandResponse;
import com.ui.common.protocol.headers.error.ErrorCode;
import com.ui.common.protocol.headers.error.ErrorHeader;
import com.ui.common.protocol.headers.http.HttpMethod;
import com.ui.common.protocol.headers.http.HttpRequest;
import com.ui.common.protocol.headers.http.HttpResponse;
import com.ui.common.protocol.headers.log.LogEvent;
import com.ui.common.protocol.headers.log.LogLevel;
import com.ui.common.protocol.headers.named.NamedRequest;
import com.ui.example.Link;
import com.ui.message.envelope.Envelope;
import com.ui.message.envelope.header.EnvelopeFactory;
import com.ui.messaging.RemoteErrorException;
import com.ui.messaging.error.InvalidTypeException;
import com.ui.messaging.error.MessageType;
import com.ui.messaging.factory.MessageFactory;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Requests, replies, events, logs and errors between two ends of the example's in-memory link.
 */
class RpcClientTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own Link and an
     * empty received list.
     */
    private final Link link = new Link();
    private final ObserverRpcClient caller = link.caller().client();
    private final DefaultRpcClient blocking = link.caller().blockingClient();
    private final ObserverRpcClient answerer = link.answerer().client();
    private final List<Envelope<String>> received = new ArrayList<>();

    /**
     * The answering end records every message that reaches its subscriber and answers requests.
     */
    private void answer(Consumer<Envelope<String>> reply) {
        answerer.subscribe(message -> {
            received.add(message);
            // Only requests are answered, so events, logs and errors are recorded but get no
            // reply.
            if (MessageType.isRequestType(message.header().type())) {
                reply.accept(message);
            }
        }, String.class);
    }

    private List<String> receivedBodies() {
        return received.stream().map(Envelope::body).toList();
    }

    @Test
    void actionRequestGetsReplyThroughBothClients() {
        // The reply header carries "bad input" and 7 while the body still holds the answer, so an
        // RPC_RESPONSE's error fields travel beside a normal body.
        answer(request -> answerer.replyErrorText(request.header().id(), "bad input", 7, request.body().toUpperCase()));

        Envelope<String> reply = caller.requestString("echo", "hi", String.class).join();
        ErrorResponse header = (ErrorResponse) reply.header();
        assertEquals("HI", reply.body());
        assertEquals("bad input", header.errorText());
        assertEquals(7, header.errorCode());
        assertEquals("echo", ((Action) received.get(0).header()).action());
        // The Map is sent as {"a":"b"}, the answerer upper-cases that text, and the caller reads
        // {"A":"B"} back as a String.
        assertEquals("{\"A\":\"B\"}", blocking.requestObject("echo", Map.of("a", "b"), String.class).join().body());
    }

    @Test
    void httpRequestGetsStatusReply() {
        answer(request -> {
            HttpRequest http = (HttpRequest) request.header();
            answerer.replyStatusText(http.id(), 201, http.method() + " " + http.path() + " " + request.body());
        });

        Envelope<String> reply = caller.requestHttpText(HttpMethod.POST, "/items", "x", String.class).join();
        assertEquals(201, ((HttpResponse) reply.header()).statusCode());
        assertEquals("POST /items x", reply.body());
    }

    @Test
    void commandGetsExitValueAndBytes() {
        answer(request -> answerer.replyCommandBytes(request.header().id(), 3, ("ran " + request.body()).getBytes(StandardCharsets.UTF_8)));

        // requestCommand yields byte[] bodies, so the answer's UTF-8 bytes come back unchanged.
        Envelope<byte[]> reply = blocking.requestCommand("ls").join();
        assertEquals(3, ((CommandResponse) reply.header()).exitCode());
        assertArrayEquals("ran ls".getBytes(StandardCharsets.UTF_8), reply.body());
    }

    @Test
    void eventsReachObserversAndAwaitNoReply() {
        // Any request reaching the answerer fails the test, since only events are sent here.
        answer(request -> fail("no request was sent"));

        caller.notifyText("text", "t");
        // The byte 'b' is read on the answering end as the String "b", and List.of(1) arrives as
        // its JSON text "[1]".
        caller.notifyBytes("bytes", new byte[] {'b'});
        caller.notifyObject("object", List.of(1));
        // An event sent through sendRequest waits for nothing, so null comes back instead of a
        // future.
        assertNull(caller.sendRequest(EnvelopeFactory.ofString(MessageFactory.newNamedRequest("e"), ""), Void.class));

        assertEquals(List.of("t", "b", "[1]", ""), receivedBodies());
        assertEquals("object", ((NamedRequest) received.get(2).header()).name());
    }

    @Test
    void logReachesObserversWithLevelAndJson() {
        answer(request -> fail("no request was sent"));

        caller.log(LogLevel.WARN, "{\"disk\":90}", "disk almost full");

        LogEvent header = (LogEvent) received.get(0).header();
        assertEquals(LogLevel.WARN, header.level());
        assertEquals("{\"disk\":90}", header.metaJson());
        assertEquals("disk almost full", received.get(0).body());
    }

    @Test
    void errorsReachObserversOrFailTheirRequest() {
        answer(request -> answerer.sendError(new InvalidTypeException("refused").toErrorHeader(request.header().id())));

        // An error sent on its own reaches the answerer's subscriber and arrives with a non-null
        // id.
        caller.sendErrorCode("broken", ErrorCode.INVALID_TYPE);
        ErrorHeader error = (ErrorHeader) received.get(0).header();
        assertEquals("broken", error.getText());
        assertNotNull(error.id());

        CompletableFuture<Envelope<String>> reply = caller.requestString("echo", "hi", String.class);
        // The reply to this request is an ERROR header, so the future fails with the peer's text
        // and code as its cause.
        RemoteErrorException remote = assertInstanceOf(RemoteErrorException.class,
                assertThrows(CompletionException.class, reply::join).getCause());
        assertEquals("refused", remote.errorText());
        assertEquals(ErrorCode.INVALID_TYPE, remote.errorCode());
    }

    @Test
    void replyOfWrongTypeIsRefusedToBothSides() {
        // An HTTP_RESPONSE does not pair with an RPC_REQUEST, so every request in this test is
        // refused.
        answer(request -> answerer.replyStatusText(request.header().id(), 200, "wrong kind"));

        CompletableFuture<Envelope<String>> reply = caller.requestString("echo", "hi", String.class);
        RpcException failure = assertInstanceOf(RpcException.class,
                assertThrows(CompletionException.class, reply::join).getCause());
        // The observer client fails the future with an RpcException that wraps the
        // InvalidTypeException.
        assertInstanceOf(InvalidTypeException.class, failure.getCause());
        // The blocking client throws the same kind of RpcException directly from the call, not
        // through a future.
        assertInstanceOf(InvalidTypeException.class,
                assertThrows(RpcException.class, () -> blocking.requestString("echo", "hi", String.class)).getCause());

        // received holds request, error, request, error. With i at 0 and then 2, each ERROR header
        // at index 1 and 3 must carry the id of the request just before it and the INVALID_TYPE
        // code.
        for (int i = 0; i < 4; i += 2) {
            ErrorHeader error = (ErrorHeader) received.get(i + 1).header();
            assertEquals(received.get(i).header().id(), error.id());
            assertEquals(ErrorCode.INVALID_TYPE, error.getCode());
        }
    }

    @Test
    void blockingRequestWithoutReplyIsMissing() {
        answer(request -> { });

        MissingResponseException missing = assertThrows(MissingResponseException.class,
                () -> blocking.requestString("echo", "hi", String.class));
        // The missing-reply message ends with the id of the request, here the one the answerer
        // recorded.
        assertTrue(missing.getMessage().endsWith(received.get(0).header().id()));
        assertNull(blocking.sendRequest(EnvelopeFactory.ofString(MessageFactory.newNamedRequest("e"), ""), Void.class));
    }

    @Test
    void subscriptionsGetNoResponsesAndStopOnUnsubscribe() {
        answer(request -> { });
        List<Envelope<String>> events = new ArrayList<>();
        Predicate<Header> isEvent = header -> header.type() == HeaderType.EVENT;
        answerer.subscribeMatching(isEvent, events::add, String.class);

        caller.notifyText("e", "1");
        caller.log(LogLevel.INFO, "{}", "2");
        // Responses never reach subscribers, so "3" is absent from the bodies below.
        caller.replyStatusText("some-id", 200, "3");
        // Only the matching subscription is removed; the general one made by answer still gets
        // "4".
        answerer.unsubscribe(isEvent);
        caller.notifyText("e", "4");

        assertEquals(List.of("1", "2", "4"), receivedBodies());
        // Only "1" arrives: the log did not match and "4" came after unsubscribe.
        assertEquals(1, events.size());
    }

    @Test
    void factoryGivesFreshIdsToExchangesAndRequestIdsToReplies() {
        long before = System.currentTimeMillis();
        Action first = MessageFactory.newAction("a");
        Action second = MessageFactory.newAction("a");
        HttpResponse reply = MessageFactory.newHttpResponse(first.id(), 200);

        assertNotEquals(first.id(), second.id());
        assertEquals(first.id(), reply.id());
        // Both timestamps fall between before and now, so they are taken from the current time in
        // milliseconds.
        assertTrue(first.timestamp() >= before && reply.timestamp() <= System.currentTimeMillis());
    }

}
