/*
 * Defines the client contract around one abstract operation, sendRequest, and builds every
 * convenience call on it. Each helper creates a header with MessageFactory, wraps the body as a
 * string, byte array or object with EnvelopeFactory, and hands the envelope to sendRequest.
 * Request helpers return the resulting future. Replies, notifications, errors and log events
 * discard it and pass Void.class as the body type. Implementations share responseMapper to turn
 * raw reply bytes into a validated envelope.
 */
package com.ui.rpc;

import com.ui.common.MessageMapper;
import com.ui.message.envelope.Envelope;
import com.ui.message.envelope.header.EnvelopeFactory;
import com.ui.common.protocol.headers.Header;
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
import com.ui.messaging.error.MessageException;
import com.ui.messaging.error.ResponseValidator;
import com.ui.messaging.factory.MessageFactory;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public interface RpcClient {

    <I, O> CompletableFuture<Envelope<O>> sendRequest(Envelope<I> request, Class<O> responseBodyType);

    /**
     * Maps response bytes to an envelope and validates it against the request header.
     * On validation failure an error is sent back and the failure is rethrown.
     */
    default <O> Function<byte[], Envelope<O>> responseMapper(Header requestHeader, Class<O> responseType, MessageMapper mapper) {
        // The returned function runs wherever the caller applies it: called directly it throws to
        // the sender's caller, while inside a future's thenApply the thrown exception completes
        // that future exceptionally instead.
        return bytes -> {
            // Deserialization sits outside the try, so an exception from it is not answered with
            // an error message and propagates as thrown.
            Envelope<O> responseEnvelope = mapper.deserialize(bytes, responseType);

            try {
                new ResponseValidator(requestHeader, responseEnvelope.header()).validate();
                return responseEnvelope;
            } catch (MessageException e) {
                // The error is sent before rethrowing and carries the request id, so the remote
                // side learns which request's reply failed validation; wrapping in RpcException
                // keeps the cause.
                sendError(e.toErrorHeader(requestHeader.id()));
                throw new RpcException(e);
            }
        };
    }

    default void sendError(ErrorHeader errorHeader) {
        // Error messages carry no body, so an empty string is used; the call goes through the
        // implementation's own sendRequest like any other message.
        Envelope<String> errorEnvelope = EnvelopeFactory.ofString(errorHeader, "");
        sendRequest(errorEnvelope, Void.class);
    }

    /**
     * The three request variants differ only in how the body is wrapped: as text, raw bytes or an
     * arbitrary object.
     */
    default <O> CompletableFuture<Envelope<O>> requestString(String action, String body, Class<O> respType) {
        Action newHeader = MessageFactory.newAction(action);
        Envelope<String> envelope = EnvelopeFactory.ofString(newHeader, body);
        return sendRequest(envelope, respType);
    }

    default <O> CompletableFuture<Envelope<O>> requestBytes(String action, byte[] body, Class<O> respType) {
        Action newHeader = MessageFactory.newAction(action);
        Envelope<byte[]> envelope = EnvelopeFactory.ofBytes(newHeader, body);
        return sendRequest(envelope, respType);
    }

    default <I, O> CompletableFuture<Envelope<O>> requestObject(String action, I body, Class<O> respType) {
        Action newHeader = MessageFactory.newAction(action);
        Envelope<I> envelope = EnvelopeFactory.ofObject(newHeader, body);
        return sendRequest(envelope, respType);
    }

    /**
     * Answers the request with the given id with an error description and numeric code; the same
     * pattern with text, bytes or an object body repeats below.
     */
    default void replyErrorText(String id, String error, int errorCode, String body) {
        ErrorResponse newHeader = MessageFactory.newErrorResponse(id, error, errorCode);
        Envelope<String> envelope = EnvelopeFactory.ofString(newHeader, body);
        sendRequest(envelope, Void.class);
    }

    default void replyErrorBytes(String id, String error, int errorCode, byte[] body) {
        ErrorResponse newHeader = MessageFactory.newErrorResponse(id, error, errorCode);
        Envelope<byte[]> envelope = EnvelopeFactory.ofBytes(newHeader, body);
        sendRequest(envelope, Void.class);
    }

    default <I> void replyErrorObject(String id, String error, int errorCode, I body) {
        ErrorResponse newHeader = MessageFactory.newErrorResponse(id, error, errorCode);
        Envelope<I> envelope = EnvelopeFactory.ofObject(newHeader, body);
        sendRequest(envelope, Void.class);
    }

    /**
     * HTTP-style requests put method and path in the header and leave the body to the chosen
     * wrapper.
     */
    default <O> CompletableFuture<Envelope<O>> requestHttpText(HttpMethod method, String path, String body, Class<O> respType) {
        HttpRequest newHeader = MessageFactory.newHttpRequest(method, path);
        Envelope<String> envelope = EnvelopeFactory.ofString(newHeader, body);
        return sendRequest(envelope, respType);
    }

    default <O> CompletableFuture<Envelope<O>> requestHttpBytes(HttpMethod method, String path, byte[] body, Class<O> respType) {
        HttpRequest newHeader = MessageFactory.newHttpRequest(method, path);
        Envelope<byte[]> envelope = EnvelopeFactory.ofBytes(newHeader, body);
        return sendRequest(envelope, respType);
    }

    default <I, O> CompletableFuture<Envelope<O>> requestHttpObject(HttpMethod method, String path, I body, Class<O> respType) {
        HttpRequest newHeader = MessageFactory.newHttpRequest(method, path);
        Envelope<I> envelope = EnvelopeFactory.ofObject(newHeader, body);

        return sendRequest(envelope, respType);
    }

    /**
     * Replies to the request with this id with a status code; the id in the header links the reply
     * to the original request.
     */
    default void replyStatusText(String id, int status, String body) {
        HttpResponse newHeader = MessageFactory.newHttpResponse(id, status);
        Envelope<String> envelope = EnvelopeFactory.ofString(newHeader, body);
        sendRequest(envelope, Void.class);
    }

    default void replyStatusBytes(String id, int status, byte[] body) {
        HttpResponse newHeader = MessageFactory.newHttpResponse(id, status);
        Envelope<byte[]> envelope = EnvelopeFactory.ofBytes(newHeader, body);
        sendRequest(envelope, Void.class);
    }

    default <I> void replyStatusObject(String id, int status, I body) {
        HttpResponse newHeader = MessageFactory.newHttpResponse(id, status);
        Envelope<I> envelope = EnvelopeFactory.ofObject(newHeader, body);
        sendRequest(envelope, Void.class);
    }

    /**
     * The command string is the body, and the reply body is always read as raw bytes regardless of
     * what the remote side returns.
     */
    default CompletableFuture<Envelope<byte[]>> requestCommand(String command) {
        CommandRequest newHeader = MessageFactory.newCommandRequest();
        Envelope<String> envelope = EnvelopeFactory.ofString(newHeader, command);
        return sendRequest(envelope, byte[].class);
    }

    /**
     * Returns a command's exit value, as a long, together with its output bytes as a reply to the
     * given request id.
     */
    default void replyCommandBytes(String id, long exitValue, byte[] body) {
        CommandResponse newHeader = MessageFactory.newCommandResponse(id, exitValue);
        Envelope<byte[]> envelope = EnvelopeFactory.ofBytes(newHeader, body);
        sendRequest(envelope, Void.class);
    }

    /**
     * Unlike sendError, the header here is built from free text and an error code rather than a
     * caught MessageException, and is given no request id.
     */
    default void sendErrorCode(String errorText, ErrorCode errorCode) {
        ErrorHeader newHeader = MessageFactory.newCommandError(errorText, errorCode);
        Envelope<String> envelope = EnvelopeFactory.ofString(newHeader, "");
        sendRequest(envelope, Void.class);
    }

    /**
     * Notifications use a named header and, like other fire-and-forget calls, ignore whatever
     * sendRequest returns.
     */
    default void notifyText(String action, String body) {
        NamedRequest newHeader = MessageFactory.newNamedRequest(action);
        Envelope<String> envelope = EnvelopeFactory.ofString(newHeader, body);
        sendRequest(envelope, Void.class);
    }

    default void notifyBytes(String action, byte[] body) {
        NamedRequest newHeader = MessageFactory.newNamedRequest(action);
        Envelope<byte[]> envelope = EnvelopeFactory.ofBytes(newHeader, body);
        sendRequest(envelope, Void.class);
    }

    default <I> void notifyObject(String action, I body) {
        NamedRequest newHeader = MessageFactory.newNamedRequest(action);
        Envelope<I> envelope = EnvelopeFactory.ofObject(newHeader, body);
        sendRequest(envelope, Void.class);
    }

    /**
     * The json argument goes into the log header, while the message text becomes the body.
     */
    default void log(LogLevel level, String json, String message) {
        LogEvent newHeader = MessageFactory.newLogEvent(level, json);
        Envelope<String> envelope = EnvelopeFactory.ofString(newHeader, message);
        sendRequest(envelope, Void.class);
    }

}
