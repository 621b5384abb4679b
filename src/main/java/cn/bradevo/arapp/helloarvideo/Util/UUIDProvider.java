package cn.bradevo.arapp.helloarvideo.Util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Generates a unique ID
 */
public class UUIDProvider
{
    /**
     * Gets the Android ID of the device
     *
     * @param context Application Context
     * @return Device ID, or null if could not determine one
     */
    public String getDeviceUUID(Context context)
    {
        // ANDROID_ID is a hex string that can change, for example after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Generates a new randomised UUID
     *
     * @return Randomised UUID
     */
    public String getRandomUUID()
    {
        // A random version 4 UUID that is new on every call, so callers must store it if it has to
        // stay the same.
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }
}
