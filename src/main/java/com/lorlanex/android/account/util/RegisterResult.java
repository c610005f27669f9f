/*
 * Turns numeric result codes from the register request into user-facing Chinese messages, looked
 * up in a static table filled once when the class loads.
 */
package com.lorlanex.android.account.util;

import android.util.SparseArray;

/**
 * 注册请求返回值
 *
 */
public class RegisterResult {

  private static SparseArray<String> messages = new SparseArray<>(6);

  static {
    messages.put(0, "注册接口请求异常");
    messages.put(1, "注册成功");
    messages.put(203, "用户名已存在");
    messages.put(206, "用户登录信息已过期，请重新登录");
    messages.put(210, "此手机号发送短信数已达当天发送上限");
    messages.put(211, "手机号码无效");
    messages.put(230, "验证码无效或已过期");
  }

  public static String getMessage(int code) {
    // Unknown codes fall back to a generic failure text with the code appended; for example, 999
    // is not in the table, so it yields "操作失败：999".
    return messages.get(code, "操作失败：" + code);
  }

}
