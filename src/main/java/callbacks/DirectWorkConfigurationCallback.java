/*
 * Continues a direct-work screen once its configuration arrives. The configuration is always
 * stored on the target fragment. Only when the fragment is still attached does the next step run:
 * the filter starts loading its due-date filter tags, and the assign form sets up its views.
 * Errors go to the filter's errorHandler or the assign form's progressHelper, with a tag naming
 * where the failure happened.
 */
package callbacks;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFilterFragment;

import java.util.List;

import app.configuration.AppConfiguration;
import errors.ErrorInfo;
import project.FilterTagItem;
import com.jaltetec.didgah.taskmanager.work.directwork.assign.RenneNiaWorkFragment;

/**
 * Configuration callback of a direct-work form; kind fixes the target: 3 the direct works filter
 * (it then loads the due-date filter types), 4 the assign form (it then sets up its views).
 */
public final class DirectWorkConfigurationCallback implements Configuration.ConfigurationCallback {

    /**
     * Only 3 is tested; 4 or any other value is treated as the assign form.
     */
    public final int kind;
    public final Object target;

    public DirectWorkConfigurationCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfigurationFetched(int id, Configuration configuration) {
        switch (kind) {
            case 3: {
                DirectWorksFilterFragment fragment = (DirectWorksFilterFragment) target;
                // Stored even when detached, unlike the detail screens' ConfigurationListener.
                fragment.configuration = (AppConfiguration) configuration;
                if (fragment.getActivity() != null) {
                    FilterTagItem.load(0, fragment.getActivity(), fragment.dueDateFiltersCallback);
                }
                break;
            }
            default: {
                RenneNiaWorkFragment fragment = (RenneNiaWorkFragment) target;
                fragment.configuration = (AppConfiguration) configuration;
                if (fragment.getActivity() != null) {
                    // Runs after the configuration is set, so the views can read it.
                    fragment.setupViews();
                }
                break;
            }
        }
    }

    @Override
    public void onStaffGroupsFetched(int id, List staffGroups) {
    }

    @Override
    public void onExceptionOccurred(int id, ErrorInfo errorInfo) {
        switch (kind) {
            case 3: {
                DirectWorksFilterFragment fragment = (DirectWorksFilterFragment) target;
                fragment.errorHandler.handleException(fragment.getActivity(), errorInfo, "DirectWorksFilterFragment.ConfigurationCallback.onExceptionOccurred()");
                break;
            }
            default: {
                RenneNiaWorkFragment fragment = (RenneNiaWorkFragment) target;
                // The assign form reports through progressHelper, not an errorHandler field.
                fragment.progressHelper.handleException(fragment.getActivity(), errorInfo, "RenneNiaWorkFragment.ConfigurationCallback.onExceptionOccurred()");
                break;
            }
        }
    }
}
