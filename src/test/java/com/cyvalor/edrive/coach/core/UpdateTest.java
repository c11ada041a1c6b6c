/*
 * Tests the update check and download against the version entry in the backend data. A newer
 * version shows MyVersionUpdateDialog, whose confirm opens MyDownloadDialog, downloads the package
 * to APK and starts an installer intent. Versions that are not newer show only a toast, a forced
 * update hides cancel and ignores back, and cancelling the download starts nothing. The downloaded
 * file and any emptied folders are deleted after each test.
 */
package com.cyvalor.edrive.coach.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.coach.AppTestBase;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.ui.FrameCenter;
import com.cyvalor.edrive.coach.view.MyDownloadDialog;
import com.cyvalor.edrive.coach.view.MyVersionUpdateDialog;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTestBase {
    /** R.string.download_DIR + the offered package. */
    private static final File APK = new File("/sdcard/edrive_coach/download/edrive_coach_1.0.1.apk");

    @After
    public void deleteDownload() {
        // The loop stops before the root, whose parent is null. A failed delete on a folder that
        // still holds other files is simply ignored.
        for (File f = APK; f.getParentFile() != null; f = f.getParentFile()) {
            f.delete(); // the file, then its folders if the download left them empty
        }
    }

    private JSONObject version() {
        return backend.data().getJSONObject("version");
    }

    private static Dialog updateDialog() throws Exception {
        // Waits because the dialog appears only after the check's request has finished.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyVersionUpdateDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionDownloadsAndOpensInstaller() throws Exception {
        FrameCenter fc = start(FrameCenter.class);
        Dialog update = updateDialog();
        assertEquals(version().getString("updatecontent"),
                ((TextView) update.findViewById(R.id.dialog_version_update_description)).getText().toString());
        update.findViewById(R.id.dialog_version_update_confirm).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof MyDownloadDialog);
        Intent install = nextStarted(fc);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent must point at the downloaded file with the package MIME type. The
        // progress dialog must end at 100% and be closed.
        assertEquals(APK.getPath(), install.getData().getPath());
        assertTrue(APK.length() > 0);
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.dialog_download_progressbar)).getProgress());
        assertEquals("正在下载 (100%)",
                ((TextView) download.findViewById(R.id.dialog_download_progress_title)).getText().toString());
        assertFalse(download.isShowing());
    }

    @Test
    public void sameOrOlderVersionOffersNothing() throws Exception {
        Activity activity = start(Activity.class);
        // Each of 1.0.0, 0.9.9 and 0.9.10 must give the up-to-date toast and no dialog. The toast
        // count taken before each check lets the wait detect a new toast in every round.
        for (String v : new String[]{"1.0.0", "0.9.9", "0.9.10"}) {
            version().put("version", v);
            UpdateChecker checker = new UpdateChecker(activity, true);
            int toasts = ShadowToast.shownToastCount();
            checker.checkUpdate();
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
            assertNull(checker.updateDialog);
        }
        // No dialog may have been shown in any round.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        version().put("forceupdate", 1);
        start(FrameCenter.class);
        Dialog update = updateDialog();
        assertEquals(View.GONE, update.findViewById(R.id.dialog_version_update_cancel).getVisibility());
        // The forced dialog is not cancelable, so a back press leaves it showing.
        update.onBackPressed();
        assertTrue(update.isShowing());
        // its download dialog's button would leave the app (System.exit): not clicked here
    }

    @Test
    public void cancelStopsDownload() throws Exception {
        Activity activity = start(Activity.class);
        UpdateChecker checker = new UpdateChecker(activity, false);
        checker.checkUpdate();
        waitUntil(() -> checker.updateDialog != null);
        checker.updateDialog.findViewById(R.id.dialog_version_update_confirm).performClick();
        checker.downloadDialog.findViewById(R.id.dialog_download_progress_cancel).performClick();
        assertFalse(checker.downloadDialog.isShowing());
        // Cancel must close the progress dialog and mark the download handler cancelled.
        assertTrue(checker.downloadHandler.isCancelled());
        // Waits for the file, then idles 100 ms more so a late install start would be caught. No
        // activity may have been started.
        waitUntil(APK::exists);
        idleFor(100);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
