/*
 * Response holding only a file token as a work's initial data.
 */
package com.jaltetec.didgah.taskmanager.work.model;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

public class WorkInitialDataModel {

    public FileTokenModel FileToken;
}
