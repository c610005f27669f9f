/*
 * An empty Serializable class with no fields or methods of its own.
 */
package com.velrono.data.server.gson;

public class Exclude implements java.io.Serializable {
}
