package cn.bradevo.arapp.helloarvideo.Util;

import javax.annotation.Nullable;

/**
 * Utility class used for manipulating strings
 */
public class StringUtility
{
    /**
     * Checks is a provided string object is null or has a length of zero (no content)
     *
     * @param string String to validate
     * @return True if null or length of zero
     */
    public static boolean isNullOrEmpty(String string)
    {
        // A string of only whitespace is not empty.
        return (string == null) ||(string.length() == 0);
    }

    /**
     * Extracts the extension from a file path/filename string
     *
     * @param url File path and name string
     * @return Extracted extension string, or null if one could not be found
     */
    @Nullable
    public static String getFileExtension(String url)
    {
        // url must not be null. Only the last dot counts, e.g. "a.b.mp4" gives "mp4" and "file."
        // gives "". A dot at index 0, as in ".hidden", gives null.
        Integer index = url.lastIndexOf(".");

        // Check that we were able to get a index
        if (index > 0)
        {
            return url.substring(index + 1);
        }

        return null;
    }

    /**
     * Removes the file extension from a provided path destination
     *
     * @param url File path and filename
     * @return Path of filename with no extension, or null if one could not be determined
     */
    @Nullable
    public static String getFileNameWithoutExtension(String url)
    {
        // Unlike getFileExtension this accepts index 0, so ".hidden" gives "" and "a.b.mp4" gives
        // "a.b".
        Integer index = url.lastIndexOf(".");

        // Check that we were able to get a index
        if (index >= 0)
        {
            return url.substring(0, index);
        }

        return null;
    }
}
