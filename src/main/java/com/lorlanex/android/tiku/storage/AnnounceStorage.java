/*
 * Reads announcement rows through one shared instance that takes its DAO from the app's DbProxy
 * when first built, so DbProxy.resetSession must already have run by then.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.Announce;
import com.lorlanex.android.tiku.storage.dao.AnnounceDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class AnnounceStorage extends BaseStorage {

    private AnnounceDao announceDao;
    private static AnnounceStorage instance;

    public AnnounceStorage() {
        announceDao = TikuApp.getDbProxy().getAnnounceDao();
    }

    public static AnnounceStorage getInstance() {
        if (instance == null) {
            instance = new AnnounceStorage();
        }

        return instance;
    }

    /**
     * @return 指定uid的Announce
     */
    public List<Announce> listByUid(Long uid) {
        // Keeps only rows whose uid column equals uid and sorts them by push time ascending, so
        // the oldest announcement comes first in the list.
        QueryBuilder<Announce> builder = announceDao.queryBuilder();
        builder.where(AnnounceDao.Properties.Uid.eq(uid));
        builder.orderAsc(AnnounceDao.Properties.Push_time);

        return builder.list();
    }
}
