/*
 * Routes taps from many screens through one View.OnClickListener. The constructor stores an
 * actionId and an untyped target, and onClick casts target to the class that actionId implies and
 * runs that screen's action. The cases cover leaving onboarding, choosing an attachment source
 * from a bottom sheet, starting and stopping voice recording, opening a work activity, showing the
 * editor's help dialog, starting inline creation in a project list, picking a due-date filter, and
 * opening the attachment sheet for a task. Most cases check getActivity() first and do nothing on
 * a detached fragment. Nothing is kept between clicks except state stored on the targets.
 */
package com.jaltetec.didgah.common.onboarding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.ui.VoiceRecorderFragment;
import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectFilterFragment;
import com.jaltetec.didgah.taskmanager.task.TaskDetailFragment;
import com.jaltetec.didgah.taskmanager.work.directwork.assign.RenneNiaWorkActivity;

import res.DrawableIds;
import res.ResourceIds;
import project.FilterTagItem;
import project.InlineCreateItemHolder;
import project.ScrollToBottomRunnable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import util.ViewUtils;
import ui.attachment.AddFileBottomSheet;
import ui.attachment.AlertDialogFragment;
import ui.attachment.AttachmentOption;
import ui.attachment.AttachmentOptionHolder;
import ui.attachment.BottomSheetBase;
import ui.attachment.FilterSelectionListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

// Shared click listener; actionId selects which kind of target handles the click.
public final class SharedClickListener implements View.OnClickListener {
    /**
     * Which class target is cast to depends on actionId, so each pairing must match the case below
     * or onClick throws ClassCastException.
     */
    public final Object target;
    /**
     * Fixed at construction, so one listener instance always runs the same case on every click.
     */
    public final int actionId;

    public SharedClickListener(int actionId, Object target) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View v) {
        // Kinds 1 to 3 (material text-field internals) and 6, 7 (created nowhere) are kept in
        // SharedClickListenerDead. Any other actionId outside 0 to 11 falls to the default
        // branch, which casts target to TaskDetailFragment.
        switch (actionId) {
            case 0:
                OnBoardingFragment onBoardingFragment = (OnBoardingFragment) target;
                // Nothing happens when getActivity() is null. Otherwise the intent is started before
                // the activity is finished.
                if (onBoardingFragment.getActivity() != null) {
                    onBoardingFragment.startActivity(new Intent(onBoardingFragment.getActivity(), MainActivity.class));
                    onBoardingFragment.getActivity().finish();
                }
                break;
            case 4:
                // The holder supplies both the sheet that owns the list and, through its adapter
                // position, which option was tapped.
                AttachmentOptionHolder optionHolder = (AttachmentOptionHolder) target;
                BottomSheetBase bottomSheet = optionHolder.bottomSheet;
                // getDialog may return null once the sheet is gone; instanceof is false for null,
                // so this block is then skipped and dismiss still runs.
                final Dialog dialog = bottomSheet.getDialog();
                if (dialog instanceof BottomSheetDialog) {
                    BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                    boolean allowUserDragging = sheetDialog.getBehavior().isDraggable();
                }
                // dismiss runs before the chosen option is read, even if addFileBottomSheet turns
                // out to be null.
                bottomSheet.dismiss();
                // A sheet opened without an addFileBottomSheet only closes, and the tapped option
                // is never read.
                if (bottomSheet.addFileBottomSheet != null) {
                    // the holder's adapter position is used as the index into options, so options must line up with the
                    // rows shown.
                    AttachmentOption attachmentOption = bottomSheet.options.get(optionHolder.getAdapterPosition());
                    AddFileBottomSheet addFileBottomSheet = bottomSheet.addFileBottomSheet;
                    if (addFileBottomSheet.host == null) {
                        // This return leaves onClick entirely, not just this case.
                        return;
                    }
                    // attachmentOption.type chooses the source: 0 opens the gallery, 1 the camera,
                    // 2 any file, 3 the voice recorder. Any other value does nothing.
                    switch (attachmentOption.type) {
                        case 0:
                            if (addFileBottomSheet.host.getFragment().getActivity() != null) {
                                // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns content URIs
                                // that can be opened as streams. EXTRA_ALLOW_MULTIPLE lets the
                                // user pick several images, and EXTRA_LOCAL_ONLY asks for items
                                // already on the device.
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                intent.setType("image/*");
                                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                // resolveActivity returns null when no app handles the intent;
                                // checking first avoids ActivityNotFoundException and shows a
                                // toast instead.
                                if (intent.resolveActivity(addFileBottomSheet.host.getFragment().getActivity().getPackageManager()) != null) {
                                    // Each picker passes its own code to startActivityForResult: 500 for the camera,
                                    // 501 for the gallery, 502 for the file picker. Code that
                                    // handles the results must use the same numbers.
                                    addFileBottomSheet.host.getFragment().startActivityForResult(intent, 501);
                                } else {
                                    Toast.makeText(addFileBottomSheet.host.getFragment().getActivity(), ResourceIds.error_cannot_open_gallery, Toast.LENGTH_LONG).show();
                                }
                            }
                            break;
                        case 1:
                            // Every picker branch checks the host fragment's activity first,
                            // because each reads a PackageManager or a context from it.
                            if (addFileBottomSheet.host.getFragment().getActivity() != null) {
                                // This yields "jpg", the extension without its dot, as
                                // validateFile receives it.
                                String photoType = ".jpg".replace(".", "");
                                // A true result stops the camera case before any intent is built,
                                // so a rejected jpg type never opens the camera.
                                boolean photoTypeRejected = AddFileBottomSheet.validateFile(addFileBottomSheet.host.getFragment().getActivity(), photoType, false, addFileBottomSheet.allowedTypes, addFileBottomSheet.blockedTypes);
                                if (photoTypeRejected) {
                                    break;
                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // MATCH_DEFAULT_ONLY limits the lookup to activities that accept
                                // CATEGORY_DEFAULT, which an implicit start needs. A null result
                                // means no camera app can take the photo.
                                ActivityInfo activityInfo = intent.resolveActivityInfo(addFileBottomSheet.host.getFragment().getActivity().getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                                Uri outputUri = null;
                                if (activityInfo != null) {
                                    try {
                                        File photo = null;
                                        Context context = addFileBottomSheet.host.getFragment().getActivity();
                                        if (context != null) {
                                            // Locale.US keeps the digits ASCII whatever the device
                                            // locale is. The prefix looks like "JPEG_" +
                                            // yyyyMMdd_HHmmss + "_", and createTempFile adds
                                            // random characters and ".jpg".
                                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new java.util.Date());
                                            String name = "JPEG_" + timeStamp + '_';
                                            // The file lands in the app's external cache
                                            // directory, which the FileProvider for
                                            // authoritySuffix must expose, or getUriForFile throws
                                            // IllegalArgumentException.
                                            photo = File.createTempFile(name, ".jpg", context.getExternalCacheDir());
                                        }
                                        Context hostActivity = addFileBottomSheet.host.getFragment().getActivity();
                                        if (hostActivity != null)
                                            outputUri = FileProvider.getUriForFile(hostActivity, hostActivity.getPackageName() + addFileBottomSheet.authoritySuffix, photo);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                                        // The camera app writes the photo into outputUri, so its
                                        // package is granted write access as well as read access.
                                        addFileBottomSheet.host.getFragment().getActivity().grantUriPermission(activityInfo.packageName, outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        addFileBottomSheet.host.getFragment().startActivityForResult(intent, 500);
                                        // outputUri is handed to host.C after the capture intent
                                        // is sent.
                                        addFileBottomSheet.host.setPhotoUri(outputUri);
                                    } catch (IOException e) {
                                        // An IOException, which here can only come from creating
                                        // the temp file, skips starting the camera and recording
                                        // the photo URI, and shows this toast.
                                        Toast.makeText(addFileBottomSheet.host.getFragment().getActivity(), ResourceIds.error_cannot_open_camera, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(addFileBottomSheet.host.getFragment().getActivity(), ResourceIds.error_cannot_open_camera, Toast.LENGTH_LONG).show();
                                }
                            }
                            break;
                        case 2:
                            if (addFileBottomSheet.host.getFragment().getActivity() != null) {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                if (intent.resolveActivity(addFileBottomSheet.host.getFragment().getActivity().getPackageManager()) != null) {
                                    addFileBottomSheet.host.getFragment().startActivityForResult(intent, 502);
                                } else {
                                    Toast.makeText(addFileBottomSheet.host.getFragment().getActivity(), ResourceIds.error_cannot_open_file_picker, Toast.LENGTH_LONG).show();
                                }
                            }
                            break;
                        case 3:
                            // The sheet starts the voice recorder itself, with no activity check
                            // here.
                            addFileBottomSheet.startVoiceRecorder();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 5:
                // One button toggles recording: isRecording chooses between stopping and returning
                // the file, and creating and starting a new recorder.
                VoiceRecorderFragment recorderFragment = (VoiceRecorderFragment) target;
                if (recorderFragment.isRecording) {
                    // The order here is chronometer, then stop, then release, then null. This
                    // leaves mediaRecorder null whenever isRecording is false.
                    if (recorderFragment.getActivity() != null && recorderFragment.isRecording) {
                        recorderFragment.chronometer.stop();
                        recorderFragment.mediaRecorder.stop();
                        recorderFragment.mediaRecorder.release();
                        recorderFragment.mediaRecorder = null;
                        recorderFragment.recordButton.setImageResource(DrawableIds.ic_voice_record_start);
                        recorderFragment.isRecording = false;

                        Intent resultIntent = new Intent();
                        // The authority is the package name plus the caller's key_authority_suffix
                        // extra, or ".didgahfile.fileprovider" if that extra is absent.
                        Uri fileUri = FileProvider.getUriForFile(recorderFragment.getActivity(), recorderFragment.getActivity().getPackageName() + (recorderFragment.getActivity().getIntent().hasExtra("key_authority_suffix") ? recorderFragment.getActivity().getIntent().getStringExtra("key_authority_suffix") : ".didgahfile.fileprovider"), recorderFragment.outputFile);
                        // The result carries the file as a content URI in its data, plus its size,
                        // for whoever started this activity for a result.
                        resultIntent.setData(fileUri);
                        // File.length() gives the size in bytes.
                        resultIntent.putExtra("key_voice_recorded_file_size", recorderFragment.outputFile.length());
                        // setResult must run before finish, or the caller would not receive
                        // RESULT_OK and this intent.
                        recorderFragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
                        recorderFragment.getActivity().finish();
                    }
                } else if (recorderFragment.getActivity() != null) {
                    // A fresh recorder is created for every start, since a released MediaRecorder
                    // cannot be used again.
                    recorderFragment.mediaRecorder = new MediaRecorder();
                    try {
                        // createOutputFile must set outputFile before the recorder is configured
                        // with it. On failure the recorder just created is released, so it holds
                        // no native resources.
                        recorderFragment.createOutputFile();
                    } catch (IOException e) {
                        recorderFragment.mediaRecorder.release();
                        recorderFragment.mediaRecorder = null;
                        Toast.makeText(recorderFragment.getActivity(), ResourceIds.fragment_voice_recorder__error_start_recorder_voice, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // MediaRecorder requires the audio source before the output format, the
                    // encoder after the format, and prepare before start.
                    recorderFragment.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorderFragment.mediaRecorder.setOutputFile(recorderFragment.outputFile.getPath());
                    recorderFragment.mediaRecorder.setAudioChannels(1);
                    recorderFragment.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    recorderFragment.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    recorderFragment.mediaRecorder.setAudioSamplingRate(44100);
                    // At 192000 bits per second, mono AAC runs to about 24000 bytes a second,
                    // roughly 1.44 MB per minute.
                    recorderFragment.mediaRecorder.setAudioEncodingBitRate(192000);
                    try {
                        // prepare and start can throw IllegalStateException or IOException;
                        // catching Exception covers both and frees the recorder.
                        recorderFragment.mediaRecorder.prepare();
                        recorderFragment.mediaRecorder.start();
                        recorderFragment.recordButton.setImageResource(DrawableIds.ic_voice_record_stop);

                        recorderFragment.chronometer.start();
                        // The base is set right after start, so the displayed time counts from
                        // zero at this moment.
                        recorderFragment.chronometer.setBase(SystemClock.elapsedRealtime());
                        // isRecording is set only after start succeeds, so a failed start leaves
                        // the next click on this branch.
                        recorderFragment.isRecording = true;
                    } catch (Exception e) {
                        recorderFragment.mediaRecorder.release();
                        recorderFragment.mediaRecorder = null;
                        Toast.makeText(recorderFragment.getActivity(), ResourceIds.fragment_voice_recorder__error_start_recorder_voice, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 8:
                final MainActivity mainActivity = (MainActivity) target;
                // Only starts the activity; MainActivity is not finished and stays on the back
                // stack.
                mainActivity.startActivity(new Intent(mainActivity, RenneNiaWorkActivity.class));
                break;
            case 9:
                CKEditorFragment editorFragment = (CKEditorFragment) target;
                if (editorFragment.getActivity() != null) {
                    // The dialog shows a fixed tooltip message with no title and one return button
                    // that has no listener attached. It is shown under an empty tag.
                    final AlertDialogFragment dialogFragment = new AlertDialogFragment();
                    dialogFragment.messageResId = ResourceIds.fragment_ckeditor_dialog_tooltip_message;
                    dialogFragment.title = null;
                    dialogFragment.cancelable = true;
                    dialogFragment.positiveText = editorFragment.getString(ResourceIds.dialog__negative_button_title_return);
                    dialogFragment.positiveListener = null;
                    dialogFragment.show(editorFragment.getActivity().getSupportFragmentManager(), "");
                }
                break;
            case 10:
                // The create row turns into an input: its button hides, the input container shows,
                // and the title, home icon and menu switch to the create state.
                InlineCreateItemHolder itemHolder = (InlineCreateItemHolder) target;
                EditText inputEditText = itemHolder.titleEditText;
                final ProjectDetailFragment projectFragment = itemHolder.fragment;
                if (projectFragment.getActivity() != null) {
                    // The new index is stored before the previous row is refreshed. A negative
                    // previous index means no row was selected.
                    final int previousSelectedListIndex = projectFragment.selectedListIndex;
                    // getBindingAdapterPosition gives this row's index within the holder's own
                    // adapter.
                    projectFragment.selectedListIndex = itemHolder.getBindingAdapterPosition();
                    if (previousSelectedListIndex >= 0) {
                        projectFragment.updateWorkListItem(previousSelectedListIndex, null, null);
                    }
                    projectFragment.isPagerReady = false;
                    itemHolder.createButton.setVisibility(View.GONE);
                    itemHolder.inputContainer.setVisibility(View.VISIBLE);
                    // Focus is requested before showSoftInput, which opens the keyboard only for a
                    // focused view; setText("") clears text left from an earlier entry.
                    inputEditText.requestFocus();
                    inputEditText.setText("");
                    InputMethodManager inputMethodManager = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null)
                        inputMethodManager.showSoftInput(inputEditText, 0);
                    // The title depends on whether the newly selected index is an existing list:
                    // an existing list creates a work, otherwise a list is created.
                    projectFragment.getActivity().setTitle(projectFragment.isListIndexValid(projectFragment.selectedListIndex) ? R.string.fragment_project_detail__title_create_work : R.string.fragment_project_detail__title_create_list);
                    ((ProjectDetailActivity) projectFragment.getActivity()).setHomeIconResource(R.drawable.ic_cancle);
                    // invalidateOptionsMenu makes the activity rebuild its menu, so the menu
                    // reflects the new state.
                    projectFragment.getActivity().invalidateOptionsMenu();
                    // The scroll is delayed 500 ms rather than run at once, so it happens after
                    // this click's visibility and focus changes.
                    itemHolder.itemLayout.postDelayed(new ScrollToBottomRunnable(itemHolder, 1), 500);
                }
                break;
            case 11:
                final ProjectFilterFragment projectFilterFragment = (ProjectFilterFragment) target;
                // The keyboard is hidden before the activity check, so hideKeyboard is called even
                // when getActivity() returns null.
                ViewUtils.hideKeyboard(projectFilterFragment.getActivity());
                if (projectFilterFragment.getActivity() != null) {
                    final java.util.List<FilterTagItem> dueDateTypes = projectFilterFragment.dueDateFilterTypes;
                    // Index 0 holds "all", so due date type k sits at index k+1. With 3 types the
                    // array has 4 entries, and dueDateFilterIndex refers to positions in this
                    // array.
                    final String[] dueDateTypeItems = new String[1 + dueDateTypes.size()];
                    dueDateTypeItems[0] = projectFilterFragment.getString(R.string.search_filter_item_all);
                    // The loop starts at 1 and reads type i-1, filling every slot after "all". An
                    // empty type list gives a one-entry array holding only "all".
                    for (int i = 1; i < dueDateTypeItems.length; i++) {
                        final FilterTagItem item = dueDateTypes.get(i - 1);
                        dueDateTypeItems[i] = item.title;
                    }
                    AlertDialogFragment dialogFragment = new AlertDialogFragment();
                    // The current dueDateFilterIndex is pre-checked. FilterSelectionListener
                    // receives kind 5, this fragment and the same labels, so a chosen position
                    // maps back through the same layout: position 2 means type 1, and position 0
                    // means all.
                    dialogFragment.setSingleChoiceItems(dueDateTypeItems, projectFilterFragment.dueDateFilterIndex, new FilterSelectionListener(5, projectFilterFragment, dueDateTypeItems));
                    dialogFragment.cancelable = true;
                    // The tag lets the dialog be found again by this name.
                    dialogFragment.show(projectFilterFragment.getActivity().getSupportFragmentManager(), "tag_dialog_due_date_filter_types");
                }
                break;

            default:
                // Opens a fresh attachment sheet whose host is the fragment's fileListener, so the
                // sheet's pickers work through that listener's fragment.
                TaskDetailFragment taskFragment = (TaskDetailFragment) target;
                if (taskFragment.getActivity() != null) {
                    ViewUtils.hideKeyboard(taskFragment.getActivity());
                    // A new sheet replaces any earlier one on each click. Its host is set before
                    // show.
                    taskFragment.attachmentHelper = AddFileBottomSheet.create();
                    taskFragment.attachmentHelper.host = taskFragment.fileListener;
                    // allowedTypes and blockedTypes are filled after show. This still works
                    // because they are only read when an option is tapped, in case 4.
                    taskFragment.attachmentHelper.show(taskFragment.getActivity().getSupportFragmentManager(), "tag_add_attachment_bottom_sheet_dialog");
                    // allowedTypes and blockedTypes are only replaced when the configuration
                    // carries validation info.
                    if (taskFragment.appConfiguration != null && taskFragment.appConfiguration.fileTypeValidationInfo != null) {
                        taskFragment.attachmentHelper.allowedTypes = AddFileBottomSheet.lowerCaseAll(taskFragment.appConfiguration.fileTypeValidationInfo.validFileTypes);
                        taskFragment.attachmentHelper.blockedTypes = AddFileBottomSheet.lowerCaseAll(taskFragment.appConfiguration.fileTypeValidationInfo.invalidFileTypes);
                    }
                }
                break;
        }
    }
}
