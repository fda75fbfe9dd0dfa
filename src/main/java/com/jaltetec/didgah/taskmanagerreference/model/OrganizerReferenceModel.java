/*
 * Holds a meeting reference exactly as received, with StartTime still an unparsed string that
 * OrganizerReference converts.
 */
package com.jaltetec.didgah.taskmanagerreference.model;

/**
 * The meeting of the organizer app that a work was made from. StartTime is a date string.
 */
public class OrganizerReferenceModel {

    public String ID;

    public String Title;

    public String ForgatherNumber;

    public String StartTime;

    public boolean CanOpenReference;
}
