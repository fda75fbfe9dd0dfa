/*
 * Converts a member's ID and Title into a new MemberItem through exchange, which ignores its
 * arguments; Type holds the member's worker type as an integer.
 */
package com.jaltetec.didgah.taskmanager.project.model;

import app.util.Exchangeable;

import project.MemberItem;
import model.worker.WorkerType;

public class MemberModel implements Exchangeable
{
    public String ID;
    public String Title;
    public int Type;

    @Override
    public MemberItem exchange(Object... params)
    {
        MemberItem item = new MemberItem();
        item.id = ID;
        item.title = Title;
        WorkerType.get(Type);
        return item;
    }
}
