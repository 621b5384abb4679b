// Part of the AWS AppSync client runtime stand-in (see AWSAppSyncClient): one query or mutation sent
// over HTTPS, its JSON answer parsed by the operation's own mapper.
package com.amazonaws.mobileconnectors.appsync;

import android.os.Handler;
import android.os.Looper;

import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

final class AppSyncHttpCall<T> implements AppSyncQueryCall<T>, AppSyncMutationCall<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "appsync-call");
        t.setDaemon(true);
        return t;
    });

    private static final long BLOCKED_LOOPER_WAIT_MS = 2000;

    private final URL url;
    private final Operation<Operation.Data, T, Operation.Variables> operation;
    private volatile boolean canceled;

    @SuppressWarnings("unchecked")
    AppSyncHttpCall(URL url, Operation<?, T, ?> operation) {
        this.url = url;
        this.operation = (Operation<Operation.Data, T, Operation.Variables>) operation;
    }

    @Override
    public void enqueue(@Nullable final Callback<T> callback) {
        final Looper looper = Looper.myLooper();
        EXECUTOR.execute(() -> {
            Response<T> response = null;
            ApolloException failure = null;
            try {
                response = execute();
            } catch (ApolloException e) {
                failure = e;
            }
            final Response<T> r = response;
            final ApolloException f = failure;
            final AtomicBoolean delivered = new AtomicBoolean();
            Runnable deliver = () -> {
                if (canceled || callback == null || !delivered.compareAndSet(false, true)) return;
                if (f != null) callback.onFailure(f);
                else callback.onResponse(r);
            };
            if (looper == null) {
                deliver.run();
                return;
            }
            new Handler(looper).post(deliver);
            // The looper's thread may be blocked waiting for this very answer (the data sync waits
            // on latches inside a main-thread callback): then the answer comes on this thread.
            try {
                Thread.sleep(BLOCKED_LOOPER_WAIT_MS);
            } catch (InterruptedException ignored) {
            }
            deliver.run();
        });
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    private Response<T> execute() throws ApolloException {
        HttpURLConnection connection = null;
        try {
            JsonObject variables = new JsonObject();
            operation.variables().marshaller().marshal(new JsonInputWriter(variables));
            JsonObject body = new JsonObject();
            body.addProperty("query", operation.queryDocument());
            body.addProperty("operationName", operation.name().name());
            body.add("variables", variables);

            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // A non-200 answer fails with a plain ApolloException here, while Apollo raises its
            // ApolloHttpException subclass, which carries the HTTP response.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ApolloException("HTTP " + code + " " + connection.getResponseMessage());
            }
            JsonObject answer;
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                answer = JsonParser.parseReader(in).getAsJsonObject();
            }
            return parse(answer);
        } catch (IOException e) {
            throw new ApolloException("Failed to execute http call", e);
        } catch (RuntimeException e) {
            throw new ApolloException("Failed to parse http response", e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private Response<T> parse(JsonObject answer) {
        T data = null;
        JsonElement json = answer.get("data");
        if (json != null && json.isJsonObject()) {
            data = operation.wrapData(operation.responseFieldMapper().map(new JsonResponseReader(json.getAsJsonObject())));
        }
        List<Error> errors = new ArrayList<>();
        JsonElement jsonErrors = answer.get("errors");
        if (jsonErrors != null && jsonErrors.isJsonArray()) {
            for (JsonElement e : jsonErrors.getAsJsonArray()) {
                JsonElement message = e.isJsonObject() ? e.getAsJsonObject().get("message") : null;
                // Only each error's message is kept here; its locations and other attributes are
                // left empty, while Apollo parses them into the Error.
                errors.add(new Error(message != null && !message.isJsonNull() ? message.getAsString() : null,
                        Collections.<Error.Location>emptyList(), Collections.<String, Object>emptyMap()));
            }
        }
        return Response.<T>builder(operation).data(data).errors(errors).build();
    }
}
