/*
 * Request methods an HttpRequest header can name; Gson writes them by name.
 */
package com.ui.common.protocol.headers.http;

public enum HttpMethod {
    GET,
    HEAD,
    POST,
    PUT,
    PATCH,
    DELETE,
    OPTIONS,
    TRACE,
    CONNECT
}
