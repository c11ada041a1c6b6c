/*
 * Checks the user information web page. Its native hooks arrive as intercepted links, and the
 * avatar hook runs a chain of photo dialog, camera or album, crop and upload through
 * onActivityResult. The tests feed the results by hand: request code 1 answers the camera, 2 the
 * album and 3 the crop. A successful upload reloads the web view once.
 */
package com.cyvalor.edrive.coach.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvalor.edrive.coach.AppTestBase;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.view.PhotoSelectDialog;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInformationTest extends AppTestBase {

    private UserInformation page;

    private void link(String json) throws Exception {
        // A hook link carries isInterceptor=1 and the URL-encoded JSON in its data parameter. The
        // page's WebViewClient must claim it by returning true.
        String url = "http://wechat.drivecoach.example/x?isInterceptor=1&data=" + URLEncoder.encode(json, "UTF-8");
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, url));
    }

    /** The page's uploadAvatar link, then the photo dialog's camera or album choice. */
    private Intent choose(int choice) throws Exception {
        // Stores a session and opens the page, whose loaded URL ends with the current token, then
        // fires the uploadAvatar hook. Picking a choice must dismiss the dialog before the next
        // activity starts.
        storeSession();
        page = start(UserInformation.class);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("token=" + AppState.token));
        link("{\"action\":\"uploadAvatar\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PhotoSelectDialog && dialog.isShowing());
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(page).getNextStartedActivity();
    }

    private void cropped() {
        // The crop result returns the image as a Bitmap in the data extra, under request code 3.
        Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        page.onActivityResult(3, Activity.RESULT_OK, crop);
    }

    @Test
    public void cameraPhotoIsCroppedAndUploaded() throws Exception {
        String before = backend.data().getJSONArray("coaches").getJSONObject(0).getString("userpic");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, choose(R.id.photo_select_camera_txt).getAction());
        // The camera result carries no data, yet it still leads to a crop request.
        page.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", shadowOf(page).getNextStartedActivity().getAction());
        cropped();
        waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
        // The upload changed the coach's stored picture.
        assertNotEquals(before, backend.data().getJSONArray("coaches").getJSONObject(0).getString("userpic"));
    }

    @Test
    public void albumPhotoIsCroppedAndCancelStopsNothing() throws Exception {
        assertEquals(Intent.ACTION_PICK, choose(R.id.photo_select_album_txt).getAction());
        // A cancelled pick must not start a crop. Only an OK result with a picked URI does, and it
        // passes that URI on as the crop's data.
        page.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(page).getNextStartedActivity());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        page.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
    }

    @Test
    public void refusedUploadShowsServerInfo() throws Exception {
        choose(R.id.photo_select_camera_txt);
        // The token is replaced after the dialog step, so only the upload is refused, and the page
        // is then not reloaded.
        AppState.token = "no-longer-issued";
        cropped();
        waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shadowOf(page.webView).getReloadInvocations());
    }

    @Test
    public void newPageLinkOpensPublicH5Page() throws Exception {
        storeSession();
        page = start(UserInformation.class);
        link("{\"action\":\"new_page\",\"title\":\"T\",\"url\":\"/p\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PublicH5Page.class.getName(), next.getComponent().getClassName());
        assertEquals("T", next.getStringExtra("title"));
        // A relative url in the hook is prefixed with the web host before it reaches PublicH5Page.
        assertEquals("http://h5.coachapp.example/p", next.getStringExtra("url"));
    }
}
