/*
 * Declares the ErrorCode singleton object, which defines no members.
 */
package com.duowan.appupdatelib.hiido

object ErrorCode
