/*
 * Fields carry the service's key names. Titles and descriptions come as FA and EN pairs, and
 * releases and downloads come as lists of AppRelease and DownloadItem.
 */
package com.jaltetec.didgah.common.update.model;

import java.util.ArrayList;

import appupdate.AppRelease;
import appupdate.DownloadItem;

/**
 * The update service's answer to the versions request.
 */
public class AppUpdateModel {
    public String TitleFA;
    public String TitleEN;
    public String DescriptionFA;
    public String DescriptionEN;
    public int MinForceUpdateVersion;
    public ArrayList<AppRelease> Releases;
    public ArrayList<DownloadItem> Downloads;
}
