/*
 * Manages the app's local content folders and fills them from S3 buckets. Each instance is rooted
 * either in the app's files folder or in its cache folder. It keeps image targets in imageTargets/
 * and keeps videos and .glb models together in videos/. Remote names come from a blocking S3
 * listing and are compared by file name with what is on disk; files are then fetched with the
 * transfer utility, and each lands in a cache part file that is renamed into place only when
 * complete. Batch downloads are counted through a RequestGroup and reported to a
 * MultipleFileDownloadObserver, while the deletion helpers remove files by name, by item id or all
 * at once.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

import android.content.Context;
import android.util.Log;

import cn.bradevo.arapp.helloarvideo.API.Models.FileModel;
import cn.bradevo.arapp.helloarvideo.Util.RequestGroup;
import cn.bradevo.arapp.helloarvideo.Util.StringUtility;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.io.FileUtils;

public class FileDataService {
    private static String TAG = "FileDataService";
    /**
     * Extensions are kept without the dot: they are compared with StringUtility.getFileExtension
     * results and appended to names after a ".".
     */
    public static String ImageExtension = "jpg";
    public static String VideoExtension = "mp4";
    public static String ModelExtension = "glb";

    private Context context;
    private File rootDir;
    /**
     * Supplies both the S3 client used for listings and the TransferUtility used for each
     * download.
     */
    private AWSUtils utils = new AWSUtils();
    private AmazonS3 s3;
    private MultipleFileDownloadObserver multipleFileDownloadObserver;

    /**
     * Files downloaded by this instance persist in the app's private files folder.
     */
    public static FileDataService getMainDataService(Context context) {
        return new FileDataService(context, context.getFilesDir());
    }

    /**
     * Uses the same layout under the cache folder, whose contents the system may clear.
     */
    public static FileDataService getSearchDataService(Context context) {
        return new FileDataService(context, context.getCacheDir());
    }

    /**
     * The S3 client is built once per instance, and the folders are created before any download.
     */
    private FileDataService(Context context, File rootDir) {
        this.context = context;
        this.rootDir = rootDir;
        this.s3 = utils.getS3Client(context);
        setupLocalFolders();
    }

    /* ----LOCAL DATA--------------------------------------------------------------------------------------------------------------------------------*/

    // Initialise local folders. Any extra setup work uses this folders should be done here too.
    public void setupLocalFolders() {
        File imageDir = getLocalImageDir();
        // create imageTargets/ if needed
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        File videoDir = getLocalVideoDir();
        // create videos/ if needed
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
    }

    // Image folder
    public File getLocalImageDir() {
        // Paths are built by joining strings onto rootDir. imageTargets/ holds the .jpg targets,
        // and videos/ holds both .mp4 videos and .glb models.
        return new File(rootDir + "/imageTargets/");
    }

    // Video folder
    public File getLocalVideoDir() {
        return new File(rootDir + "/videos/");
    }

    @Nonnull
    public List<String> getImageNamesWithExtensions(String bucket) {
        return getImageNamesWithExtensions(bucket, null);
    }

    @Nonnull
    public List<String> getImageNamesWithExtensions(String bucket, @Nullable String folder) {
        List<String> filenames = getFileNames(bucket, folder);
        List<String> images = new ArrayList<>();
        for (String filename : filenames) {
            String extension = StringUtility.getFileExtension(filename);
            if (extension == null) {continue;}
            if (extension.equals(ImageExtension)) {
                images.add(filename);
            }
        }
        return images;
    }

    @Nonnull
    public List<String> getLocalImageNamesWithoutExtensions() {
        File imageDir = getLocalImageDir();
        if (!imageDir.exists()) {
            return new ArrayList<>();
        }
        List<String> images = new ArrayList<>();
        for (File image : imageDir.listFiles()) {
            images.add(StringUtility.getFileNameWithoutExtension(image.getName()));
        }
        return images;
    }

    @Nonnull
    public List<String> getLocalImageNamesWithExtensions() {
        File imageDir = getLocalImageDir();
        if (!imageDir.exists()) {
            return new ArrayList<>();
        }
        List<String> images = new ArrayList<>();
        for (File image : imageDir.listFiles()) {
            images.add(image.getName());
        }
        return images;
    }

    @Nonnull
    public List<String> getLocalVideoAndModelNamesWithExtensions() {
        File videoDir = getLocalVideoDir();
        if (!videoDir.exists()) {
            return new ArrayList<>();
        }
        List<String> videos = new ArrayList<>();
        for (File video : videoDir.listFiles()) {
            videos.add(video.getName());
        }
        return videos;
    }

    /* ----BACKEND DATA---------------------------------------------------------------------------------------------------------------------------*/

    // download all images if their names do not exist locally
    public void downloadAllImages(@Nonnull String fromBucket, @Nonnull final MultipleFileDownloadObserver observer) {
        downloadAllImages(null, fromBucket, observer);
    }

    /**
     * Downloads only the images not yet present by name. With a folder, each file is fetched from
     * key folder/name but still saved under its bare name; for example, folder "f" and "a.jpg"
     * give key "f/a.jpg" and the file imageTargets/a.jpg.
     */
    public void downloadAllImages(@Nullable String fromFolder, @Nonnull String fromBucket, @Nonnull final MultipleFileDownloadObserver observer) {
        List<String> allImages = getImageNamesWithExtensions(fromBucket, fromFolder);
        List<String> existingLocals = getLocalImageNamesWithExtensions();
        List<String> names = new ArrayList<>();
        for (String image : allImages) {
            if (!existingLocals.contains(image)) {
                names.add(image);
            }
        }
        Log.d(TAG, "Images to download " + names);
        if (fromFolder == null) {
            downloadFiles(names, fromBucket, observer);
        } else {
            downloadFiles(names, fromFolder, fromBucket, observer);
        }
    }

    // Download multiple image files. It will immediately return and notify its observer once they are done.
    public void downloadFiles(@Nonnull final List<String> filenames,
                              @Nonnull String bucket,
                              @Nonnull final MultipleFileDownloadObserver observer) {
        downloadFiles(filenames, null, bucket, observer);
    }

    /**
     * Every file is downloaded as an image into imageTargets/. Each file enters the group before
     * its download begins and leaves on success, while a failure destroys the group and tells the
     * observer. On success the observer receives the requested list, including names that were
     * skipped because they were already on disk.
     */
    public void downloadFiles(@Nonnull final List<String> filenames,
                              @Nullable String folder,
                              @Nonnull String bucket,
                              @Nonnull final MultipleFileDownloadObserver observer) {
        multipleFileDownloadObserver = observer;
        final RequestGroup group = new RequestGroup();
        for (final String filename : filenames) {
            if (folder == null) {
                group.enter();
                downloadFile(filename, FileType.IMAGE, bucket, new FileDownloadListener() {
                    @Override
                    public void onFileDownloadSucceeded(String name) {
                        group.leave();
                    }

                    @Override
                    public void onFileDownloadFailed(String name) {
                        group.destroy();
                        observer.onMultipleFileDownloadFailed();
                    }
                });
            } else {
                group.enter();
                String key = folder + "/" + filename;
                downloadFile(filename, key, FileType.IMAGE, bucket, new FileDownloadListener() {
                    @Override
                    public void onFileDownloadSucceeded(String name) {
                        group.leave();
                    }

                    @Override
                    public void onFileDownloadFailed(String name) {
                        group.destroy();
                        observer.onMultipleFileDownloadFailed();
                    }
                });
            }
        }
        group.notify(new Runnable() {
            @Override
            public void run() {
                observer.onMultipleFileDownloadSucceeded(filenames);
            }
        });
    }

    /**
     * Picks the folder from the extension: "jpg" means imageTargets/ and any other extension means
     * videos/, so "a.glb" resolves to videos/a.glb. A name with no extension is ignored.
     */
    public void deleteLocalFile(@Nonnull String fileName) {
        String localFilePath;
        String extension = StringUtility.getFileExtension(fileName);
        if (extension == null) {return;}
        boolean isImage = extension.equals(ImageExtension);
        if (isImage) {
            localFilePath = getLocalImageDir().getPath() + "/" + fileName;
        } else {
            localFilePath = getLocalVideoDir().getPath() + "/" + fileName;
        }
        File file = new File(localFilePath);
        try {
            // File.delete reports failure by returning false, which is ignored here; the catch
            // only sees exceptions that are thrown.
            file.delete();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void downloadVideo(String filename, String bucket, final FileDownloadListener observer) {
        downloadFile(filename, FileType.VIDEO, bucket, observer);
    }

    public void downloadImage(String filename, String bucket, final FileDownloadListener observer) {
        downloadFile(filename, FileType.IMAGE, bucket, observer);
    }

    public void downloadImage(String filename, String key, String bucket, final FileDownloadListener observer) {
        downloadFile(filename, key, FileType.IMAGE, bucket, observer);
    }

    private void downloadFile(String filename, FileType type, String bucket, final FileDownloadListener observer) {
        // Uses the file name as the key, so the object is read from the bucket root.
        downloadFile(filename, filename, type, bucket, observer);
    }

    public void downloadModel(@Nonnull String name, @Nonnull String bucket, @Nullable final FileDownloadListener observer) {
        // Models are named by id plus ".glb", so "abc" is fetched as key abc.glb into videos/.
        downloadFile(name + "." + ModelExtension, FileType.AR_MODEL, bucket, observer);
    }

    /**
     * Resolves the destination from the type and reports success at once if that file already
     * exists. Otherwise it transfers the key from the bucket into a cache part file and renames
     * that file into place. The existence check is by name only, so a file already on disk under
     * that name is kept as it is.
     */
    private void downloadFile(@Nonnull final String fileNameWithExt,
                              @Nullable String key,
                              @Nonnull final FileType fileType,
                              @Nonnull String bucket,
                              @Nonnull final FileDownloadListener observer) {
        // get local path
        File destinationFile = null;
        if (fileType == FileType.IMAGE) {
            String folderPath = getLocalImageDir().getPath();
            destinationFile = new File(folderPath + "/" + fileNameWithExt);
        } else if (fileType == FileType.VIDEO || fileType == FileType.AR_MODEL) {
            String folderPath = getLocalVideoDir().getPath();
            destinationFile = new File(folderPath + "/" + fileNameWithExt);
        }
        // skip if the file exists
        if (destinationFile.exists()) {
            Log.d(TAG, "This file is already exist: " + destinationFile.getAbsolutePath());
            observer.onFileDownloadSucceeded(fileNameWithExt);
            return;
        }
        // create download destination: the transfer writes into a file of its own in the cache
        // folder, which is moved to the destination once complete, so an unfinished download
        // never stands under the file's name
        final File targetFile = destinationFile;
        // The random UUID prefix keeps concurrent downloads of the same name from sharing one part
        // file.
        final File partFile = new File(context.getCacheDir(), UUID.randomUUID() + "." + fileNameWithExt);
        try {
            // If the part file cannot be created, the error is logged and the transfer is still
            // attempted.
            partFile.createNewFile();
        } catch (Exception e) {
            Log.e(TAG, "Failed to create destination file for download" + e.getLocalizedMessage());
            Crashlytics.logException(e);
        }
        // create transfer listener
        TransferNetworkLossHandler.getInstance(context);
        TransferUtility transferUtility = utils.getTransferUtility(context, bucket);
        Log.d(TAG, "Downloading file " + key + " in " + bucket);
        transferUtility.download(
                bucket, key, partFile, new TransferListener() {
                    // A failed transfer reaches onError twice: from the library and from its state
                    // FAILED below. It is handled once.
                    private boolean failed;

                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // check if download completed
                        if (state == TransferState.COMPLETED) {
                            targetFile.getParentFile().mkdirs(); // a wipe may have deleted the folder
                            // renameTo returns false instead of throwing, so a failed move is sent
                            // down the same error path as a failed transfer, which deletes the
                            // part file.
                            if (partFile.renameTo(targetFile)) {
                                observer.onFileDownloadSucceeded(fileNameWithExt);
                            } else {
                                onError(id, new Exception("Failed to move download: " + fileNameWithExt));
                            }
                        } else if (state == TransferState.CANCELED || state == TransferState.FAILED) {
                            // A canceled transfer counts as a failure.
                            onError(id, new Exception("Failed to download: " + fileNameWithExt));
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        if (failed) {return;}
                        failed = true;
                        partFile.delete(); // clean up failed file
                        Log.e(TAG, "Downloading error " + ex);
                        Crashlytics.logException(ex);
                        observer.onFileDownloadFailed(fileNameWithExt);
                    }
                });
    }

    /**
     * IMAGE files live in imageTargets/, while VIDEO and AR_MODEL share videos/ and differ only by
     * extension.
     */
    public enum FileType {
        VIDEO, IMAGE, AR_MODEL
    }

    /**
     * Blocks on network calls; keep it off the main thread. Pages through results while the
     * listing is truncated. Only the files directly in the folder are listed, not those in its
     * subfolders, and only the last path segment of each key is kept, so "a/x.jpg" becomes "x.jpg".
     */
    public List<String> getFileNames(@Nonnull String bucket, @Nullable String folder) {
        // A folder "promo" gives the prefix "promo/", and a null or empty folder lists the bucket
        // root. The "/" delimiter makes S3 return deeper keys as common prefixes, which are not
        // read here.
        String prefix = StringUtility.isNullOrEmpty(folder) ? "" : folder + "/";
        ListObjectsRequest listReq = new ListObjectsRequest()
                .withBucketName(bucket)
                .withPrefix(prefix)
                .withDelimiter("/");
        List<String> filenames = new ArrayList();
        ObjectListing objectListing = s3.listObjects(listReq);
        while (true) {
            Iterator<S3ObjectSummary> objIter = objectListing.getObjectSummaries().iterator();
            while (objIter.hasNext()) {
                S3ObjectSummary objectSummary = objIter.next();
                String key = objectSummary.getKey();
                String[] segments = key.split("/");
                String filename = segments[segments.length - 1]; // grab file name from key
                filenames.add(filename);
            }
            // Each truncated page is followed by the next batch, so buckets larger than one
            // listing page are read in full.
            if (objectListing.isTruncated()) {
                objectListing = s3.listNextBatchOfObjects(objectListing);
            } else {
                break;
            }
        }
        return filenames;
    }

    public void downloadFile(@Nonnull FileModel file, @Nonnull FileDownloadListener listener) {
        // Any extension other than "jpg" is treated as VIDEO, which also places .glb files in
        // videos/, where models are kept.
        FileType type = file.getExtension().equals(ImageExtension) ? FileType.IMAGE : FileType.VIDEO;
        downloadFile(file.getNameWithExtension(), file.getKey(), type, file.getBucket(), listener);
    }

    /* ----OTHERS--------------------------------------------------------------------------------------------------------------------------------*/

    public void asyncDeleteAllStoredFiles() {
        // Runs on a background executor and returns at once. Files are deleted before their
        // folders because File.delete removes only empty directories. Afterwards the folders are
        // gone until setupLocalFolders runs or a completed download recreates its parent.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // A folder that an earlier wipe deleted has nothing to list
                if (getLocalImageDir().exists()) {
                    for (File image : getLocalImageDir().listFiles()) {
                        image.delete();
                    }
                }
                if (getLocalVideoDir().exists()) {
                    for (File video : getLocalVideoDir().listFiles()) {
                        video.delete();
                    }
                }
                getLocalImageDir().delete();
                getLocalVideoDir().delete();
            }
        });
    }

    // Delete the local files related to an item, on the calling thread.
    public void syncDeleteFiles(String bradevoId, DeletionMode mode) {
        // A null id does nothing. VIDEO removes only <id>.mp4, while VIDEO_IMAGE_MODEL also
        // removes <id>.jpg and <id>.glb; for example, "abc" clears videos/abc.mp4,
        // imageTargets/abc.jpg and videos/abc.glb.
        if (bradevoId == null) {return;}
        // get related files
        File videoFile = new File(getLocalVideoDir(), bradevoId + "." + VideoExtension);
        File imageFile = new File(getLocalImageDir(), bradevoId + "." + ImageExtension);
        File modelFile = new File(getLocalVideoDir(), bradevoId + "." + ModelExtension);
        // pick one of the deleting mode
        switch (mode) {
            case VIDEO: {
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                break;
            }
            case VIDEO_IMAGE_MODEL: {
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                if (modelFile.exists()) {
                    modelFile.delete();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Nullable
    public File getLocalFile(String bradevoId, FileType fileType) {
        // Builds <id>.<extension> in the folder for the type, so ("abc", AR_MODEL) checks
        // videos/abc.glb. Returns null when no such file exists.
        File parentDir = fileType == FileType.VIDEO || fileType == FileType.AR_MODEL ? getLocalVideoDir() : getLocalImageDir();
        String extension;
        switch (fileType) {
            case VIDEO: {
                extension = FileDataService.VideoExtension;
                break;
            }
            case IMAGE: {
                extension = FileDataService.ImageExtension;
                break;
            }
            case AR_MODEL: {
                extension = FileDataService.ModelExtension;
                break;
            }
            default: {
                extension = "";
                break;
            }
        }
        String filename = bradevoId + "." + extension;
        File file = new File(parentDir, filename);
        if (file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * Copies each direct entry of src into dest with FileUtils. The same folder on both sides is a
     * no-op, and any copy failure propagates to the caller.
     */
    public void copyFiles(File src, File dest) throws Exception {
        if (src.equals(dest)) {return;}
        for (File file : src.listFiles()) {
            FileUtils.copyFileToDirectory(file, dest);
        }
    }

    public void deleteAllLocalVideosAndModels() {
        // Each name goes through deleteLocalFile, which routes .mp4 and .glb names back to
        // videos/.
        for (String filename : getLocalVideoAndModelNamesWithExtensions()) {
            deleteLocalFile(filename);
        }
    }

    public enum DeletionMode {VIDEO, VIDEO_IMAGE_MODEL}
}
