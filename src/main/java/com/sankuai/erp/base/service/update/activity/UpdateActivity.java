/*
 * Shows an update prompt with a change log and lets the user start or dismiss the update, in
 * either an optional or a forced mode. onCreate reads the forceUpdate flag and the change log from
 * the launching intent. That flag then steers back handling, cancel, and how startUpdate hands the
 * work to UpdateManager. startUpdate requires both external-storage permissions and asks for them
 * when either is missing. In forced mode the activity stays open as the progress listener, so
 * onProgress drives the percentage text and enables the button again at 100.
 */
package com.sankuai.erp.base.service.update.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.update.R;
import com.sankuai.erp.base.service.update.UpdateManager;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.UiUtils;

public class UpdateActivity extends Activity implements UpdateManager.ProgressListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code passed to requestPermissions in startUpdate; nothing else in this class reads
     * it.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 0x111;

    private TextView mLogText;
    private TextView mStartUpdate;
    private TextView mUpdateProgressText;

    /**
     * Set once in onCreate from the intent's forceUpdate extra, and false when the extra is
     * absent; onBackPressed, startUpdate and cancelUpdate all branch on it.
     */
    private boolean mForceUpdate;

    public UpdateActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b75cebfef7579c7fb6c331b7d58b9b8f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b75cebfef7579c7fb6c331b7d58b9b8f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // the return skips the normal setup below; the same check opens each method here.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "078163fb6bdcf36be443c74498465b0c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "078163fb6bdcf36be443c74498465b0c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_update);
        mForceUpdate = getIntent().getBooleanExtra("forceUpdate", false);
        mLogText = (TextView) findViewById(R.id.tv_change_log);
        mLogText.setText(getIntent().getStringExtra("changeLog"));

        mUpdateProgressText = (TextView) findViewById(R.id.tv_update_progress);
        // Starts the text at 0% so it has a value before the first onProgress call; startUpdate
        // makes it visible only in forced mode.
        mUpdateProgressText.setText("0%");

        mStartUpdate = (TextView) findViewById(R.id.start_update);

        // In forced mode the cancel button and its divider are hidden, so start is the only choice
        // left on screen.
        if (mForceUpdate) {
            findViewById(R.id.cancel_update).setVisibility(View.GONE);
            findViewById(R.id.update_option_divider).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0222031de16fa74bf178a9c9c03222b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0222031de16fa74bf178a9c9c03222b1", new Class[0], Void.TYPE);
        } else {
            // Back is swallowed in forced mode, so the prompt cannot be dismissed that way.
            if (!mForceUpdate) super.onBackPressed();
        }
    }

    public void startUpdate(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e755133aa85a94d297497c458eee32f1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e755133aa85a94d297497c458eee32f1", new Class[]{View.class}, Void.TYPE);
        } else {
            // Both write and read external storage must be granted; if either is missing, no
            // update starts and the permissions are requested instead.
            if (PermissionChecker.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(this, permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                mStartUpdate.setText(R.string.service_update_updating);
                // A disabled view takes no clicks, so a second tap cannot start another update;
                // onProgress enables it again at 100.
                mStartUpdate.setEnabled(false);

                if (mForceUpdate) {
                    mLogText.setVisibility(View.GONE);
                    mUpdateProgressText.setVisibility(View.VISIBLE);
                    // Passing this makes the activity receive the download progress through
                    // onProgress, which is why it stays open in this branch.
                    UpdateManager.getInstance().startUpdate(this);
                } else {
                    // Outside forced mode no listener is given and the activity closes at once, so
                    // no progress is shown here.
                    UpdateManager.getInstance().startUpdate(null);
                    finish();
                }
            } else {
                // CAMERA is asked for along with the two storage permissions, though only the
                // storage pair is checked above.
                String[] permissions = new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE, permission.CAMERA};
                // If the request throws, the user only sees the no-SD-permission toast and the
                // update is not started.
                try {
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_STORAGE_PERMISSION);
                } catch (Exception e) {
                    UiUtils.showFormattedLongToast(R.string.service_update_no_sd_permission);
                }
            }
        }
    }

    public void cancelUpdate(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9bf39198aac451f2c7c6c6d64459edb9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9bf39198aac451f2c7c6c6d64459edb9", new Class[]{View.class}, Void.TYPE);
        } else {
            // An optional update just closes the prompt, while a forced one exits the whole app
            // through AppUtils.
            if (!mForceUpdate) {
                finish();
            } else {
                AppUtils.exitApp();
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "75317b57ac9857ccede2b99ef2e3d64f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "75317b57ac9857ccede2b99ef2e3d64f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The value is written as given, e.g. 42 becomes "42%"; it is not clamped, so anything
            // past 100 shows as is.
            mUpdateProgressText.setText(progress + "%");
            // At 100 or more the button switches to the install-now text and is enabled again,
            // undoing the disable done in startUpdate.
            if (progress >= 100) {
                mStartUpdate.setText(R.string.service_update_install_now);
                mStartUpdate.setEnabled(true);
            }
        }
    }
}
