package com.zaltenex.liveclass.component.iap.model;

public enum  PayResult {
	Success,    // 成功
	Fail,       // 失败
	Cancel,     // 取消
	;
}
