/*
 * Launch screen that holds the app back until there is a connection and the camera and storage
 * permissions are granted, then drives StartViewModel's start sequence. Each resume checks the
 * connection and either starts the sequence or shows the no-connection text, and the connection
 * listener switches between the two while the screen lives. startApp requests any missing
 * permissions, and once all are granted it creates the view model and hands this activity over as
 * observer. The view model then asks for the intro when needed, reports a deprecated build (which
 * leads to a store dialog) or reports readiness, at which point the scanner screen opens and this
 * one finishes.
 */
package cn.bradevo.arapp.helloarvideo.Start;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.API.DataServices.AppDeprecationDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.Scanner.ScannerActivity;
import cn.bradevo.arapp.helloarvideo.Util.IntroFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartActivity extends AppCompatActivity implements StartViewModel.StartObserver {

    private TextView noConnectionTextView;

    private final static int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Held as a plain field. Setting it to null, after a lost connection or a deprecated build,
     * makes the next startApp build a fresh one with a new start sequence.
     */
    private StartViewModel viewModel;

    private IntroFragment introFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        noConnectionTextView = findViewById(R.id.no_connection_textview);
        noConnectionTextView.setVisibility(View.GONE);
        // Registered with the application-wide receiver for this activity's lifetime and removed
        // again in onDestroy.
        BradeVoApplication.getInstance().addConnectionListener(connectionListener);
        introFragment = (IntroFragment) getSupportFragmentManager().findFragmentById(R.id.intro_fragment);
        // The intro stays hidden until the view model asks for it through onNeedsIntroduction.
        getSupportFragmentManager().beginTransaction().hide(introFragment).commit();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the one after a permission prompt closes, which is how
        // newly granted permissions lead to a start.
        super.onResume();
        if (BradeVoApplication.getInstance().isConnected()) {
            startApp();
        } else {
            showNoConnection();
        }
    }

    ConnectionReceiver.ConnectionListener connectionListener = new ConnectionReceiver.ConnectionListener() {
        @Override
        public void onNetworkConnectionChanged(final boolean isConnected) {
            // Connectivity callbacks can arrive off the main thread, and these handlers change
            // views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isConnected) {
                        showNoConnection();
                    } else {
                        hideNoConnection();
                    }
                }
            });
        }
    };

    public void showNoConnection() {
        noConnectionTextView.setVisibility(View.VISIBLE);
        // Dropping the view model means a regained connection begins the start sequence again
        // through hideNoConnection.
        viewModel = null;
    }

    public void hideNoConnection() {
        noConnectionTextView.setVisibility(View.GONE);
        startApp();
    }

    /**
     * With every permission granted, a call builds a new view model and begins a new start sequence
     * only when there is no view model; otherwise the running sequence goes on.
     */
    public void startApp() {
        if (checkAndRequestPermissions()) {
            if (viewModel == null) {
                viewModel = new StartViewModel(getApplication(), FileDataService.getMainDataService(this), new AppDeprecationDataService(this));
            }
            viewModel.startApp(this);
        }
    }

    /**
     * Returns true only when camera, write storage and read storage are all granted. Otherwise it
     * asks for exactly the missing ones in one request (for example, just CAMERA when storage is
     * already granted) and returns false.
     */
    private boolean checkAndRequestPermissions() {
        int writePermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (writePermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
                // An empty result means the request was interrupted, so nothing is decided here. A
                // later startApp asks again.
                if (grantResults.length == 0) {
                    return;
                }

                /*
                 * we have 3 permissions: CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE.
                 */

                Map<String, Integer> perms = new HashMap<>();
                // A permission left out of this request because it was already granted counts as
                // granted.
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Each returned result overwrites its default. For example, a request for CAMERA
                // alone that comes back denied leaves CAMERA denied and both storage entries
                // granted, which leads to the else branch.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // onResume, which follows the prompt, starts the app.
                } else {
                    Log.d("Permission", "Some permissions are not granted ask again ");
                    // The rationale check is true while the user can still be asked, so the dialog
                    // offers a new request. Once a permission is denied with no further prompts
                    // allowed, only the toast is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showPermissionDialog();
                    } else {
                        //permission is denied (and never ask again is  checked)
                        Toast.makeText(this, getString(R.string.enable_permissions), Toast.LENGTH_LONG).show();
                        //shouldShowRequestPermissionRationale will return false
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The positive button asks again for whatever is still missing, and the negative button just
     * closes the dialog.
     */
    private void showPermissionDialog() {
        showDialogOK("Camera and Storage permissions are required to temporarily store and show videos.",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                checkAndRequestPermissions();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                });
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), okListener)
                .setNegativeButton(getString(R.string.cancel), okListener)
                .create()
                .show();
    }

    @Override
    public void onNeedsIntroduction(StartViewModel.IntroObserver observer) {
        // commitAllowingStateLoss lets the show go through even after the activity has saved its
        // state.
        getSupportFragmentManager().beginTransaction().show(introFragment).commitAllowingStateLoss();
        // Replaces any earlier listener. On completion the view model is told first, and the
        // fragment is hidden afterwards.
        introFragment.listener = new IntroFragment.IntroListener() {
            @Override
            public void didCompleteIntro() {
                observer.onIntroCompleted();
                getSupportFragmentManager().beginTransaction().hide(introFragment).commit();
            }
        };
    }

    @Override
    public void onAppReadyToStart() {
        startActivity(new Intent(this, ScannerActivity.class));
        // Finishing takes this screen out of the back stack behind the scanner.
        finish();
    }

    @Override
    public void onAppDeprecated() {
        // Dropping the view model lets the next resume, e.g. back from the store, check again.
        viewModel = null;
        String appName = "BRADEVO";
        String alert = String.format(getString(R.string.app_needs_update_msg), appName);
        new AlertDialog.Builder(this)
                .setMessage(alert)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPlayStore();
                    }
                })
                .show();
    }

    private void openPlayStore() {
        // The market scheme can be handled by several store apps, and the loop below picks the one
        // in the Play Store package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "bradevo.arapp"));
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);
        boolean appFoundAndLaunched = false;
        for (ResolveInfo info : resInfos) {
            if (!info.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {
                continue;
            }
            appFoundAndLaunched = true;
            final ActivityInfo activity = info.activityInfo;
            final ComponentName name = new ComponentName(activity.applicationInfo.packageName,
                    activity.name);
            // These flags start the store activity as its own task rather than on top of this
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(name);
            startActivity(intent);
            break;
        }
        // With no Play Store app, the same listing is opened as a web page by whatever app handles
        // the https link.
        if (!appFoundAndLaunched) {
            Uri fallbackURI = Uri.parse("https://play.google.com/store/apps/details?id=" + "bradevo.arapp");
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, fallbackURI);
            startActivity(fallbackIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the application-wide receiver from holding on to, and calling into,
        // a destroyed activity.
        viewModel = null;
        BradeVoApplication.getInstance().removeConnectionListener(connectionListener);
    }
}
