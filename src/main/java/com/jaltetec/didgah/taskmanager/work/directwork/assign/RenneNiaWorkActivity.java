/*
 * Hosts the direct-work assignment screen in one fragment, kept in a public field. Back presses
 * and the toolbar's up arrow both go through onBackPressed. It reads the fragment's configuration,
 * selected staff index, assignee tokens, title and description to decide whether to ask before
 * leaving. reloadConfiguration either requests configuration for the fragment's callback or, when
 * the fragment already has it, rebuilds the fragment's views.
 */
package com.jaltetec.didgah.taskmanager.work.directwork.assign;

import android.app.Application;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;



import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.taskmanager.R;

import util.ViewUtils;

import res.ResourceIds;

import app.configuration.AppConfiguration;
import app.configuration.ConfigurationCallbackAdapter;

public class RenneNiaWorkActivity extends BaseActivity {

    public RenneNiaWorkFragment fragment;

    @Override
    public final void onBackPressed() {
        if (this.fragment != null) {
            final Configuration configuration = this.fragment.configuration;
            // Starts true so that leaving the labelled block early keeps the form marked as
            // changed. It becomes false only when the default staff is selected or none is
            // flagged, and the tokens, title and description are all empty.
            boolean hasChanges = true;
            checkChanges:
            {
                if (configuration != null && configuration.staffs != null) {
                    for (int i = 0; i < this.fragment.configuration.staffs.size(); i++) {
                        if (this.fragment.configuration.staffs.get(i).isDefaultStaff) {
                            // A staff other than the default one is selected
                            if (i != this.fragment.selectedStaffIndex)
                                break checkChanges;
                            break;
                        }
                    }
                }
                // A token or a non-empty title skips this assignment and leaves hasChanges true.
                // For example, a title of "x" with an empty description still prompts.
                if (this.fragment.assigneeTokenView.getTokens().isEmpty() && this.fragment.titleEditText.getText().toString().isEmpty())
                    hasChanges = !this.fragment.descriptionEditText.getText().toString().isEmpty();
            }
            if (hasChanges) {
                // Returning keeps super.onBackPressed from closing the screen while the dialog
                // waits for an answer.
                ViewUtils.showConfirmationDialog(this, ResourceIds.confirm_loosing_data_after_exit_string, new ConfirmCallback(4, this));
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_assign_direct_work);

        final Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_back);
        }

        this.setTitle(R.string.activity_assign_direct_work_title);

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by the same tag instead of adding a second copy.
        if (savedInstanceState == null) {
            this.fragment = new RenneNiaWorkFragment();

            final FragmentManager fragmentManager = this.getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.replace(R.id.activity_assign_direct_work__fragment_container, this.fragment, "tag_fragment_assign_direct_work");
            transaction.commit();
        } else
            this.fragment = (RenneNiaWorkFragment) this.getSupportFragmentManager().findFragmentByTag("tag_fragment_assign_direct_work");
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sends the up arrow through the same unsaved-changes prompt as the system back
            // button.
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void reloadConfiguration() {
        if (this.fragment != null) {
            // Fetching needs an attached fragment whose activity supplies the context and
            // application. With a null or detached fragment this method does nothing.
            if (this.fragment.configuration == null) {
                if (this.fragment.getActivity() != null) {
                    final FragmentActivity activity = this.fragment.getActivity();
                    final Application application = this.fragment.getActivity().getApplication();
                    final Configuration.ConfigurationCallback callback = this.fragment.configurationCallback;
                    Configuration.getConfiguration(0, activity, application, new ConfigurationCallbackAdapter(callback), AppConfiguration.getAccessCodeRequests(application));
                }
            } else
                this.fragment.setupViews();
        }
    }
}
