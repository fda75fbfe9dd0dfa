/*
 * Runs the smart-file editor end to end against the stub server. setUp opens an editable work
 * inside ProjectDetailActivity. open() taps the smart attachment and waits until the fetched HTML
 * sits in pendingContent. save() calls the fragment's save the way the page's bridge does, then
 * waits until the editor fragment is removed. The stub's state.smartHtml map is read only while
 * holding state's lock, and tests compare it with what the editor loaded and sent. A save always
 * follows an open(), and a later open() reads back what that save stored.
 */
package com.jaltetec.didgah.common.ckeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;

import androidx.appcompat.widget.Toolbar;


import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.work.WorkBriefInfo;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;
import com.jaltetec.didgah.taskmanager.work.model.WorkBriefInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import attachment.AttachmentEntry;
import stub.StubServer;
import testsupport.TestSupport;

/**
 * The smart-file editor, opened from a work's attachment list: its HTML comes from the stub and
 * goes to the page, the page's save goes back to the stub. Robolectric runs no JavaScript, so the test calls the bridge's save as the
 * page does and plays the page's load.
 */
@RunWith(RobolectricTestRunner.class)
public class CKEditorFragmentTest {

    /**
     * Returned by TestSupport.setUp; each test reads its state to see what the editor fetched or
     * stored.
     */
    private StubServer stub;
    private ProjectDetailActivity activity;
    private WorkDetailFragment work;

    /** Opens work w1, whose attachments hold the smart file sf1. */
    @Before
    public void setUp() throws Exception {
        stub = TestSupport.setUp();
        WorkBriefInfoModel model = new WorkBriefInfoModel();
        model.ID = "w1";
        model.Title = "Prepare the budget report";
        model.EncGuid = "enc-w1";
        model.WorkInformationEditable = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("key_mode", 1)
                .putExtra("key_work", new WorkBriefInfo(model));
        activity = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        // The work detail sits under tag_fragment_work_detail; the cast to WorkDetailFragment
        // matches the WorkInformationEditable flag set above, while ProjectDetailTest sees a
        // read-only work under the same tag as WorkViewFragment.
        work = (WorkDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_work_detail");
        // Waits for the work to load, so its attachment list is filled before open() walks it.
        TestSupport.idleUntil(() -> work.isLoaded);
    }

    /** Taps the smart file in the work's attachment list. */
    private CKEditorFragment open() throws Exception {
        // Every entry flagged smartFile is opened, not just the first; the stub's work w1 holds
        // one, sf1.
        for (Object entry : work.attachmentsRecyclerView.getFileAdapter().files) {
            if (((AttachmentEntry) entry).smartFile)
                work.attachmentsRecyclerView.open((AttachmentEntry) entry);
        }
        // Runs the pending fragment transaction; without it findFragmentByTag would still answer
        // null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final CKEditorFragment fragment = (CKEditorFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_ckeditor_fragment");
        // pendingContent stays null until the file's HTML arrives; an empty string counts as
        // loaded, which emptyContentIsSavedAndLoadedEmpty relies on.
        TestSupport.idleUntil(() -> fragment.pendingContent != null);
        return fragment;
    }

    private void save(CKEditorFragment fragment, String html) throws Exception {
        fragment.save(html);
        // The editor removes itself once the stub has answered the save, so its absence marks the
        // round trip as done.
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_ckeditor_fragment") == null);
    }

    @Test
    public void loadsTheFileIntoThePageAndSavesItBack() throws Exception {
        final List<Bundle> results = new ArrayList<>();
        // Registered before open() so the result the editor sets on saving is caught.
        activity.getSupportFragmentManager().setFragmentResultListener("request_key_ck_editor_fragment", activity, (key, result) -> results.add(result));

        CKEditorFragment fragment = open();
        String loaded;
        synchronized (stub.state) {
            loaded = stub.state.smartHtml.get("sf1");
        }
        assertEquals(loaded, fragment.pendingContent);
        // The page finishes loading: the fetched HTML is handed to it.
        shadowOf(fragment.binding.webView).getWebViewClient().onPageFinished(fragment.binding.webView, CKEditorFragment.PAGE_URL);
        // JSONObject.quote turns the HTML into a quoted, escaped JavaScript string literal, so the
        // page gets exactly one setContent call with the whole file.
        assertEquals("setContent(" + org.json.JSONObject.quote(loaded) + ")", shadowOf(fragment.binding.webView).getLastEvaluatedJavascript());

        // The editor sits below the toolbar, whose Save is the editor's own: tapped, it asks the page, which answers through the bridge.
        assertEquals(R.id.activity_project_detail__fragment_container, ((View) fragment.getView().getParent()).getId());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The work's Done item is gone from the toolbar while the editor is shown.
        assertNull(toolbar.getMenu().findItem(R.id.menu_fragment_work_detail__item_done));
        toolbar.findViewById(R.id.menu_fragment_ckeditor__item_save).performClick();
        // Save only asks the page; the content comes back through the bridge call that save()
        // makes next.
        assertEquals("save()", shadowOf(fragment.binding.webView).getLastEvaluatedJavascript());
        save(fragment, "<p>Minutes, <i>final</i></p>");
        synchronized (stub.state) {
            assertEquals("<p>Minutes, <i>final</i></p>", stub.state.smartHtml.get("sf1"));
        }
        assertEquals(activity.getString(R.string.fragment_ckeditor_content_sent), ShadowToast.getTextOfLatestToast());
        // Exactly one result per save, with the saved flag set.
        assertEquals(1, results.size());
        assertTrue(results.get(0).getBoolean("key_ckeditor_smart_file_saved"));

        // Reopening fetches again and gets the HTML just stored.
        assertEquals("<p>Minutes, <i>final</i></p>", open().pendingContent);
        // Back returns to the work.
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(work.isVisible());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyContentIsSavedAndLoadedEmpty() throws Exception {
        // An empty body is a valid save and is stored as an empty string, not dropped.
        save(open(), "");
        synchronized (stub.state) {
            assertEquals("", stub.state.smartHtml.get("sf1"));
        }
        CKEditorFragment reopened = open();
        assertEquals("", reopened.pendingContent);
    }

    @Test
    public void aPageErrorIsToldToTheUser() throws Exception {
        CKEditorFragment fragment = open();
        // Clears toasts from loading, so only a toast raised by a console message counts.
        ShadowToast.reset();
        shadowOf(fragment.binding.webView).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("log line", CKEditorFragment.PAGE_URL, 1, ConsoleMessage.MessageLevel.LOG));
        // A LOG-level message raises no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(fragment.binding.webView).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("CKEDITOR is not defined", CKEditorFragment.PAGE_URL, 1, ConsoleMessage.MessageLevel.ERROR));
        // An ERROR-level message from the page raises the editor's "not available" toast.
        assertEquals(activity.getString(R.string.fragment_ckeditor_error_ck_not_available), ShadowToast.getTextOfLatestToast());
    }
}
