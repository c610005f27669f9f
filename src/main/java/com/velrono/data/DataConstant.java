package com.velrono.data;

public class DataConstant {

    public static String kjBaseUrl;
}
