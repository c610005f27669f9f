package com.duowan.appupdatelib.bean

/**
 * Plain field holder; every string starts empty and updateMode starts at 0, so an unset field is
 * sent as empty or zero rather than null.
 */
class RequestEntity {
    var appId: String = ""
    var secret: String = ""
    var appVersion: String = ""
    var deviceId: String = ""
    var channel: String = ""
    var yyNo: String = ""
    var code: String = ""
    var flavor: String = ""
    var ispType: String = ""
    var netType: String = ""
    var osVersion:String = ""
    var updateMode:Int = 0
    var uid:String = ""
    //更新协议版本
    var apiVersion:Int = 1
}
