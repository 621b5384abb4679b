// Stand-in for the Apollo GraphQL client runtime's com.apollographql.apollo.exception.ApolloException
// (not served; see README): the failure handed to GraphQLCall.Callback.onFailure.
package com.apollographql.apollo.exception;

public class ApolloException extends Exception {
    public ApolloException(String message) {
        super(message);
    }

    public ApolloException(String message, Throwable cause) {
        super(message, cause);
    }
}
