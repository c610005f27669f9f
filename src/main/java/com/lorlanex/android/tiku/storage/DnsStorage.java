/*
 * Keeps DNS data as one JSON text row: replaceJson clears the table and inserts the new text, and
 * hasData reports whether any row is present.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.Dns;
import com.lorlanex.android.tiku.storage.dao.DnsDao;

import java.util.List;

public class DnsStorage extends BaseStorage {

    private DnsDao dnsDao;

    private static DnsStorage instance;

    private DnsStorage() {
        dnsDao = TikuApp.getDbProxy().getDnsDao();
    }

    public static DnsStorage getInstance() {
        if (instance == null) {
            instance = new DnsStorage();
        }

        return instance;
    }

    public void replaceJson(String json) {
        Dns dns = new Dns();
        dns.setJson(json);

        // Deleting before the insert leaves this call's JSON as the table's only row.
        dnsDao.deleteAll();

        dnsDao.insert(dns);
    }

    public boolean hasData() {
        // Loads every row just to test emptiness; returns true once at least one row exists.
        List<Dns> dnsList = dnsDao.queryBuilder().list();
        return dnsList != null && dnsList.size() != 0;
    }
}
