/*
 * Turns numeric result codes from login and channel-join events into user-facing messages.
 * YYService calls both methods from its event handlers and passes the text to listeners along with
 * the raw codes. Each method starts from a default string and overwrites it only when the code
 * matches a listed case.
 */
package com.zaltenex.liveclass.service.lorlator;

public class YYUtils {

    /**
     * 登录结果提示
     */
    public static String getLoginResultMessage(int resCode, int udbResCode) {
        // Returned for any code that the chosen switch does not list.
        String message = "登录成功";
        // 以下错误码为UDB错误码
        if (resCode == 1100006) {
            // Account-check codes; unlisted values such as 19 or 20 keep the default text.
            switch (udbResCode) {
                case 0:
                    message = "登录成功";
                    break;
                case 1:
                    message = "需要图片验证码验证";
                    break;
                case 2:
                    message = "需要进一步强验证";
                    break;
                case 3:
                    message = "账号或密码错误";
                    break;
                case 4:
                    message = "票据验证失败";
                    break;
                case 5:
                    message = "账号被锁定";
                    break;
                case 6:
                    message = "账号临时冻结";
                    break;
                case 7:
                    message = "非法操作拒绝处理";
                    break;
                case 8:
                    message = "手机令牌错误";
                    break;
                case 9:
                    message = "硬件令牌错误";
                    break;
                case 10:
                    message = "图片验证码错误";
                    break;
                case 11:
                    message = "密保问题验证错误";
                    break;
                case 12:
                    message = "短信验证错误";
                    break;
                case 13:
                    message = "未开通yy号登录权限";
                    break;
                case 14:
                    message = "无登录权限";
                    break;
                case 15:
                    message = "用户accountInfo错误";
                    break;
                case 16:
                    message = "otp验证失败";
                    break;
                case 17:
                    message = "短信验证码验证次数限制";
                    break;
                case 18:
                    message = "运营封禁";
                    break;
                case 21:
                    message = "无web登录权限";
                    break;
                case 97:
                    message = "用户名不存在";
                    break;
                case 99:
                    message = "需重试";
                    break;
                case 100:
                    message = "参数错误";
                    break;
                default:
                    break;
            }
        } else if (resCode == 1100008) {
            // 客户端登录风控限制错误码
            switch (udbResCode) {
                case 0:
                    message = "登录成功";
                    break;
                case 3:
                    message = "客户端ip请求数量超限";
                    break;
                case 4:
                    message = "客户端ip登录数量超限";
                    break;
                case 5:
                    message = "客户端ip被禁止";
                    break;
                default:
                    break;
            }
        } else {
            // Small values here mean different things from the same numbers in the two tables
            // above: 3 is a captcha failure here but a wrong password under 1100006.
            switch (resCode) {
                // 连接服务器错误（请检查网络连接）
                case 0:
                    message = "网络故障";
                    break;
                case 1:
                    message = "用户被踢";
                    break;
                case 2:
                    message = "登录超时";
                    break;
                case 3:
                    message = "验证码验证失败";
                    break;
                case 200:
                    message = "登录成功";
                    break;
                case 1000403:
                    message = "用户密码验证错误";
                    break;
                case 1000508:
                    message = "用户名不存在";
                    break;
                case 1100001:
                    message = "用户被禁止登录";
                    break;
                case 1100004:
                    message = "服务器出错";
                    break;
                case 1100005:
                    message = "服务器数据错误";
                    break;
                case 1100007:
                    message = "获取短信验证码失败";
                    break;
                default:
                    break;
            }
        }
        return message;
    }

    /**
     * A single lookup on errId. handlerChannelJoin passes mErrId whether or not the join
     * succeeded, so 200 gives the join-success text and any unlisted id returns the default
     * string.
     */
    public static String getJoinResultMessage(int errId) {
        String message = "登录成功";
        switch (errId) {
            case 26:
                message = "只容许OW进入";
                break;
            case 200:
                message = "进频道成功";
                break;
            case 0:
                message = "用户被踢出频道";
                break;
            case 1:
                message = "用户被禁止进入频道";
                break;
            case 2:
                message = "IP被禁止进入频道";
                break;
            case 3:
                message = "设备被禁止进入频道";
                break;
            case 4:
                // Cases 4, 8 and 9 return constant-style English names instead of prose.
                message = "LOGIN_SUCCESS";
                break;
            case 5:
                message = "禁止非欢聚公司用户进入公司频道";
                break;
            case 6:
                message = "频道需要密码";
                break;
            case 7:
                message = "多端同时在频道互踢";
                break;
            case 8:
                message = "USER_MUTIJOIN_ERR_MODE";
                break;
            case 9:
                message = "USER_MUTIJOIN_TIMEOUT";
                break;
            case 10:
                message = "频道人数达到上限";
                break;
            case 11:
                message = "进频道拥塞";
                break;
            case 12:
                message = "频道不存在";
                break;
            case 13:
                message = "目标频道被冻结";
                break;
            case 14:
                message = "目标频道被锁";
                break;
            case 15:
                message = "目标频道短号被回收";
                break;
            case 16:
                message = "目标频道被锁了";
                break;
            case 17:
                message = "子频道人数满";
                break;
            case 18:
                message = "子频道权限不满足";
                break;
            case 19:
                message = "目标频道不允许游客进入";
                break;
            case 20:
                message = "目标频道权限要求VIP用户";
                break;
            case 21:
                message = "目标频道收费";
                break;
            case 22:
                message = "目标频道要求特定的app才能进入";
                break;
            default:
                break;
        }

        return message;
    }
}
