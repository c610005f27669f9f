/*
 * Round-trips a study report through Java serialization and checks that its week list entry keeps
 * both fields. This only works if the report and the entry type are serializable;
 * Collections.singletonList is serializable itself.
 */
package com.velrono.data.server.cspro.entity;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.Test;

public class CSProStudyReportBeanTest {

    @Test
    public void reportWithAWeekChartSurvivesSerialization() throws Exception {
        CSProStudyLengthBean day = new CSProStudyLengthBean();
        day.setDate("2023-03-05");
        day.setStudyLength("25");
        CSProStudyReportBean report = new CSProStudyReportBean();
        report.setWeekStudyLengthList(Collections.singletonList(day));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes, and so flushes, the stream before toByteArray reads the
        // bytes.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(report);
        }
        CSProStudyReportBean copy = (CSProStudyReportBean) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("2023-03-05", copy.getWeekStudyLengthList().get(0).getDate());
        assertEquals("25", copy.getWeekStudyLengthList().get(0).getStudyLength());
    }
}
