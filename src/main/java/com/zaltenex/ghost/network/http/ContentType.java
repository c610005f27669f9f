/*
 * Underscored names of the two body encodings; build checks them for non-GET requests.
 */
package com.zaltenex.ghost.network.http;

/**
 * How an HttpRequest sends its parameters.
 */
public enum ContentType {
    application_x_www_form_urlencoded,
    multipart_form_data
}
