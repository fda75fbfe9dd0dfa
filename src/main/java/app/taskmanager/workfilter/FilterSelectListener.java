/*
 * Applies a choice made in a filter dialog to the owning MyWorksFilterFragment. The kind code set
 * by FilterClickListener selects which enum the tapped position indexes: 0 archive, 1 reference
 * software, 2 order field, 3 attachment, 4 source, and any other value completion. Each branch
 * stores the constant, relabels the matching button with its localized title, and dismisses the
 * dialog.
 */
package app.taskmanager.workfilter;

import android.content.DialogInterface;

import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFilterFragment;

public final class FilterSelectListener
        implements DialogInterface.OnClickListener {
    /**
     * Routing code fixed by the dialog opener; it must agree with the labels that dialog shows,
     * since nothing here checks them.
     */
    public final int kind;
    public final MyWorksFilterFragment owner;

    public FilterSelectListener(MyWorksFilterFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        switch (this.kind) {
            case 0: {
                MyWorksFilterFragment fragment = this.owner;
                // When the fragment is detached the tap is ignored: nothing is stored and the
                // dialog stays open.
                if (fragment.getActivity() != null) {
                    fragment.archiveFilter = ArchiveFilter.values()[position];
                    fragment.archiveTypeButton.setText(fragment.archiveFilter.getTitle(fragment.getActivity()));
                    dialog.dismiss();
                }
                break;
            }
            case 1: {
                MyWorksFilterFragment fragment = this.owner;
                if (fragment.getActivity() != null) {
                    fragment.referenceFilter = ReferenceSoftwareFilter.values()[position];
                    fragment.referenceTypeButton.setText(fragment.referenceFilter.getTitle(fragment.getActivity()));
                    dialog.dismiss();
                }
                break;
            }
            case 2: {
                MyWorksFilterFragment fragment = this.owner;
                if (fragment.getActivity() != null) {
                    fragment.orderField = OrderField.values()[position];
                    fragment.orderFieldButton.setText(fragment.orderField.getTitle(fragment.getActivity()));
                    dialog.dismiss();
                }
                break;
            }
            case 3: {
                MyWorksFilterFragment fragment = this.owner;
                if (fragment.getActivity() != null) {
                    fragment.attachmentFilter = AttachmentFilter.values()[position];
                    fragment.attachmentTypeButton.setText(fragment.attachmentFilter.getTitle(fragment.getActivity()));
                    dialog.dismiss();
                }
                break;
            }
            case 4: {
                MyWorksFilterFragment fragment = this.owner;
                if (fragment.getActivity() != null) {
                    fragment.sourceFilter = SourceFilter.values()[position];
                    fragment.sourceTypeButton.setText(fragment.sourceFilter.getTitle(fragment.getActivity()));
                    dialog.dismiss();
                }
                break;
            }
            // Reached by kind 5 from the completion dialog and by every other unlisted kind.
            default: {
                MyWorksFilterFragment fragment = this.owner;
                if (fragment.getActivity() != null) {
                    fragment.completionFilter = CompletionFilter.values()[position];
                    fragment.completionTypeButton.setText(fragment.completionFilter.getTitle(fragment.getActivity()));
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
