/*
 * Checks that the one-argument constructors of MyConfirmDialog, MyPromptDialog and
 * MyDownloadDialog give dialogs that show. It also checks that MyProgressDialog closes on back by
 * default, but stays open when it is built with false.
 */
package com.cyvalor.edrive.coach.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void shortConstructorsShowAndProgressKeepsItsCancelableFlag() {
        // setup() takes the activity through its lifecycle so that it has a window that dialogs
        // can attach to.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        for (Dialog d : new Dialog[]{new MyConfirmDialog(a), new MyPromptDialog(a), new MyDownloadDialog(a)}) {
            d.show();
            assertTrue(d.isShowing());
        }
        Dialog loading = new MyProgressDialog(a);
        loading.show();
        // A Dialog that is cancelable closes on onBackPressed, so the one-argument
        // MyProgressDialog is cancelable.
        loading.onBackPressed();
        assertFalse(loading.isShowing());
        Dialog fixed = new MyProgressDialog(a, false);
        fixed.show();
        // With false as the second argument, back has no effect, so the flag must reach the
        // dialog's cancelable setting.
        fixed.onBackPressed();
        assertTrue(fixed.isShowing());
    }
}
