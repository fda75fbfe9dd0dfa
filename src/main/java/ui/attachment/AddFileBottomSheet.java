/*
 * Builds a two-column bottom sheet with four attachment options (modes 0 to 3) and turns the
 * matching activity results into lists of FileItem. Picked names are checked by validateFile
 * against allowedTypes and blockedTypes, and a rejection shows an explanation dialog.
 * startVoiceRecorder launches the recorder, which comes back to getPickedFiles as request code
 * 503. An image of unknown size is held behind a progress dialog that getPickedFiles opens under a
 * fixed tag, and resolveFileSize finds that dialog by the same tag and keeps polling until it can
 * hand the item to host.onFilePicked.
 */
package ui.attachment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.ui.VoiceRecorderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import res.DrawableIds;
import res.ResourceIds;
import storage.UriSizeResolver;
import util.FileItem;
import util.ViewUtils;

public class AddFileBottomSheet extends BottomSheetBase {

    /**
     * Appended to the package name to form the FileProvider authority for file: URIs, and also
     * handed to the recorder activity as an extra; getUriForFile needs a provider declared with
     * exactly that authority.
     */
    public final String authoritySuffix = ".didgahfile.fileprovider";
    public AttachmentHost host;
    /**
     * Matched exactly against the lowercased extension, so entries must be lowercase, as
     * lowerCaseAll produces; a list that ViewUtils.isEmpty reports empty imposes no limit.
     */
    public ArrayList allowedTypes;
    public ArrayList blockedTypes;

    /**
     * Only modes 0 to 3 are listed, so the cases for 4 and 5 never run here; each option's id
     * equals its mode, and columnCount is set to 2.
     */
    public static AddFileBottomSheet create() {
        int[] fileItems = {0, 1, 2, 3};
        int gridSpan = 2;

        AddFileBottomSheet instance = new AddFileBottomSheet();
        instance.columnCount = gridSpan;

        ArrayList<AttachmentOption> items = new ArrayList<>();
        for (int mode : fileItems) {
            switch (mode) {
                case 0:
                    items.add(new AttachmentOption(
                    0,
                    DrawableIds.ic_photo,
                    ResourceIds.bottom_sheet_dialog_add_item__gallery_title));
                    break;
                case 1:
                    items.add(new AttachmentOption(
                    1,
                    DrawableIds.ic_camera,
                    ResourceIds.bottom_sheet_dialog_add_item__take_photo_title));
                    break;
                case 2:
                    items.add(new AttachmentOption(
                    2,
                    DrawableIds.ic_pick_file,
                    ResourceIds.bottom_sheet_dialog_add_item__pick_file_title));
                    break;
                case 3:
                    items.add(new AttachmentOption(
                    3,
                    DrawableIds.ic_voice_recorder,
                    ResourceIds.bottom_sheet_dialog_add_item__voice_recorder_title));
                    break;
                case 4:
                    items.add(new AttachmentOption(
                    4,
                    DrawableIds.ic_smart_file,
                    ResourceIds.bottom_sheet_dialog_add_item__smart_file_title));
                    break;
                case 5:
                    items.add(new AttachmentOption(
                    5,
                    DrawableIds.ic_bottom_sheet_add_item_remove,
                    ResourceIds.bottom_sheet_dialog_add_item__remove_title));
                    break;
            }
        }
        instance.options = items;
        instance.addFileBottomSheet = instance;

        return instance;
    }

    /**
     * Returns true when the item is rejected, after showing the dialog, and false when it passes
     * or activity is null. With extension set, item is a file name and the text after its last dot
     * is lowercased: "Scan.PDF" gives "pdf", while "notes" or "archive." has no extension and is
     * rejected. Without it, item itself is the type. A blocked match and a miss in a non-empty
     * allowed list both reject, so allowed [pdf, docx] rejects "a.png".
     */
    public static boolean validateFile(FragmentActivity activity, String item, boolean extension, ArrayList allowedFileTypes, ArrayList blockedFileTypes) {
        if (activity == null)
            return false;
        if (TextUtils.isEmpty(item)) {
            showInvalidFileDialog(activity, item, true, allowedFileTypes, blockedFileTypes);
            return true;
        }

        String validType = item;
        if (extension) {
            int lastDot = validType.lastIndexOf(".");
            if (lastDot < 0 || lastDot >= validType.length() - 1) {
                showInvalidFileDialog(activity, item, true, allowedFileTypes, blockedFileTypes);
                return true;
            }
            validType = validType.substring(lastDot + 1).toLowerCase();
        }
        boolean blocked = !ViewUtils.isEmpty(blockedFileTypes) && blockedFileTypes.contains(validType);
        boolean notAllowed = !ViewUtils.isEmpty(allowedFileTypes) && !allowedFileTypes.contains(validType);
        if (blocked || notAllowed) {
            // The extension flag selects which message resource the dialog uses.
            showInvalidFileDialog(activity, item, extension, allowedFileTypes, blockedFileTypes);
            return true;
        }

        return false;
    }

    /**
     * Formats the chosen message with item, using empty text when item is empty, then appends the
     * allowed and blocked lists with brackets stripped, so [pdf, docx] reads "pdf, docx". The only
     * button is OK with no listener, so it just closes the dialog.
     */
    public static void showInvalidFileDialog(FragmentActivity activity, String item, boolean isFile, List allowedFileTypes, List blockedFileTypes) {
        if (activity == null)
            return;
        String message = activity.getResources().getString(isFile ? ResourceIds.bottom_sheet_dialog_add_item__error_file_type : ResourceIds.bottom_sheet_dialog_add_item__error_file_type_extension, TextUtils.isEmpty(item) ? "" : item);

        if (!ViewUtils.isEmpty(allowedFileTypes))
            message += activity.getResources().getString(ResourceIds.bottom_sheet_dialog_add_item__error_valid_file_type, allowedFileTypes.toString().replace("[", "").replace("]", ""));

        if (!ViewUtils.isEmpty(blockedFileTypes))
            message += activity.getResources().getString(ResourceIds.bottom_sheet_dialog_add_item__error_invalid_file_type, blockedFileTypes.toString().replace("[", "").replace("]", ""));

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.message = message;
        dialog.messageResId = 0;
        dialog.positiveText = activity.getResources().getString(ResourceIds.ok);
        dialog.positiveListener = null;
        dialog.cancelable = true;
        dialog.show(activity.getSupportFragmentManager(), "tag_dialog_invalid_file_type");
    }

    /**
     * Returns null, not an empty list, for empty input; every element must be a non-null String or
     * the cast or toLowerCase call throws.
     */
    public static ArrayList lowerCaseAll(List list) {
        if (ViewUtils.isEmpty(list))
            return null;
        ArrayList lowerCased = new ArrayList();
        for (String type : (List<String>)list) {
            lowerCased.add(type.toLowerCase());
        }
        return lowerCased;
    }

    // Retries every 500 ms until the file size is known, then closes the progress dialog and hands the file over;
    // cancelling the dialog ends the retries.
    public static void resolveFileSize(FragmentActivity activity, FileItem item, AttachmentHost host) {
        // Stays 0 if parsing or resolving throws, and 0 counts as not yet known, so a failure just
        // leads to another attempt.
        long calculated = 0;
        // The progress dialog that getPickedFiles showed under this tag; if it is missing, a zero
        // size is neither retried nor delivered.
        ProgressDialogFragment dialog = (ProgressDialogFragment)activity.getSupportFragmentManager().findFragmentByTag("tag_add_file_bottom_sheet_dialog_progress");
        try {
            Uri uri = Uri.parse(item.uri);
            UriSizeResolver resolver = new UriSizeResolver();
            resolver.context = activity;
            resolver.uri = uri;
            calculated = resolver.getSize();
            item.size = calculated;
        } catch (Exception ex) {
        }
        // Only an exact zero retries; a negative size is delivered at once, even though
        // getPickedFiles treats it as unknown.
        if (calculated == 0) {
            if (dialog != null && !dialog.isCancelled())
                new Handler(Looper.getMainLooper()).postDelayed(new AttachmentAction(activity, item, host, 1), 500);
        } else {
            if (dialog != null && dialog.isShowing()) {
                try {
                    // Errors while closing are ignored so the item still reaches host.onFilePicked.
                    dialog.dismiss();
                } catch (Exception ex) {
                }
            }
            host.onFilePicked(item);
        }
    }

    /**
     * Request codes: 500 is an image at path, 503 is a voice recording, and 501/502 are picked
     * documents (single or multiple). Returns null when nothing usable came back or a pick was
     * rejected. It also returns null when an image's size is still unknown; resolveFileSize then
     * hands that item to host.onFilePicked later.
     */
    public final ArrayList getPickedFiles(int requestCode, Intent data, Uri path) {
        // host must be set before this call; its fragment supplies the activity used for URIs,
        // dialogs and permission grants.
        FragmentActivity activity = host.getFragment().getActivity();
        ArrayList allowedFileTypes = allowedTypes;
        ArrayList blockedFileTypes = blockedTypes;
        if (activity == null)
            return null;
        ArrayList files = null;
        switch (requestCode) {
            case 500:
                if (path != null && path.getPath() != null) {
                    // file: URIs are wrapped as content URIs through FileProvider so other
                    // components can read them; any other scheme is used as given.
                    Uri uri = "file".equals(path.getScheme()) ? FileProvider.getUriForFile(activity, activity.getPackageName() + authoritySuffix, new File(path.getPath())) : path;

                    UriSizeResolver resolver = new UriSizeResolver();
                    resolver.context = activity;
                    resolver.uri = uri;
                    FileItem item = new FileItem(resolver);
                    // Every request-500 item gets image/jpeg, whatever its actual content.
                    item.fileType = "image/jpeg";
                    files = new ArrayList();
                    files.add(item);
                }
                break;
            case 503:
                // Unlike 501/502, data is read without a null check, so a 503 result must carry an
                // Intent.
                Uri uri = data.getData();

                if (uri != null && uri.getPath() != null) {
                    uri = "file".equals(uri.getScheme()) ? FileProvider.getUriForFile(activity, activity.getPackageName() + authoritySuffix, new File(uri.getPath())) : uri;

                    UriSizeResolver resolver = new UriSizeResolver();
                    resolver.context = activity;
                    resolver.uri = uri;
                    FileItem item = new FileItem(resolver);
                    item.voiceRecord = true;
                    files = new ArrayList();
                    files.add(item);
                }
                break;
            case 501:
            case 502:
                if (data != null) {
                    if (data.getData() != null) {
                        // The persistable read grant is taken before validation, so a rejected
                        // file keeps its grant; the call throws SecurityException if the picker
                        // offered no persistable grant.
                        activity.getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = data.getData();
                        UriSizeResolver resolver = new UriSizeResolver();
                        resolver.context = activity;
                        resolver.uri = uri;
                        FileItem item = new FileItem(resolver);
                        if (!validateFile(activity, item.name, true, allowedFileTypes, blockedFileTypes)) {
                            files = new ArrayList();
                            files.add(item);
                        }
                    } else if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        // One rejected file drops the whole selection: files becomes null and the
                        // loop stops, so with three picks where the second is blocked, the third
                        // is never checked or granted.
                        files = new ArrayList(clipData.getItemCount());
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            activity.getContentResolver().takePersistableUriPermission(item.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            uri = item.getUri();
                            UriSizeResolver resolver = new UriSizeResolver();
                            resolver.context = activity;
                            resolver.uri = uri;
                            FileItem fileItem = new FileItem(resolver);
                            if (validateFile(activity, fileItem.name, true, allowedFileTypes, blockedFileTypes)) {
                                files = null;
                                break;
                            }
                            files.add(fileItem);
                        }
                    }
                }
                break;
        }

        if (requestCode == 503) {
            // When the resolver found no size, the size the recorder put in the result extra is
            // used, defaulting to 0.
            if (!ViewUtils.isEmpty(files) && ((FileItem) files.get(0)).size == 0) {
                ((FileItem) files.get(0)).size = data.getLongExtra("key_voice_recorded_file_size", 0);
            }
        }

        if (requestCode == 500) {
            // Image size not yet known: a progress dialog is shown, which Back cancels, and null
            // is returned. resolveFileSize keeps retrying until then and delivers the item once
            // the size is nonzero.
            if (!ViewUtils.isEmpty(files) && ((FileItem) files.get(0)).size <= 0) {
                // progressDialog may still be null before the fragment is shown, so message and
                // indeterminate are also stored in fields, and the direct setters are skipped when
                // it is null.
                ProgressDialogFragment dialog = new ProgressDialogFragment();
                String message = dialog.message = activity.getString(ResourceIds.dialog_add_file__message_preparing_file);
                ProgressDialog progressDialog = dialog.progressDialog;
                if (progressDialog != null)
                    progressDialog.setMessage(message);
                dialog.indeterminate = true;
                progressDialog = dialog.progressDialog;
                if (progressDialog != null)
                    progressDialog.setIndeterminate(true);
                dialog.cancelable = true;
                try {
                    // showNow commits the fragment synchronously, so the findFragmentByTag in
                    // resolveFileSize finds it; with an asynchronous show the lookup could return
                    // null and no retry would start.
                    dialog.showNow(activity.getSupportFragmentManager(), "tag_add_file_bottom_sheet_dialog_progress");
                    resolveFileSize(activity, (FileItem) files.get(0), host);
                } catch (Exception ex) {
                }
            } else {
                return files;
            }
        } else {
            return files;
        }
        // Reached only on the deferred-image path, where the caller gets nothing and the item
        // arrives later through host.onFilePicked.
        return null;
    }

    /**
     * Checks "aac" as a bare type against the lists and stops if it is rejected. Without a
     * microphone it shows a toast. Without RECORD_AUDIO it only requests the permission and
     * returns, so it must be called again after the grant. Otherwise it starts the recorder with
     * request code 503, which getPickedFiles handles.
     */
    public final void startVoiceRecorder() {
        String suffix = ".aac";

        if (!validateFile(host.getFragment().getActivity(), suffix.replace(".", ""), false, allowedTypes, blockedTypes)) {
            if (host.getFragment().getActivity() != null && host.getFragment().getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
                boolean hasRecordPermission = false;
                if (host.getFragment().getActivity() != null) {
                    hasRecordPermission = ContextCompat.checkSelfPermission(host.getFragment().getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                    if (!hasRecordPermission)
                        host.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
                }
                if (hasRecordPermission) {
                    if (host == null || host.getFragment().getActivity() == null)
                        return;
                    Intent voiceRecorderIntent = new Intent(host.getFragment().getActivity(), VoiceRecorderActivity.class);
                    voiceRecorderIntent.putExtra("key_authority_suffix", authoritySuffix);
                    host.getFragment().startActivityForResult(voiceRecorderIntent, 503);
                }
            } else {
                Toast.makeText(host.getFragment().getActivity(), ResourceIds.add_file_bottom_sheet_dialog__error_microphone, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
