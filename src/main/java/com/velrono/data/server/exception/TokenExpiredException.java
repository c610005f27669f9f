/*
 * Checked exception with no fields and only the default constructor.
 */
package com.velrono.data.server.exception;

public class TokenExpiredException extends Exception {
}
