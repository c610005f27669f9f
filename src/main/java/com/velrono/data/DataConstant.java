/*
 * Base URLs: kjBaseUrl is set by DataApiFactory.init, and the other is fixed.
 */
package com.velrono.data;

public class DataConstant {

    public static String kjBaseUrl;

    /** The study center's address (the user's courses). */
    public static final String BASE_URL = "https://quiz-api.example/";
}
