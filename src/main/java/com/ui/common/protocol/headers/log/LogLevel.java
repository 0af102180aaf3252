/*
 * Levels a LogEvent header can carry; Gson writes them by name.
 */
package com.ui.common.protocol.headers.log;

public enum LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
