package com.google.android.material.internal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A project's detail as the project screen shows it: whether works (a) and lists (b) may be
 * created, the project id (c), its lists (d, of WorkList) and its members (e, of MemberItem).
 */
public final class a_2 implements Serializable {

    public boolean a;
    public boolean b;
    public String c;
    public ArrayList d;
    public ArrayList e;
}
