/*
 * Turns an Envelope into one byte array and back, in the wire format described on the class.
 * serialize writes the header JSON's length as an int, then the JSON, then the body bytes.
 * deserialize and readHeader both read that length first to find where the header ends and the
 * body starts. readHeader can be called on its own, so a receiver can learn the header's kind
 * before choosing the body class to pass to deserialize. The only state is one Gson instance,
 * reused by every call.
 */
package com.ui.common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;
import com.ui.common.protocol.headers.action.Action;
import com.ui.common.protocol.headers.action.ErrorResponse;
import com.ui.common.protocol.headers.command.CommandRequest;
import com.ui.common.protocol.headers.command.CommandResponse;
import com.ui.common.protocol.headers.error.ErrorHeader;
import com.ui.common.protocol.headers.http.HttpRequest;
import com.ui.common.protocol.headers.http.HttpResponse;
import com.ui.common.protocol.headers.log.LogEvent;
import com.ui.common.protocol.headers.named.NamedRequest;
import com.ui.message.envelope.Envelope;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Wire format: the header's length as a 4-byte int, the header as UTF-8 JSON, then the body. A
 * String body is UTF-8, a byte[] body is written as it is, any other body is JSON.
 */
public class MessageMapper {

    private final Gson gson = new Gson();

    public byte[] serialize(Envelope<?> envelope) {
        // Gson writes the fields of the runtime class together with those inherited from Header,
        // so the JSON includes "type", which readHeader needs to pick the class again.
        byte[] header = gson.toJson(envelope.header()).getBytes(StandardCharsets.UTF_8);
        byte[] body = writeBody(envelope.body());
        // The array is sized exactly: a 30-byte header and a 5-byte body give 4 + 30 + 5 = 39
        // bytes, starting 0,0,0,30 because ByteBuffer writes big-endian by default.
        return ByteBuffer.allocate(Integer.BYTES + header.length + body.length)
                .putInt(header.length)
                .put(header)
                .put(body)
                .array();
    }

    /**
     * The body is decoded as the asked class: String, byte[], Void as null, or else from JSON.
     */
    public <T> Envelope<T> deserialize(byte[] data, Class<T> type) {
        // The body starts right after the 4-byte length and the header and runs to the end of the
        // array; a message with no body gives an empty copy.
        int bodyStart = Integer.BYTES + headerLength(data);
        byte[] body = Arrays.copyOfRange(data, bodyStart, data.length);
        return new Envelope<>(readHeader(data), readBody(body, type));
    }

    /**
     * Reads only the header part, as the header class that its type names.
     */
    public Header readHeader(byte[] data) {
        // Only the header's bytes are decoded, so body bytes that are not valid UTF-8 do not
        // matter here.
        String json = new String(data, Integer.BYTES, headerLength(data), StandardCharsets.UTF_8);
        JsonObject header = JsonParser.parseString(json).getAsJsonObject();
        // A header with no "type" field fails with NullPointerException, and an unknown name fails
        // with IllegalArgumentException from valueOf.
        HeaderType type = HeaderType.valueOf(header.get("type").getAsString());
        return gson.fromJson(header, headerClass(type));
    }

    private static int headerLength(byte[] data) {
        // Reads the first four bytes as a big-endian int; data shorter than four bytes throws
        // BufferUnderflowException.
        return ByteBuffer.wrap(data).getInt();
    }

    private static Class<? extends Header> headerClass(HeaderType type) {
        // This switch has no default branch, so it must cover every HeaderType, and a new constant
        // will not compile until it gets a class here.
        return switch (type) {
            case RPC_REQUEST -> Action.class;
            case RPC_RESPONSE -> ErrorResponse.class;
            case HTTP_REQUEST -> HttpRequest.class;
            case HTTP_RESPONSE -> HttpResponse.class;
            case CMD_REQUEST -> CommandRequest.class;
            case CMD_RESPONSE -> CommandResponse.class;
            case ERROR -> ErrorHeader.class;
            case EVENT -> NamedRequest.class;
            case LOG -> LogEvent.class;
        };
    }

    private byte[] writeBody(Object body) {
        // A null body is written as zero bytes; reading those back gives "" as a String, an empty
        // byte[], or null from Gson for any other class.
        if (body == null) {
            return new byte[0];
        }
        if (body instanceof byte[] bytes) {
            // The array is used as it is; put in serialize copies it into the result.
            return bytes;
        }
        // A String is written as its own text, not as a quoted JSON string, so reading it back as
        // String gives the same text.
        String text = body instanceof String string ? string : gson.toJson(body);
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private <T> T readBody(byte[] body, Class<T> type) {
        // Void drops the bytes, whatever body was sent.
        if (type == Void.class) {
            return null;
        }
        if (type == byte[].class) {
            // body is already a fresh copy made by deserialize, so the caller owns the returned
            // array.
            return type.cast(body);
        }
        String text = new String(body, StandardCharsets.UTF_8);
        // Any other class is parsed from the JSON text. A body written from Map.of("a","b") is the
        // text {"a":"b"}, and it comes back as that text when String is asked for.
        return type == String.class ? type.cast(text) : gson.fromJson(text, type);
    }

}
