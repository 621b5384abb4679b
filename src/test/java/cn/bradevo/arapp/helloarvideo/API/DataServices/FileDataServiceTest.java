/*
 * Tests of FileDataService listing and downloading images from the bucket served by LocalAws, and
 * of its wiping of stored files. The shared observer collects names reported as downloaded and
 * counts reported failures. The waits end on either outcome, so a failure ends the wait and then
 * fails on the assertions instead of hanging.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Listing and downloading bucket images through S3 and TransferUtility (local stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class FileDataServiceTest {
    private static final String BUCKET = "example-hosting-bucket";

    @Rule
    public final LocalAws localAws = new LocalAws();

    private FileDataService files;
    private final List<String> succeeded = new ArrayList<>();
    /**
     * A one-element array, so the anonymous observer can increment a counter the test reads.
     */
    private final int[] failures = new int[1];
    private final MultipleFileDownloadObserver observer = new MultipleFileDownloadObserver() {
        @Override
        public void onMultipleFileDownloadSucceeded(List<String> fileNames) {
            succeeded.addAll(fileNames);
        }

        @Override
        public void onMultipleFileDownloadFailed() {
            failures[0]++;
        }
    };

    @Before
    public void setUp() {
        files = FileDataService.getMainDataService(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsTheBucketsImagesAndDownloadsThemIntoImageTargets() throws Exception {
        List<String> names = files.getImageNamesWithExtensions(BUCKET);
        Collections.sort(names);
        assertEquals(Arrays.asList("item-1.jpg", "item-2.jpg"), names);

        files.downloadFiles(names, BUCKET, observer);
        LocalAws.await(() -> succeeded.size() == 2 || failures[0] > 0);

        assertEquals(names, succeeded);
        for (String name : names) {
            assertArrayEquals(Files.readAllBytes(new File(LocalAws.data(), "buckets/" + BUCKET + "/" + name).toPath()),
                    Files.readAllBytes(new File(files.getLocalImageDir(), name).toPath()));
        }
    }

    @Test
    public void overlappingBatchesEachReportToTheirOwnObserver() {
        List<String> second = new ArrayList<>();
        files.downloadFiles(Collections.singletonList("item-1.jpg"), BUCKET, observer);
        files.downloadFiles(Collections.singletonList("item-2.jpg"), BUCKET, new MultipleFileDownloadObserver() {
            @Override
            public void onMultipleFileDownloadSucceeded(List<String> fileNames) {
                second.addAll(fileNames);
            }

            @Override
            public void onMultipleFileDownloadFailed() {
                failures[0]++;
            }
        });
        LocalAws.await(() -> succeeded.size() + second.size() == 2 || failures[0] > 0);

        assertEquals(Collections.singletonList("item-1.jpg"), succeeded);
        assertEquals(Collections.singletonList("item-2.jpg"), second);
    }

    @Test
    public void aDownloadCutOffHalfWayIsNotTakenForTheFile() throws Exception {
        // 16 << 20 is 16 MiB. That is large enough for the pause to land mid-transfer, and the
        // fixed seed 1 makes the content repeatable.
        byte[] image = new byte[16 << 20];
        new Random(1).nextBytes(image);
        Files.write(new File(LocalAws.data(), "buckets/" + BUCKET + "/big.jpg").toPath(), image);
        files.downloadFiles(Collections.singletonList("big.jpg"), BUCKET, observer);
        // The transfer stops half way, as when the network goes or the app is killed
        TransferUtility transfers = new AWSUtils().getTransferUtility(RuntimeEnvironment.getApplication(), BUCKET);
        // Takes the download transfer for big.jpg started by the first call. get() throws if there
        // is none.
        TransferObserver first = transfers.getTransfersWithType(TransferType.DOWNLOAD).stream()
                .filter(t -> t.getKey().equals("big.jpg")).findFirst().get();
        LocalAws.await(() -> {
            // refresh reloads the transfer's state, since getBytesTransferred otherwise reads a
            // stale value.
            first.refresh();
            return first.getBytesTransferred() > 0;
        });
        transfers.pause(first.getId());

        // A second request for the same key must finish with the complete file, not keep the
        // partial bytes from the paused transfer.
        files.downloadFiles(Collections.singletonList("big.jpg"), BUCKET, observer);
        LocalAws.await(() -> !succeeded.isEmpty());
        assertArrayEquals(image, Files.readAllBytes(new File(files.getLocalImageDir(), "big.jpg").toPath()));
    }

    @Test
    public void aSecondWipeDeletesWhatCameSinceTheFirst() throws Exception {
        files.asyncDeleteAllStoredFiles();
        LocalAws.await(() -> !files.getLocalImageDir().exists() && !files.getLocalVideoDir().exists());
        // A video is downloaded after the first wipe; the image folder stays deleted
        files.getLocalVideoDir().mkdirs();
        Files.write(new File(files.getLocalVideoDir(), "item-1.mp4").toPath(), new byte[1]);

        files.asyncDeleteAllStoredFiles();
        LocalAws.await(() -> !files.getLocalVideoDir().exists());
    }

    @Test
    public void aMissingImageFailsAndLeavesNoFile() {
        files.downloadFiles(Collections.singletonList("missing.jpg"), BUCKET, observer);
        // Either outcome ends the wait. Only the absence of a success and of a local file is
        // asserted.
        LocalAws.await(() -> failures[0] > 0 || !succeeded.isEmpty());

        // TransferUtility reports a failed transfer twice (onError and state FAILED), and
        // FileDataService passes it on once.
        assertEquals(0, succeeded.size());
        assertFalse(new File(files.getLocalImageDir(), "missing.jpg").exists());
    }
}
