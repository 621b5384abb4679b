/*
 * Shows a cancellable dialog with the generic error title and retry message and one OK button that
 * only dismisses it.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import android.app.AlertDialog;
import android.content.Context;

import bradevo.arapp.R;

import javax.annotation.Nonnull;

public class Alerts {
  public static void showGenericAlert(@Nonnull Context context) {
    new AlertDialog.Builder(context)
        .setTitle(R.string.generic_error_title)
        .setMessage(R.string.generic_error_retry_message)
        .setCancelable(true)
        .setPositiveButton(R.string.ok, null)
        .show();
  }
}
