/*
 * Contract for an HTTP client offering GET, POST and PUT overloads. Every overload takes a URL;
 * most also take Hashtable maps of headers and parameters, and the PUT forms add a content type
 * and a raw request body. Results come back as the body text or converted to a given Class or
 * reflective Type, and every method may throw any Exception. Hashtable accepts no null keys or
 * values.
 */
package com.zaltenex.android.hqdns;

import java.lang.reflect.Type;
import java.util.Hashtable;

public interface IHqHttp {
    <T> T get(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Class<T> tClass) throws Exception;

    <T> T get(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Type type) throws Exception;

    /**
     * Plain GET variant that returns the response as a String rather than a converted object.
     */
    String get(String url, Hashtable<String, String> headers, Hashtable<String, String> params) throws Exception;

    <T> T get(String url, Hashtable<String, String> headers, Class<T> tClass) throws Exception;

    <T> T get(String url, Hashtable<String, String> headers, Type type) throws Exception;

    <T> T post(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Class<T> tClass) throws Exception;

    <T> T post(String url, Hashtable<String, String> headers, Hashtable<String, String> params, Type type) throws Exception;

    /**
     * POST counterpart that returns a String instead of a converted object.
     */
    String post(String url, Hashtable<String, String> headers, Hashtable<String, String> params) throws Exception;

    <T> T post(String url, Hashtable<String, String> headers, Class<T> tClass) throws Exception;

    <T> T post(String url, Hashtable<String, String> headers, Type type) throws Exception;

    <T> T put(String url, Hashtable<String, String> headers, Hashtable<String, String> params, String contentType, String requestBody, Class<T> tClass) throws Exception;

    <T> T put(String url, Hashtable<String, String> headers, String contentType, String requestBody, Class<T> tClass) throws Exception;

    <T> T put(String url, Hashtable<String, String> headers, Hashtable<String, String> params, String contentType, String requestBody, Type type) throws Exception;

    <T> T put(String url, Hashtable<String, String> headers, String contentType, String requestBody, Type type) throws Exception;

    <T> T put(String url, String contentType, String requestBody, Class<T> tClass) throws Exception;

    <T> T put(String url, String contentType, String requestBody, Type type) throws Exception;
}
