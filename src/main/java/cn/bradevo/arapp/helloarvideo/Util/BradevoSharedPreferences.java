/*
 * Remembers whether the intro was completed as a boolean in a private preferences file; reading
 * gives false until setDidCompleteIntro writes true, and nothing clears it.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class BradevoSharedPreferences {
    private static String PREFERENCES_FILE_NAME = "ch.bradevo.APP__SHARED_PREFERENCES";
    private static String DID_SEE_INFO_KEY = "ch.bradevo.DID_SEE_INFO_KEY";

    public static Boolean getDidCompleteIntro(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(DID_SEE_INFO_KEY, false);
    }

    public static void setDidCompleteIntro(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(DID_SEE_INFO_KEY, true);
        // commit writes synchronously, so a getDidCompleteIntro call right afterwards already sees
        // true.
        editor.commit();
    }
}
