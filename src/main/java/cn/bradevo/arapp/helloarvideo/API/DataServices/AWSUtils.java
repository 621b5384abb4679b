package cn.bradevo.arapp.helloarvideo.API.DataServices;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;

/**
 * Builds the AWS clients from res/raw/awsconfiguration.json. Endpoints come from the SDK's own
 * settings for the configured region, never from this code.
 */
public class AWSUtils {

    private CognitoCachingCredentialsProvider credProvider;

    // One Cognito provider per instance, so its clients share the cached credentials.
    public CognitoCachingCredentialsProvider getCredProvider(Context context) {
        if (credProvider == null) {
            credProvider = new CognitoCachingCredentialsProvider(context, new AWSConfiguration(context));
        }
        return credProvider;
    }

    // Signed with the Cognito credentials, in the region of the S3TransferUtility section.
    public AmazonS3 getS3Client(Context context) {
        String region = new AWSConfiguration(context).optJsonObject("S3TransferUtility").optString("Region");
        return new AmazonS3Client(getCredProvider(context), Region.getRegion(region));
    }

    public TransferUtility getTransferUtility(Context context, String bucket) {
        return TransferUtility.builder()
                .context(context)
                .s3Client(getS3Client(context))
                .defaultBucket(bucket)
                .build();
    }

    public AWSAppSyncClient getDefaultAppSyncClient(Context context) {
        return AWSAppSyncClient.builder()
                .context(context)
                .awsConfiguration(new AWSConfiguration(context))
                .build();
    }
}
