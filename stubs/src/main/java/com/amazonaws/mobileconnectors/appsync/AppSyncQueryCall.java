// Stand-in for the AWS AppSync client runtime's AppSyncQueryCall (not served; see README).
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;

public interface AppSyncQueryCall<T> extends GraphQLCall<T> {
}
