// Stand-in for the AppSync/Apollo client runtime's com.apollographql.apollo.GraphQLCall (not served;
// see README): a sent operation whose answer comes to a Callback.
package com.apollographql.apollo;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface GraphQLCall<T> {
    /**
     * Sends the operation. The callback runs on the Looper of the calling thread when it has one,
     * otherwise on a worker thread; after cancel() it does not run.
     */
    void enqueue(@Nullable Callback<T> callback);

    void cancel();

    abstract class Callback<T> {
        public abstract void onResponse(@Nonnull Response<T> response);

        public abstract void onFailure(@Nonnull ApolloException e);
    }
}
