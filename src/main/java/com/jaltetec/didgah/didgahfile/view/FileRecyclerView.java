/*
 * Lists AttachmentEntry rows through its inner FileAdapter and routes each tap by the kind of
 * entry: smart files go to CKEditorFragment, picked local files open from their URI, and server
 * files are fetched into the cache and then opened through view. The FileInterface given with the
 * adapter supplies the activity, file names, permission requests and error reporting, so
 * setFileAdapter must run before any tap or download. Downloads run on a plain thread, and
 * progress and the final result are posted to the main looper, where the dialog and the views are
 * touched.
 */
package com.jaltetec.didgah.didgahfile.view;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.version.VersionConfig;
import com.jaltetec.didgah.taskmanager.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.compat.MultiCallback;
import app.network.ApiClient;
import app.network.DownloadInfo;
import app.taskui.FileCallback;

import attachment.AttachmentEntry;
import attachment.FileAttachment;

import errors.ErrorInfo;

import files.FileInterface;

import permission.PermissionGrantListener;

import transfer.FileTransfer;

import ui.attachment.AudioPlayerDialog;
import ui.attachment.ProgressDialogFragment;

import util.FileItem;

/**
 * The attachment list of a work or task. A tap on a server file downloads it and opens it (a
 * voice file plays in AudioPlayerDialog, a smart file opens in the editor); a cancelled or failed
 * download is handed to the system's DownloadManager.
 */
public class FileRecyclerView extends RecyclerView {

    /**
     * Appended to the app's package name to form the FileProvider authority. With package p, the
     * authority is p.didgahfile.fileprovider.
     */
    public static final String AUTHORITY_SUFFIX = ".didgahfile.fileprovider";

    /**
     * Set by setFileAdapter. open, download and the remove button call it directly, so it must be
     * non-null before they run.
     */
    public FileInterface fileInterface;
    public FileAdapter fileAdapter;

    public FileRecyclerView(Context context) {
        super(context);
    }

    public FileRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileAdapter getFileAdapter() {
        return fileAdapter;
    }

    /**
     * Shows entries; added and removed files change that same list.
     */
    public void setFileAdapter(FileInterface fileInterface, List entries) {
        this.fileInterface = fileInterface;
        // A null list becomes a new empty one. An ArrayList is used as it is, so changes show in
        // the caller's list. Any other List is copied, so changes stay here.
        fileAdapter = new FileAdapter(entries == null ? new ArrayList() : entries instanceof ArrayList ? (ArrayList) entries : new ArrayList(entries));
        // A fresh layout manager and adapter are set on every call, so calling again starts afresh
        // on the given list.
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(fileAdapter);
    }

    /**
     * Adds the picked files to the list; a null or empty list adds nothing. With a maxSizeKb above
     * 0 (the attachment token's limit), a larger file is left out and the user is told.
     */
    public void addFiles(int maxSizeKb, List items) {
        if (items == null || items.isEmpty())
            return;
        // Files may be added before any adapter exists; an empty one is made then, with whatever
        // fileInterface is set.
        if (fileAdapter == null)
            setFileAdapter(fileInterface, null);
        ArrayList entries = new ArrayList();
        // Every element must be a FileItem, or the loop throws ClassCastException.
        for (FileItem item : (List<FileItem>) items) {
            // The limit is compared in bytes, in long arithmetic. Example: 5120 KB allows up to
            // 5,242,880 bytes, so a 6,000,000-byte file is skipped with a toast.
            if (maxSizeKb > 0 && item.size > maxSizeKb * 1024L) {
                Toast.makeText(getContext(), getContext().getString(R.string.file_recycler_view__error_file_too_large, item.name, Formatter.formatShortFileSize(getContext(), maxSizeKb * 1024L)), Toast.LENGTH_LONG).show();
                continue;
            }
            entries.add(new FileAttachment(item));
        }
        // If every file was too large, the list is left untouched and showFileList is not called.
        if (entries.isEmpty())
            return;
        fileAdapter.files.addAll(entries);
        fileAdapter.notifyDataSetChanged();
        if (fileInterface != null)
            fileInterface.showFileList();
    }

    public void open(AttachmentEntry entry) {
        // When fileInterface gives no activity, the tap does nothing.
        FragmentActivity activity = fileInterface.getActivity();
        if (activity == null)
            return;
        // The smart-file test comes first, so a smart file opens in the editor even when it is a
        // picked FileAttachment.
        if (entry.smartFile) {
            CKEditorFragment.show(activity, entry.fileId);
        } else if (entry instanceof FileAttachment) {
            // A picked file is shown from its own URI, without any download.
            view(activity, Uri.parse(((FileAttachment) entry).item.uri), entry.name);
        } else {
            download(activity, entry);
        }
    }

    public static String getDownloadUrl(String fileId) {
        // The id is escaped by Uri.encode, so an id holding a space is sent as %20. apiAddress is
        // read at call time.
        return VersionConfig.apiAddress + "/file/download/download?fileID=" + Uri.encode(fileId);
    }

    /**
     * Downloads into the cache on a worker thread, showing the progress, then opens the file.
     */
    public void download(final FragmentActivity activity, final AttachmentEntry entry) {
        final String name = fileInterface.getFileName(entry);
        // Files land in an attachments folder under the cache, named by fileInterface, so a later
        // download of the same name overwrites the earlier file.
        final File file = new File(new File(activity.getCacheDir(), "attachments"), name);
        file.getParentFile().mkdirs();
        final String url = getDownloadUrl(entry.fileId);
        // The URL and the cookie are fixed on the main thread before the worker starts. Through
        // info, the DownloadManager fallback reuses them.
        final String cookie = ApiClient.buildCookieHeader();
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        final ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.title = name;
        dialog.style = android.app.ProgressDialog.STYLE_HORIZONTAL;
        dialog.indeterminate = true;
        dialog.cancelable = true;
        // Shown before the thread starts, so the user can cancel it while the download is running.
        dialog.show(activity.getSupportFragmentManager(), "tag_file_download_dialog");

        final DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.cookie = cookie;
        info.fileName = name;
        // The fallback request shows a notification that stays after the download completes.
        info.visibility = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;

        final FileTransfer transfer = new FileTransfer();
        transfer.request = info;
        transfer.progressListener = new FileTransfer.ProgressListener() {
            @Override
            public void onProgress(final float progress) {
                // Progress arrives on the worker thread and is posted, so the dialog is changed
                // only on the main thread. A progress of 0.42 shows as 42.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setProgress((int) (100.0f * progress));
                    }
                });
            }

            @Override
            public boolean isCancelled() {
                // Lets the transfer poll the user's cancel from the worker thread.
                return dialog.isCancelled();
            }
        };
        transfer.loader = new FileTransfer.Loader() {
            @Override
            public void load(final Object request) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Hands the request to enqueueDownload on the main thread, which asks for
                        // storage permission before the DownloadManager takes it.
                        enqueueDownload(activity, (DownloadInfo) request);
                    }
                });
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    // The FileOutputStream is opened inside the try, so a failure to create the
                    // file is reported like any failure of the download itself.
                    ApiClient.downloadFile(url, cookie, new FileCallback(1, transfer), new OutputStream[]{new FileOutputStream(file)});
                } catch (Exception ex) {
                    error = ex;
                }
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An exception from dismissing is ignored, so the result below is
                            // still handled.
                            dialog.dismiss();
                        } catch (Exception ex) {
                        }
                        // An error is reported through fileInterface. Without one, the file opens
                        // only if the transfer completed, so a cancelled or handed-off download
                        // opens nothing here.
                        if (failure != null)
                            fileInterface.onExceptionOccurred(new ErrorInfo(failure));
                        else if (transfer.completed)
                            view(activity, FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, file), name);
                    }
                });
            }
        }).start();
    }

    /**
     * Continues the download in the system's DownloadManager, once storage may be written.
     */
    public void enqueueDownload(final FragmentActivity activity, final DownloadInfo info) {
        // Enqueuing happens only inside onGranted.
        fileInterface.requestStoragePermission(new PermissionGrantListener() {
            @Override
            public void onGranted() {
                new MultiCallback(22, false).enqueueDownload(activity, info);
            }
        });
    }

    /**
     * Plays an audio file, and hands any other file to the app that views its type.
     */
    public static void view(FragmentActivity activity, Uri uri, String name) {
        // The type comes from the extension of the name. It is lowercased, so Note.MP3 and
        // note.mp3 look up the same type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(name);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        // Audio types play in AudioPlayerDialog instead of going to another app.
        if (type != null && type.startsWith("audio/")) {
            AudioPlayerDialog.newInstance(uri).show(activity.getSupportFragmentManager(), "tag_audio_player_dialog");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file of unknown type still reaches a chooser, with the wildcard type.
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // Lets the chosen app read a content URI, such as the FileProvider one built after a
        // download.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // A chooser titled with the file name is shown. When no app can take the intent, the
            // user gets a toast instead.
            activity.startActivity(Intent.createChooser(intent, name));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, R.string.file_recycler_view__error_no_viewer, Toast.LENGTH_LONG).show();
        }
    }

    public final class FileAdapter extends RecyclerView.Adapter<FileHolder> {
        /**
         * The very list held since setFileAdapter; addFiles and the remove button change it in
         * place.
         */
        public final ArrayList files;

        public FileAdapter(ArrayList files) {
            this.files = files;
        }

        @Override
        public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_file, parent, false));
        }

        @Override
        public void onBindViewHolder(final FileHolder holder, int position) {
            // Rows must be AttachmentEntry objects, or binding throws ClassCastException.
            final AttachmentEntry entry = (AttachmentEntry) files.get(position);
            holder.name.setText(entry.name);
            holder.size.setText(Formatter.formatShortFileSize(getContext(), entry.size));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(entry);
                }
            });
            // Only entries marked removable show the remove button.
            holder.remove.setVisibility(entry.removable ? View.VISIBLE : View.GONE);
            holder.remove.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at tap time instead of taken from the bound position,
                    // because earlier removals shift positions. A second tap on a row already
                    // removed finds -1 and does nothing.
                    int index = files.indexOf(entry);
                    if (index < 0)
                        return;
                    files.remove(index);
                    notifyItemRemoved(index);
                    // fileInterface is told after every removal, whether or not rows remain.
                    fileInterface.hideEmptyFileList();
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    /**
     * Holds the name, size and remove views of one list_item_file row, found once when the holder
     * is made.
     */
    public static final class FileHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView size;
        public final ImageButton remove;

        public FileHolder(View view) {
            super(view);
            name = view.findViewById(R.id.list_item_file__text_view_name);
            size = view.findViewById(R.id.list_item_file__text_view_size);
            remove = view.findViewById(R.id.list_item_file__button_remove);
        }
    }
}
