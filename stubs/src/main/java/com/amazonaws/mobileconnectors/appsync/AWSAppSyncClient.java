// Stand-in for the AWS AppSync client runtime's AWSAppSyncClient (not served; see README). It posts
// {query, operationName, variables} to the AppSync ApiUrl of the AWSConfiguration and parses the
// JSON answer through the operation's own responseFieldMapper. Requests are not signed.
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;

import java.net.MalformedURLException;
import java.net.URL;

import javax.annotation.Nonnull;

public class AWSAppSyncClient {
    private final URL serverUrl;

    private AWSAppSyncClient(URL serverUrl) {
        this.serverUrl = serverUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncQueryCall<T> query(@Nonnull Query<D, T, V> query) {
        return new AppSyncHttpCall<>(serverUrl, query);
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncMutationCall<T> mutate(@Nonnull Mutation<D, T, V> mutation) {
        return new AppSyncHttpCall<>(serverUrl, mutation);
    }

    public static class Builder {
        private Context context;
        private AWSConfiguration awsConfiguration;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration awsConfiguration) {
            this.awsConfiguration = awsConfiguration;
            return this;
        }

        /** Reads "AppSync" -> "ApiUrl" of the configuration (the context's awsconfiguration when none is given). */
        public AWSAppSyncClient build() {
            AWSConfiguration config = awsConfiguration != null ? awsConfiguration : new AWSConfiguration(context);
            try {
                return new AWSAppSyncClient(new URL(config.optJsonObject("AppSync").getString("ApiUrl")));
            } catch (MalformedURLException | org.json.JSONException | NullPointerException e) {
                throw new RuntimeException("AppSync ApiUrl missing or invalid in awsconfiguration", e);
            }
        }
    }
}
