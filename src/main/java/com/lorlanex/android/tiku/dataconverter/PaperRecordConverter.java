/*
 * Turns a list of records into one comma-joined id string for a request. It also builds the stored
 * list item for an answer by finding its paper among the loaded papers. Neither method keeps
 * state.
 */
package com.lorlanex.android.tiku.dataconverter;

import android.text.TextUtils;

import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.model.PaperRecord;
import com.lorlanex.android.tiku.storage.bean.PaperRecordItem;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Paper records to the ids of their papers, and a record with its paper to the list's item.
 */
public class PaperRecordConverter {

    /** The records' paper ids, each once, joined by commas. */
    public static String toPaperIds(List<PaperRecord> records) {
        // LinkedHashSet drops repeats but keeps first-seen order, so records with paper ids 7, 3,
        // 7 give "7,3". An empty list gives an empty string.
        Set<Integer> paperIds = new LinkedHashSet<>();
        for (PaperRecord record : records) {
            paperIds.add(record.paper_id);
        }
        return TextUtils.join(",", paperIds);
    }

    /**
     * The item of the answer userAnsId to the paper paperId, stored under the user and the box (or
     * category) given; null when the papers hold no paper of that id.
     */
    public static PaperRecordItem toPaperRecordItem(List papers, String paperId, long userAnsId,
                                                    String userId, String boxId, long updateTime) {
        for (Object paper : papers) {
            // Every element must be a PaperInfo, or the cast throws. The first paper whose id
            // equals paperId wins, and its title and type go into the item.
            PaperInfo info = (PaperInfo) paper;
            if (paperId.equals(info.id)) {
                return new PaperRecordItem(info.title, updateTime, paperId, info.type, userId, boxId, userAnsId);
            }
        }
        return null;
    }
}
