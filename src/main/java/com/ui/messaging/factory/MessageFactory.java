/*
 * Static helpers that build protocol headers through the Headers builders. Every method stamps id
 * and timestamp via one of two helpers: withRandomId gives new requests, actions, named requests,
 * log events and command errors a fresh UUID, while withId copies a caller-supplied id so
 * responses carry the id of the request they answer.
 */
package com.ui.messaging.factory;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.Headers;
import com.ui.common.protocol.headers.action.Action;
import com.ui.common.protocol.headers.action.ErrorResponse;
import com.ui.common.protocol.headers.command.CommandRequest;
import com.ui.common.protocol.headers.command.CommandResponse;
import com.ui.common.protocol.headers.error.ErrorCode;
import com.ui.common.protocol.headers.error.ErrorHeader;
import com.ui.common.protocol.headers.http.HttpMethod;
import com.ui.common.protocol.headers.http.HttpRequest;
import com.ui.common.protocol.headers.http.HttpResponse;
import com.ui.common.protocol.headers.log.LogEvent;
import com.ui.common.protocol.headers.log.LogLevel;
import com.ui.common.protocol.headers.named.NamedRequest;

import java.time.Instant;
import java.util.UUID;

/**
 * Factory class which provides easy access to common message creation operations
 */
public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * Sets a random UUID string as id and the current time in epoch milliseconds, then returns the
     * same builder instance so callers keep its concrete type T and can chain type-specific
     * setters; each call gives a different id.
     */
    public static <T extends Header.Builder> T withRandomId(T requestHeaderBuilder) {
        requestHeaderBuilder.id(UUID.randomUUID().toString())
                .timestamp(Instant.now().toEpochMilli());
        return requestHeaderBuilder;
    }

    /**
     * Same stamping as withRandomId but with the given id, which is how a response is linked to
     * its request; the timestamp is the time of building, not the request's.
     */
    public static <T extends Header.Builder> T withId(T responseHeaderBuilder, String id) {
        responseHeaderBuilder.id(id)
                .timestamp(Instant.now().toEpochMilli());
        return responseHeaderBuilder;
    }

    public static Action newAction(String action) {
        return withRandomId(Headers.actionBuilder())
                .action(action)
                .buildAction();
    }

    /**
     * The error code here is a plain int, unlike the ErrorCode enum used by newCommandError and
     * MessageException.
     */
    public static ErrorResponse newErrorResponse(String id, String errorText, int errorCode) {
        return withId(Headers.errorResponseBuilder(), id)
                .errorText(errorText)
                .errorCode(errorCode)
                .buildErrorResponse();
    }

    public static HttpRequest newHttpRequest(HttpMethod method, String path) {
        return withRandomId(Headers.httpRequestBuilder())
                .method(method)
                .path(path)
                .buildHttpRequest();
    }

    public static HttpResponse newHttpResponse(String id, int statusCode) {
        return withId(Headers.httpResponseBuilder(), id)
                .statusCode(statusCode)
                .buildHttpResponse();
    }

    /**
     * Only id and timestamp are set here; no other fields are filled in.
     */
    public static CommandRequest newCommandRequest() {
        return withRandomId(Headers.commandRequestBuilder())
                .buildCommandRequest();
    }

    public static CommandResponse newCommandResponse(String id, long exitCode) {
        return withId(Headers.commandResponseBuilder(), id)
                .exitCode(exitCode)
                .buildCommandResponse();
    }

    /**
     * Gets a fresh random id, so this error is tied to no request; MessageException.toErrorHeader
     * is the path that keeps a request id.
     */
    public static ErrorHeader newCommandError(String errorText, ErrorCode errorCode) {
        return withRandomId(Headers.errorHeaderBuilder())
                .text(errorText)
                .code(errorCode)
                .buildErrorHeader();
    }

    public static NamedRequest newNamedRequest(String name) {
        return withRandomId(Headers.namedRequestBuilder())
                .name(name)
                .buildNamedRequest();
    }

    /**
     * metaJson is passed through as given; no JSON parsing or check happens here.
     */
    public static LogEvent newLogEvent(LogLevel level,
                                   String metaJson) {
        return withRandomId(Headers.logEventBuilder())
                .level(level)
                .metaJson(metaJson)
                .buildLogEvent();
    }
}
