/*
 * An empty Serializable class; unlike its neighbours it does not extend BaseRes.
 */
package com.velrono.data.server.study.response;

public class TrainingCampRec implements java.io.Serializable {
}
