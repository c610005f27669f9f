/*
 * Declares report fields for the in-class state, API calls, product and coupon traces, and RPC
 * statistics. Reading a group's registered field initializes that interface and runs its
 * register() body once, which builds ValueObj instances and discards them. Nested groups are
 * initialized only when their own members are read.
 */
package com.zaltenex.metrics.event;

/**
 * 上报字段定义；各分组在类加载时构造其 ValueObj
 */
public interface ClassingEvent {

    interface Status {

        static boolean register() {
            new ValueObj(3, "mic_permission");
            new ValueObj(3, "video_permission");
            new ValueObj(3, "is_classing");
            new ValueObj(1, "cur_appid");
            new ValueObj(1, "teacher_id");
            return true;
        }

        /**
         * Holds true once initialization completes. Its value is only a trigger for running
         * register.
         */
        boolean registered = register();
    }

    interface Api {

        static boolean register() {
            new ValueObj(1, "login");
            return true;
        }

        boolean registered = register();
    }

    interface Trace {

        static boolean register() {
            new ValueObj(1, "product_push_enable");// 商品推送开关状态更新
            new ValueObj(1, "product_purchase_data");
            new ValueObj(1, "coupon_push");// 优惠券推送
            return true;
        }

        boolean registered = register();
    }

    interface Statistics {

        interface rpc {

            interface request {

                static boolean register() {
                    new ValueObj(1, "rpc.request.count");
                    new ValueObj(1, "rpc.request.packet_size");
                    return true;
                }

                boolean registered = register();
            }

            interface response {

                static boolean register() {
                    new ValueObj(1, "rpc.response.count");
                    new ValueObj(1, "rpc.response.packet_size");
                    new ValueObj(1, "rpc.response.elapsed");
                    // The resp_code name carries a {1} marker that stays literal in this
                    // declaration.
                    new ValueObj(1, "rpc.response.resp_code.{1}");
                    return true;
                }

                boolean registered = register();
            }
        }
    }
}
