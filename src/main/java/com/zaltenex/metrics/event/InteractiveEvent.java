/*
 * Declares report fields for in-class interaction: API calls such as answering and sign-in,
 * question and ranking traces, counters, and RPC statistics. Each group builds its ValueObj
 * instances inside register(), which the group's registered initializer runs when the interface is
 * first initialized. None of those objects is kept.
 */
package com.zaltenex.metrics.event;

/**
 * 上报字段定义；各分组在类加载时构造其 ValueObj
 */
public interface InteractiveEvent {

    interface Api {

        static boolean register() {
            new ValueObj(1, "commitAnswer");
            new ValueObj(1, "login");
            new ValueObj(1, "signin");
            return true;
        }

        /**
         * Reading Api.registered is enough to build all three API fields. A direct Api.register()
         * call while Api is still uninitialized builds them twice.
         */
        boolean registered = register();
    }

    interface Trace {

        static boolean register() {
            new ValueObj(3, "rank_switch");//排行开关
            new ValueObj(2, "question_create");//创建问题
            new ValueObj(2, "question_close");//关闭问题
            new ValueObj(2, "right_answer");//正确答案
            new ValueObj(2, "answer_publish");//发布结果
            return true;
        }

        boolean registered = register();
    }

    interface Status {

        static boolean register() {
            new ValueObj(1, "answer_count");
            new ValueObj(1, "signin_count");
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
                    // response builds four entries to request's two, and initializing it does not
                    // touch request.
                    new ValueObj(1, "rpc.response.resp_code.{1}");
                    return true;
                }

                boolean registered = register();
            }
        }
    }
}
