package com.lorlanex.android.tiku.storage;

import android.text.TextUtils;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.model.TempPraticeTotal;
import com.lorlanex.android.tiku.storage.bean.PraticeTotal;
import com.lorlanex.android.tiku.storage.dao.PraticeTotalDao;
import android.text.format.DateUtils;
import com.lorlanex.android.tiku.utils.LogUtils;

import java.util.List;

/**
 * Singleton store for a user's practice totals per box, one row per user id and box id.
 */
public class PraticeTotalStorage extends BaseStorage{

    private static PraticeTotalStorage instance;

    private PraticeTotalDao dao = TikuApp.getInstance().getPraticeTotalDao();

    private PraticeTotalStorage() {
    }

    public static PraticeTotalStorage getInstance() {
        if (instance == null) {
            instance = new PraticeTotalStorage();
        }
        return instance;
    }

    /**
     * Empty box id counts as box 0. The box id must otherwise be numeric text.
     */
    private static String boxIdOrZero(String box_id) {
        return TextUtils.isEmpty(box_id) ? "0" : box_id;
    }

    public List<PraticeTotal> queryByUserAndBox(long user_id, String box_id) {
        box_id = boxIdOrZero(box_id);
        // Found by the user and box columns, which every stored row holds, so rows saved under the
        // older sum key are still read.
        return dao.queryRaw("where user_id = ? and box_id = ?", new String[] {
                String.valueOf(user_id), box_id });
    }

    public void saveTotal(TempPraticeTotal tempPraticeTotal, long user_id, String box_id) {
        PraticeTotal praticeTotal = new PraticeTotal();
        box_id = boxIdOrZero(box_id);
        // Only the first stored row for the key is consulted.
        List<PraticeTotal> listpre = queryByUserAndBox(user_id, box_id);
        if(listpre != null && listpre.size() > 0) {
            if(listpre.get(0).getPro_exercised_time() != null && listpre.get(0).getPro_exercised_time() > 0) {
                long previous = listpre.get(0).getPro_exercised_time();
                long now = System.currentTimeMillis();
                // Compares whole day periods. The day count grows only when the current
                // period differs from the last saved one.
                if((now / DateUtils.DAY_IN_MILLIS - previous / DateUtils.DAY_IN_MILLIS) > 0) {
                    praticeTotal.setExercised_day(listpre.get(0).getExercised_day() + 1);
                }else {
                    praticeTotal.setExercised_day(listpre.get(0).getExercised_day());
                }
            }
        }else {
            // First save for this key starts the count at 1.
            praticeTotal.setExercised_day(1);
        }
        praticeTotal.setPro_exercised_time(System.currentTimeMillis());
        // Keeps the key of the row found for this user and box; a first save leaves it null, so
        // the database gives the row a new key. An empty box_id was replaced with "0" above, as
        // in the query.
        praticeTotal.setUser_id_and_box_id(listpre != null && listpre.size() > 0 ? listpre.get(0).getUser_id_and_box_id() : null);
        praticeTotal.setBox_id(Integer.valueOf(box_id));
        praticeTotal.setUser_id(user_id);
        praticeTotal.setTotal_answer(tempPraticeTotal.total_answer.total);
        praticeTotal.setTotal_wrong(tempPraticeTotal.total_wrong.total);
        LogUtils.w("PraticeToatlStorage", "exercise_day=" + praticeTotal.getExercised_day() + " box_id="+ praticeTotal.getBox_id() + " user_id=" +  praticeTotal.getUser_id());
        // Replaces the stored row that has the same key.
        dao.insertOrReplace(praticeTotal);

    }

    public int getExercisedDay(long user_id, String box_id) {
        List<PraticeTotal> listpre = queryByUserAndBox(user_id, box_id);
        if(listpre != null && listpre.size() > 0) {
            return listpre.get(0).getExercised_day();
        }
        // With no stored row, reports 1, matching the first value saveTotal writes.
        return 1;
    }
}
