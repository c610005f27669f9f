/*
 * Keeps playback progress per lesson in lesson_play_recorder and reads back the latest entry.
 * Writes go through BaseStorage.execSql, so a failed save is only logged.
 */
package com.zaltenex.newclass.storage;

import android.database.Cursor;

import com.velrono.data.server.entity.PlayRecord;

public class PlayRecordStorage extends UniBaseStorage {

    public void saveRecordWithLiveProduct(int lid, int cid, int eid, String uid, long position,
                                          String name, String subjectName, String courseName, long watchTime,
                                          int watchType, int goodsId,int liveProductId) {
        // The table's primary key is (classId, userId), so REPLACE keeps one row per class and
        // user: saving lesson 8 after lesson 7 of the same class replaces the lesson 7 row.
        String sql="REPLACE INTO lesson_play_recorder(classId,lessonId,examId,userId,position,name,subjectName,courseName,watchTime,watchType,goodsId,liveProductId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
        // The array lists cid before lid to match the column order classId, lessonId, not the
        // parameter order.
        execSql(sql,new Object[]{cid,lid,eid,uid,position,name,subjectName,courseName,watchTime,watchType,goodsId,liveProductId});
    }

    public void saveRecord(int lid,int cid,int eid,String uid,long position,String name
            ,String subjectName,String courseName,long watchTime,int watchType,int goodsId){
        // Same as saveRecordWithLiveProduct but without liveProductId. Because REPLACE deletes the
        // old row, the new row's liveProductId is NULL rather than keeping the earlier value.
        String sql="REPLACE INTO lesson_play_recorder(classId,lessonId,examId,userId,position,name,subjectName,courseName,watchTime,watchType,goodsId) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        execSql(sql,new Object[]{cid,lid,eid,uid,position,name,subjectName,courseName,watchTime,watchType,goodsId});
    }


    public PlayRecord getLastRecord(String uid, int lid) {
        // Sorting by watchTime descending puts the newest row first, and queryObject maps only
        // that row; the result is null if the user has no record for the lesson.
        String sql = "SELECT * from lesson_play_recorder where userId = ? and lessonId = ? order by watchTime desc";
        return queryObject(sql, new LessonRowMapper(), new Object[]{uid,lid});
    }



    public static class LessonRowMapper implements RowMapper<PlayRecord> {
        @Override
        public PlayRecord mapRow(Cursor cursor) throws Exception {
            PlayRecord record = new PlayRecord();
            record.setLid(cursor.getInt(cursor.getColumnIndex("lessonId")));
            record.setCid(cursor.getInt(cursor.getColumnIndex("classId")));
            record.setEid(cursor.getInt(cursor.getColumnIndex("examId")));
            record.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            record.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
            record.setName(cursor.getString(cursor.getColumnIndex("name")));
            record.setCourseName(cursor.getString(cursor.getColumnIndex("courseName")));
            record.setSubjectName(cursor.getString(cursor.getColumnIndex("subjectName")));
            record.setWatchTime(cursor.getLong(cursor.getColumnIndex("watchTime")));
            record.setWatchType(cursor.getInt(cursor.getColumnIndex("watchType")));
            record.setGoodsId(cursor.getInt(cursor.getColumnIndex("goodsId")));
            record.setLiveProductId(cursor.getInt(cursor.getColumnIndex("liveProductId")));
            return record;
        }
    }
}
