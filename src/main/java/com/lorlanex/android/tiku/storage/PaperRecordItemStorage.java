/*
 * Saves and queries paper record items for a user and box through a lazily created shared instance
 * and the application's DAO.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.PaperRecordItem;
import com.lorlanex.android.tiku.storage.dao.PaperRecordItemDao;

import java.util.Collection;
import java.util.List;

public class PaperRecordItemStorage extends BaseStorage{
    private static PaperRecordItemStorage instance;
    private PaperRecordItemDao dao = TikuApp.getInstance().getPaperRecordItemDao();

    private PaperRecordItemStorage() {
    }

    public static PaperRecordItemStorage getInstance() {
        if (instance == null) {
            instance = new PaperRecordItemStorage();
        }
        return instance;
    }

    public void saveRecordItems(Collection<PaperRecordItem> recordItems) {
        dao.insertOrReplaceInTx(recordItems);
    }

    public void saveRecordItemsForUserAndBox(List<PaperRecordItem> recordItems, String user_id, String boxId) {
        // Null or empty input does nothing. Each item is stamped with the given box and user ids,
        // which changes the caller's objects. Items are then written one at a time with
        // insertOrReplace, not in one transaction as saveRecordItems does.
        if(recordItems != null && recordItems.size() > 0) {
            for(PaperRecordItem recordItem : recordItems) {
                recordItem.setBox_id(boxId);
                recordItem.setUser_id(user_id);
                dao.insertOrReplace(recordItem);
            }
        }
    }

    public List<PaperRecordItem> getAllRecordItems() {
        return dao.loadAll();
    }

    public List<PaperRecordItem> queryByUserBoxAndPaperType(String user_id, String box_id, String paperType) {
        // Matches user, box and paper type, all three bound as text.
        return dao.queryRaw("where user_id = ? AND box_id = ? AND PAPER_TYPE" + " = ? ", new String[] {
                user_id , box_id, paperType
        });
    }

}
