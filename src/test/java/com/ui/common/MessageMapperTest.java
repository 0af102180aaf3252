/*
 * Round-trips bodies and headers through one MessageMapper. Bodies are wrapped with a fixed action
 * header and read back as the class asked for. Every header kind is serialized with a text body
 * and read back with readHeader alone.
 */
package com.ui.common;

import com.google.gson.Gson;
import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.error.ErrorCode;
import com.ui.common.protocol.headers.http.HttpMethod;
import com.ui.common.protocol.headers.log.LogLevel;
import com.ui.message.envelope.header.EnvelopeFactory;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.ui.messaging.factory.MessageFactory.*;
import static org.junit.jupiter.api.Assertions.*;

class MessageMapperTest {

    record Item(String name, int count) {
    }

    private final MessageMapper mapper = new MessageMapper();
    private final Header header = newAction("a");

    private <T> T roundTrip(Object body, Class<T> type) {
        return mapper.deserialize(mapper.serialize(EnvelopeFactory.ofObject(header, body)), type).body();
    }

    @Test
    void eachBodyKindComesBackAsSent() {
        // é takes two bytes in UTF-8, so this checks that both directions use the same charset.
        assertEquals("héllo", roundTrip("héllo", String.class));
        // The byte -1 is not valid UTF-8 on its own, so this shows the array is never turned into
        // text.
        assertArrayEquals(new byte[] {0, -1, 7}, roundTrip(new byte[] {0, -1, 7}, byte[].class));
        assertEquals(new Item("x", 2), roundTrip(new Item("x", 2), Item.class));
        // Reading as Void drops the body, whatever was sent.
        assertNull(roundTrip("ignored", Void.class));
    }

    @Test
    void readHeaderReturnsEachHeadersOwnClassWithItsFields() {
        List<Header> headers = List.of(header, newErrorResponse("id", "text", 3),
                newHttpRequest(HttpMethod.PUT, "/p"), newHttpResponse("id", 404), newCommandRequest(),
                newCommandResponse("id", 9), newCommandError("text", ErrorCode.INVALID_TYPE),
                newNamedRequest("n"), newLogEvent(LogLevel.DEBUG, "{}"));
        Gson gson = new Gson();

        for (Header sent : headers) {
            Header read = mapper.readHeader(mapper.serialize(EnvelopeFactory.ofString(sent, "body")));
            assertEquals(sent.getClass(), read.getClass());
            // Comparing the JSON of both headers checks every field at once, including the
            // inherited id, timestamp and type.
            assertEquals(gson.toJson(sent), gson.toJson(read));
        }
    }

}
