package com.duowan.appupdatelib.exception

/**
 * The update server or CDN answered, but not with what was asked for (a bad status code, a short
 * or failed download).
 */
class ServerError(message: String) : Exception(message)
