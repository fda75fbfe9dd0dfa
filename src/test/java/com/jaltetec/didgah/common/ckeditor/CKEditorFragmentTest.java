package com.jaltetec.didgah.common.ckeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.ConsoleMessage;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltetec.didgah.taskmanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;
import testsupport.TestSupport;

/**
 * The smart-file editor: its HTML comes from the stub and goes to the page, the page's save goes
 * back to the stub. Robolectric runs no JavaScript, so the test calls the bridge's save as the
 * page does and plays the page's load.
 */
@RunWith(RobolectricTestRunner.class)
public class CKEditorFragmentTest {

    private StubServer stub;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.setUp();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        activity = controller.setup().get();
    }

    private CKEditorFragment open(String encFileId) throws Exception {
        CKEditorFragment.show(activity, encFileId);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final CKEditorFragment fragment = (CKEditorFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_ckeditor_fragment");
        TestSupport.idleUntil(() -> fragment.pendingContent != null);
        return fragment;
    }

    private void save(CKEditorFragment fragment, String html) throws Exception {
        fragment.save(html);
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_ckeditor_fragment") == null);
    }

    @Test
    public void loadsTheFileIntoThePageAndSavesItBack() throws Exception {
        final List<Bundle> results = new ArrayList<>();
        activity.getSupportFragmentManager().setFragmentResultListener("request_key_ck_editor_fragment", activity, (key, result) -> results.add(result));

        CKEditorFragment fragment = open("sf1");
        String loaded;
        synchronized (stub.state) {
            loaded = stub.state.smartHtml.get("sf1");
        }
        assertEquals(loaded, fragment.pendingContent);
        // The page finishes loading: the fetched HTML is handed to it.
        shadowOf(fragment.binding.webView).getWebViewClient().onPageFinished(fragment.binding.webView, CKEditorFragment.PAGE_URL);
        assertEquals("setContent(" + org.json.JSONObject.quote(loaded) + ")", shadowOf(fragment.binding.webView).getLastEvaluatedJavascript());

        save(fragment, "<p>Minutes, <i>final</i></p>");
        synchronized (stub.state) {
            assertEquals("<p>Minutes, <i>final</i></p>", stub.state.smartHtml.get("sf1"));
        }
        assertEquals(activity.getString(R.string.fragment_ckeditor_content_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(1, results.size());
        assertTrue(results.get(0).getBoolean("key_ckeditor_smart_file_saved"));

        assertEquals("<p>Minutes, <i>final</i></p>", open("sf1").pendingContent);
    }

    @Test
    public void emptyContentIsSavedAndLoadedEmpty() throws Exception {
        save(open("sf-new"), "");
        synchronized (stub.state) {
            assertEquals("", stub.state.smartHtml.get("sf-new"));
        }
        CKEditorFragment reopened = open("sf-new");
        assertEquals("", reopened.pendingContent);
    }

    @Test
    public void aPageErrorIsToldToTheUser() throws Exception {
        CKEditorFragment fragment = open("sf1");
        ShadowToast.reset();
        shadowOf(fragment.binding.webView).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("log line", CKEditorFragment.PAGE_URL, 1, ConsoleMessage.MessageLevel.LOG));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(fragment.binding.webView).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("CKEDITOR is not defined", CKEditorFragment.PAGE_URL, 1, ConsoleMessage.MessageLevel.ERROR));
        assertEquals(activity.getString(R.string.fragment_ckeditor_error_ck_not_available), ShadowToast.getTextOfLatestToast());
    }
}
