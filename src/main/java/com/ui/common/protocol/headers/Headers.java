/*
 * Static factories that return a new builder of each header kind on every call, so no builder is
 * shared between callers. A caller takes a builder here, sets its fields and ends with that
 * class's own build method, such as buildAction or buildHttpRequest. The built header then goes
 * into an Envelope.
 */
package com.ui.common.protocol.headers;

import com.ui.common.protocol.headers.action.Action;
import com.ui.common.protocol.headers.action.ErrorResponse;
import com.ui.common.protocol.headers.command.CommandRequest;
import com.ui.common.protocol.headers.command.CommandResponse;
import com.ui.common.protocol.headers.error.ErrorHeader;
import com.ui.common.protocol.headers.http.HttpRequest;
import com.ui.common.protocol.headers.http.HttpResponse;
import com.ui.common.protocol.headers.log.LogEvent;
import com.ui.common.protocol.headers.named.NamedRequest;

/**
 * Entry point to the header builders.
 */
public final class Headers {

    /**
     * Private, so the class is used only through its static methods.
     */
    private Headers() {
    }

    public static Action.Builder actionBuilder() {
        return new Action.Builder();
    }

    public static ErrorResponse.Builder errorResponseBuilder() {
        return new ErrorResponse.Builder();
    }

    public static HttpRequest.Builder httpRequestBuilder() {
        return new HttpRequest.Builder();
    }

    public static HttpResponse.Builder httpResponseBuilder() {
        return new HttpResponse.Builder();
    }

    public static CommandRequest.Builder commandRequestBuilder() {
        return new CommandRequest.Builder();
    }

    public static CommandResponse.Builder commandResponseBuilder() {
        return new CommandResponse.Builder();
    }

    public static ErrorHeader.Builder errorHeaderBuilder() {
        return new ErrorHeader.Builder();
    }

    public static NamedRequest.Builder namedRequestBuilder() {
        return new NamedRequest.Builder();
    }

    public static LogEvent.Builder logEventBuilder() {
        return new LogEvent.Builder();
    }

}
