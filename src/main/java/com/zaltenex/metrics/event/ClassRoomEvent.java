/*
 * Declares the classroom report fields as groups of nested interfaces. Each group's registered
 * field is an interface constant whose initializer calls register(). The ValueObj constructors in
 * that body therefore run when the group is initialized, which happens on the first read of its
 * registered field. Nested groups such as Statistics.rpc.request are initialized separately, not
 * together with their parent. The objects built are discarded, so any lasting effect comes from
 * the ValueObj constructor.
 */
package com.zaltenex.metrics.event;

/**
 * 上报字段定义；各分组在类加载时构造其 ValueObj
 */
public interface ClassRoomEvent {

    interface Types {

        interface ConnectStatus {
        }
    }

    interface Status {

        static boolean register() {
            new ValueObj(1, "link_status");
            new ValueObj(1, "user_count");
            new ValueObj(2, "live_platform");
            new ValueObj(1, "room_id");
            new ValueObj(2, "room_name");
            return true;
        }

        /**
         * Calling Status.register() directly first initializes Status, whose field initializer
         * already runs register. That first direct call therefore builds each ValueObj twice.
         */
        boolean registered = register();
    }

    interface Api {

        static boolean register() {
            new ValueObj(1, "login");
            new ValueObj(1, "enter");
            new ValueObj(1, "leave");
            return true;
        }

        boolean registered = register();
    }

    interface Trace {

        static boolean register() {
            new ValueObj(1, "update_live_token");// 更新直播 token
            new ValueObj(2, "bekick_out");// 被踢出
            new ValueObj(2, "kicked_out");// 踢出
            new ValueObj(2, "banned");// 被禁言
            new ValueObj(2, "broken");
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
                    // The {1} inside the name stays literal text; nothing in this declaration
                    // substitutes it.
                    new ValueObj(1, "rpc.response.resp_code.{1}");
                    return true;
                }

                boolean registered = register();
            }
        }
    }
}
