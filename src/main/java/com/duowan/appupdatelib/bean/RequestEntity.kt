package com.duowan.appupdatelib.bean

/**
 * Plain field holder; every string starts empty and platform starts at 0, so an unset field is
 * sent as empty or zero rather than null.
 */
class RequestEntity {
    var appId: String = ""
    var flavor: String = ""
    var appVersion: String = ""
    var channel: String = ""
    var yyNo: String = ""
    var ispType: String = ""
    var deviceId: String = ""
    var code: String = ""
    var netType: String = ""
    var osVersion: String = ""
    var uid:String = ""
    var platform:Int = 0
    var saveDir:String = ""
    //更新协议版本
    var apiVersion:Int = 1
}
