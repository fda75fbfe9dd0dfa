/*
 * Each branch does nothing unless the fragment is attached to an activity. The organizer branch
 * launches the organizer app if it is installed with versionCode 21001 or higher. Otherwise it
 * shows a yes/no dialog whose yes button runs WorkDetailDialogListener kind 1. The create task
 * branch switches the fragment to inline task entry. The default branch opens an
 * AddFileBottomSheet linked to the fragment's permissionCallbackAdapter, limited to the configured
 * file types in lower case.
 */
package app.taskui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.FileTypeValidationInfo;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailActivity;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

import java.util.List;

import util.ViewUtils;

import ui.attachment.AddFileBottomSheet;
import ui.attachment.AlertDialogFragment;

/**
 * One listener for three work detail buttons. kind 0 opens the organizer, 1 starts inline task
 * creation, and any other value opens the attachment sheet.
 */
public final class WorkDetailClickListener implements View.OnClickListener {
    public final WorkDetailFragment fragment;
    public final int kind;
    public WorkDetailClickListener(WorkDetailFragment fragment, int kind){
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case ORGANIZER: {
                // The click does nothing while fragment.getActivity() is null.
                if (fragment.getActivity() != null) {
                    // The keyboard is hidden before the app is left or the dialog appears.
                    ViewUtils.hideKeyboard(fragment.getActivity());
                    // the organizer app has to be installed with version 21001 or newer
                    boolean organizerSupported;
                    try {
                        // A missing package throws NameNotFoundException, which counts as
                        // unsupported. An installed versionCode of 21000 also fails the check and
                        // leads to the dialog.
                        organizerSupported = fragment.getActivity().getPackageManager()
                                .getPackageInfo("com.jaltetec.didgah.organizer", 0).versionCode >= 21001;
                    } catch (PackageManager.NameNotFoundException e) {
                        organizerSupported = false;
                    }
                    if (organizerSupported) {
                        Intent launchIntent = fragment.getActivity().getPackageManager()
                                .getLaunchIntentForPackage("com.jaltetec.didgah.organizer");
                        // With no launch intent the click ends silently, and no dialog is shown
                        // either.
                        if (launchIntent == null) {
                            return;
                        }
                        launchIntent.putExtra("key_organizer_reference", fragment.workDetail.organizerReference);
                        // The organizer starts in a new task, and any task it already had is
                        // cleared.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        fragment.startActivity(launchIntent);
                        return;
                    }
                    if (fragment.getActivity() != null) {
                        // The yes button goes to the download listener; the no button has no
                        // listener attached.
                        AlertDialogFragment dialog = new AlertDialogFragment();
                        dialog.messageResId = R.string.fragment_work_detail__organizer_not_installed_message;
                        dialog.title = null;
                        String positiveText = fragment.getString(R.string.yes);
                        WorkDetailDialogListener positiveListener = new WorkDetailDialogListener(fragment, 1);
                        dialog.positiveText = positiveText;
                        dialog.positiveListener = positiveListener;
                        dialog.negativeText = fragment.getString(R.string.no);
                        dialog.negativeListener = null;
                        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_organizer_not_installed");
                    }
                }
                break;
            }
            case CREATE_TASK: {
                if (fragment.getActivity() != null) {
                    // The fragment is marked as being in create mode, then the button is swapped
                    // for an empty, focused title field.
                    fragment.isCreateTaskMode = true;
                    fragment.createTaskButton.setVisibility(View.GONE);
                    fragment.taskTitleEditText.setVisibility(View.VISIBLE);
                    fragment.taskTitleEditText.requestFocus();
                    View titleView = fragment.taskTitleEditText;
                    if (titleView != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) titleView.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            // This asks for the soft keyboard on the title field; a null manager
                            // just skips it.
                            inputMethodManager.showSoftInput(titleView, 0);
                        }
                    }
                    // The field is cleared so earlier input does not stay when creation starts
                    // again.
                    fragment.taskTitleEditText.setText("");
                    ((ProjectDetailActivity) fragment.getActivity()).setHomeIconResource(R.drawable.ic_cancle);
                    fragment.getActivity().setTitle(R.string.fragment_work_detail_title_create_task);
                }
                break;
            }
            default: {
                if (fragment.getActivity() != null) {
                    ViewUtils.hideKeyboard(fragment.getActivity());
                    AddFileBottomSheet bottomSheet = AddFileBottomSheet.create();
                    bottomSheet.host = fragment.permissionCallbackAdapter;
                    // The sheet is stored on the fragment before the type lists are set, because
                    // the lines below write through fragment.addFileSheet.
                    fragment.addFileSheet = bottomSheet;
                    bottomSheet.show(fragment.getActivity().getSupportFragmentManager(), "tag_add_attachment_bottom_sheet_dialog");
                    Configuration configuration = fragment.appConfiguration;
                    // Allowed and blocked types are set only when both the configuration and its
                    // validation info exist. Each list is lower-cased by lowerCaseAll; otherwise
                    // the sheet keeps its own defaults.
                    if (configuration != null) {
                        FileTypeValidationInfo fileTypeValidationInfo = configuration.fileTypeValidationInfo;
                        if (fileTypeValidationInfo != null) {
                            List<String> validFileTypes = fileTypeValidationInfo.validFileTypes;
                            fragment.addFileSheet.allowedTypes = AddFileBottomSheet.lowerCaseAll(validFileTypes);
                            List<String> invalidFileTypes = fragment.appConfiguration.fileTypeValidationInfo.invalidFileTypes;
                            fragment.addFileSheet.blockedTypes = AddFileBottomSheet.lowerCaseAll(invalidFileTypes);
                        }
                    }
                }
                break;
            }
        }
    }

    private final static int ORGANIZER = 0x00;
    private final static int CREATE_TASK = 0x01;
}
