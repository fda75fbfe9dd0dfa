/*
 * Turns a project list model into a serializable list whose items are never null.
 */
package project;

import com.jaltetec.didgah.taskmanager.project.model.ProjectListModel;

import java.io.Serializable;
import java.util.ArrayList;

import util.ViewUtils;

/**
 * One list of a project with its works (WorkBriefInfo).
 */
public class WorkList implements Serializable {

    public String id;
    public String title;
    public ArrayList items;

    public WorkList(ProjectListModel model) {
        this.id = model.ID;
        this.title = model.Title;
        ArrayList works = ViewUtils.exchangeList(model.Works);
        // A null result becomes an empty list, so counting and binding the works never see null.
        this.items = works != null ? works : new ArrayList();
    }
}
