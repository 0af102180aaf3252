/*
 * Wires the two ends of an in-memory Link. The answering end subscribes first. The calling end
 * then sends each request kind through both of its clients and prints each reply after waiting for
 * it. The answering end sends the text back in a form that shows which request it got, and it
 * prints the event and the log it receives, since those get no reply.
 */
package com.ui.example;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.action.ErrorResponse;
import com.ui.common.protocol.headers.command.CommandResponse;
import com.ui.common.protocol.headers.http.HttpMethod;
import com.ui.common.protocol.headers.http.HttpRequest;
import com.ui.common.protocol.headers.http.HttpResponse;
import com.ui.common.protocol.headers.log.LogEvent;
import com.ui.common.protocol.headers.log.LogLevel;
import com.ui.common.protocol.headers.named.NamedRequest;
import com.ui.message.envelope.Envelope;
import com.ui.rpc.ObserverRpcClient;
import com.ui.rpc.RpcClient;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Sends the text given on the command line over an in-memory link, as an action, an HTTP GET and
 * a command through both clients, then as an event and a log, and prints what comes back.
 */
public class Example {

    public static void main(String[] args) {
        // With no arguments there is no text to send, so the program prints usage and exits with
        // status 2.
        if (args.length == 0) {
            System.err.println("usage: mvn -q test-compile exec:java -Dexec.args=\"<text to send>\"");
            System.exit(2);
        }
        String text = String.join(" ", args);
        Link link = new Link();
        // The subscription must exist before anything is sent, because the link hands each message
        // straight to the other end; otherwise a request would reach no subscriber and get no
        // reply.
        answer(link.answerer().client());

        for (RpcClient client : List.of(link.caller().client(), link.caller().blockingClient())) {
            // Gives ObserverRpcClient or DefaultRpcClient, so each printed line shows which client
            // carried it.
            String via = client.getClass().getSimpleName();
            print(via, client.requestString("echo", text, String.class));
            print(via, client.requestHttpText(HttpMethod.GET, "/echo", text, String.class));
            print(via, client.requestCommand(text));
        }
        link.caller().client().notifyText("greeting", text);
        link.caller().client().log(LogLevel.INFO, "{\"source\":\"example\"}", text);
    }

    /**
     * The answering end: replies to each request with the request's id, and prints events and logs.
     */
    private static void answer(ObserverRpcClient answerer) {
        answerer.subscribe(request -> {
            Header header = request.header();
            String body = request.body();
            switch (header.type()) {
                // The upper-cased body goes with an empty error text and code 0, so "hi" prints as
                // "RPC_RESPONSE, error code 0: HI".
                case RPC_REQUEST -> answerer.replyErrorText(header.id(), "", 0, body.toUpperCase());
                case HTTP_REQUEST -> {
                    HttpRequest http = (HttpRequest) header;
                    // For the text "hi" the reply body is "GET /echo hi", with status 200.
                    answerer.replyStatusText(header.id(), 200, http.method() + " " + http.path() + " " + body);
                }
                case CMD_REQUEST -> answerer.replyCommandBytes(header.id(), 0, body.getBytes(StandardCharsets.UTF_8));
                case EVENT -> System.out.println("answerer got event " + ((NamedRequest) header).name() + ": " + body);
                case LOG -> System.out.println("answerer got log " + ((LogEvent) header).level() + ": " + body);
                default -> { }
            }
        }, String.class);
    }

    private static void print(String via, CompletableFuture<? extends Envelope<?>> reply) {
        // join waits for the reply and rethrows a failure as CompletionException, which ends the
        // program.
        Envelope<?> envelope = reply.join();
        Header header = envelope.header();
        String detail = switch (header.type()) {
            case RPC_RESPONSE -> "error code " + ((ErrorResponse) header).errorCode();
            case HTTP_RESPONSE -> "status " + ((HttpResponse) header).statusCode();
            case CMD_RESPONSE -> "exit value " + ((CommandResponse) header).exitCode();
            default -> "";
        };
        // Command replies arrive as byte[], which would print as an array reference, so they are
        // decoded as UTF-8 first.
        Object body = envelope.body() instanceof byte[] bytes ? new String(bytes, StandardCharsets.UTF_8) : envelope.body();
        System.out.println(via + ": " + header.type() + ", " + detail + ": " + body);
    }

}
