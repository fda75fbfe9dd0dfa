/*
 * Maps a due date filter type's ID and Title onto a new FilterTagItem; exchange ignores its params
 * and copies both fields unchanged.
 */
package com.jaltetec.didgah.taskmanager.project.model;

import app.util.Exchangeable;

import project.FilterTagItem;

public class DueDateFilterTypeModel implements Exchangeable
{
    public int ID;
    public String Title;

    @Override
    public FilterTagItem exchange(Object... params)
    {
        FilterTagItem item = new FilterTagItem();
        item.id = ID;
        item.title = Title;
        return item;
    }
}
