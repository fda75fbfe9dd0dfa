/*
 * Hosts the editor page in a WebView and moves HTML between it and the file service. The view
 * model, made for this fragment from the activity and encFileId, delivers its result to an
 * observer bound to the view. setContent buffers text in pendingContent until onPageFinished,
 * because the page's functions exist only after it has loaded. The page calls save through the
 * bridge off the main thread, so save posts to the main looper before starting WorkCreateTask.
 */
package com.jaltetec.didgah.common.ckeditor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jaltetec.didgah.common.databinding.FragmentCkeditorBinding;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.WorkCreateTask;

import org.json.JSONObject;

import app.ckeditor.ContentSaveCallback;
import app.ckeditor.ContentValueCallback;
import app.ckeditor.EditorViewModel;
import app.ckeditor.EmptyContentCallback;
import app.ckeditor.EditorResultObserver;

import core.DismissMode;

import page.PageErrorHandler;

/**
 * Edits a smart file's HTML in the editor page. The content is fetched by the view model, handed
 * to the page with setContent, and posted back when the page calls save on its "AndroidEditor"
 * bridge.
 */
public class CKEditorFragment extends BaseFragment {

    /**
     * Editor page bundled in the app's assets.
     */
    public static final String PAGE_URL = "file:///android_asset/ckeditor/index.html";

    public final PageErrorHandler exceptionHandler = new PageErrorHandler();
    public FragmentCkeditorBinding binding;
    public EditorViewModel viewModel;
    public String encFileId;
    /**
     * Last text given to setContent; it is kept after delivery, so every reload of the page
     * receives it again.
     */
    public String pendingContent;
    /**
     * Reset in onCreateView, because each new view loads the page again.
     */
    public boolean pageLoaded;

    public static CKEditorFragment newInstance(String encFileId) {
        CKEditorFragment fragment = new CKEditorFragment();
        Bundle args = new Bundle();
        args.putString("key_enc_file_id", encFileId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the editor in the activity's fragment container, below the toolbar, on the back stack;
     * back or a save closes it again.
     */
    public static void show(FragmentActivity activity, String encFileId) {
        // Uses the project detail container id, so the host activity must have that container.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_project_detail__fragment_container, newInstance(encFileId), "tag_ckeditor_fragment")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        encFileId = requireArguments().getString("key_enc_file_id");
        final FragmentActivity activity = requireActivity();
        // The factory runs only when no model exists for this fragment yet; after recreation the
        // retained model, built with the first encFileId, is reused.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new EditorViewModel(activity, encFileId);
            }
        }).get(EditorViewModel.class);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCkeditorBinding.inflate(inflater, container);
        pageLoaded = false;
        // JavaScript must be on for both the calls into the page and the bridge.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebChromeClient(new app.ckeditor.ConsoleChromeClient(this, PAGE_URL));
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                // Content set before the load is delivered now.
                if (pendingContent != null)
                    setContent(pendingContent);
            }
        });
        // Exposes this fragment's @JavascriptInterface methods, here only save, to the page under
        // the name AndroidEditor.
        binding.webView.addJavascriptInterface(this, "AndroidEditor");
        binding.webView.loadUrl(PAGE_URL);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view's lifecycle, so the observer stops with the view; savedInstanceState
        // is passed on to it.
        viewModel.result.observe(getViewLifecycleOwner(), new EditorResultObserver(0, this, savedInstanceState));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the edited text in the view model, so a recreated view shows it again.
        binding.webView.evaluateJavascript("getContent()", new ContentValueCallback(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_ckeditor, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_ckeditor__item_save) {
            // The page answers through the bridge's save.
            binding.webView.evaluateJavascript("save()", new EmptyContentCallback());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands text to the page; before the page has loaded it is kept and handed over once it has.
     */
    public void setContent(String text) {
        pendingContent = text;
        if (pageLoaded)
            binding.webView.evaluateJavascript("setContent(" + JSONObject.quote(text) + ")", new EmptyContentCallback());
    }

    /**
     * Called by the page with the editor's HTML; posts it to the file service.
     */
    @JavascriptInterface
    public void save(final String html) {
        // Bridge calls arrive off the main thread, so the work is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have left its activity by the time the post runs; the save is
                // then dropped.
                if (getActivity() == null)
                    return;
                new WorkCreateTask(getActivity(), DismissMode.DISMISS_AUTOMATICALLY, encFileId, getActivity(), html, new ContentSaveCallback(0, CKEditorFragment.this)).execute();
            }
        });
    }
}
