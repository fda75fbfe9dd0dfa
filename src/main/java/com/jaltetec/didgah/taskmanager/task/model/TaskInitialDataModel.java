/*
 * Response holding only a FileTokenModel in the field FileToken.
 */
package com.jaltetec.didgah.taskmanager.task.model;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

public class TaskInitialDataModel {

    public FileTokenModel FileToken;
}
