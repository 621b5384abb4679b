// Stand-in for the AWS AppSync client runtime's AppSyncMutationCall (not served; see README).
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;

public interface AppSyncMutationCall<T> extends GraphQLCall<T> {
}
