/*
 * Holds a staff group's encId and title, and turns the untyped Data of a cached-data answer into a
 * list of them. Data is written back to JSON and read again as StaffGroupModel[], each entry is
 * exchanged into a StaffGroup, and the list is paired with the answer's Header.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.StaffGroupModel;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;

import java.io.Serializable;
import java.util.ArrayList;

import json.JsonMapper;

/** A StaffGroup of the configuration, read from its StaffGroupModel. */
public class StaffGroup implements Serializable {

    public String encId;
    public String title;

    public StaffGroup(StaffGroupModel model) {
        encId = model.encID;
        title = model.Title;
    }

    /** The staff groups of a cached-data answer, with its header. */
    public static ClientCachedData getClientCachedData(ClientCachedDataModel model) {
        ArrayList<StaffGroup> staffGroups = new ArrayList<>();
        // A null Data yields an empty list rather than null, so the returned ClientCachedData
        // always carries a list.
        if (model.Data != null) {
            JsonMapper mapper = new JsonMapper();
            StaffGroupModel[] models = (StaffGroupModel[]) mapper.fromJson(StaffGroupModel[].class, mapper.toJson(model.Data));
            for (StaffGroupModel staffGroupModel : models) {
                staffGroups.add(staffGroupModel.exchange());
            }
        }
        return new ClientCachedData(model.Header, staffGroups);
    }
}
