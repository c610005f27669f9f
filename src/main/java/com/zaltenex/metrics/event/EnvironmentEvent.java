/*
 * Declares device, network, UI, trace and statistics report fields for the app's runtime
 * environment. Most groups use a registered field whose initializer runs register() to build
 * ValueObj instances and discard them. A few groups instead keep the object in a named field:
 * Status.app, ui.orientation and ui.uiOrientation. Every group, including nested ones such as
 * device.cpu or Statistics.metrics.discared, is an interface initialized on its own first use.
 * Touching a parent therefore does not build the fields of its children.
 */
package com.zaltenex.metrics.event;

/**
 * 上报字段定义；各分组在类加载时构造其 ValueObj
 */
public interface EnvironmentEvent {

    interface Status {

        /**
         * Status has no register method. Reading Status.app initializes Status and builds this one
         * object, without touching device, network or ui.
         */
        ValueObj app = new ValueObj(2, "app");

        interface device {

            static boolean register() {
                // 设备电量
                new ValueObj(1, "device.battery");
                return true;
            }

            /**
             * Initializing device builds only the battery field. The cpu, external and memory
             * groups wait until their own registered fields are read.
             */
            boolean registered = register();

            interface cpu {

                static boolean register() {
                    new ValueObj(1, "device.cpu.app");
                    new ValueObj(1, "device.cpu.system");
                    return true;
                }

                boolean registered = register();
            }

            interface external {

                /**
                 * Both external fields are built inside register, so neither can be reached as a
                 * constant; only the constructor's effects remain.
                 */
                static boolean register() {
                    // 是否有摄像头
                    new ValueObj(3, "device.external.camera");
                    // 是否有麦克风
                    new ValueObj(3, "device.external.microphone");
                    return true;
                }

                boolean registered = register();
            }

            interface memory {

                static boolean register() {
                    new ValueObj(1, "device.memory.app");
                    new ValueObj(1, "device.memory.system");
                    return true;
                }

                boolean registered = register();
            }
        }

        interface network {

            static boolean register() {
                new ValueObj(2, "network.lan_ip");
                new ValueObj(2, "network.carrier");
                new ValueObj(2, "network.nettype");
                // 是否使用了代理
                new ValueObj(3, "network.is_using_proxy");
                return true;
            }

            boolean registered = register();
        }

        interface ui {
            /**
             * Field initializers run top to bottom, so initializing ui builds ui.fps, then
             * ui.orientation (kept here), then ui.uiOrientation. The resolution group is
             * initialized separately.
             */
            ValueObj orientation = buildOrientation();

            /**
             * Builds the fps object only for its constructor's effect, then returns the
             * orientation object, which becomes the orientation constant.
             */
            static ValueObj buildOrientation() {
                new ValueObj(1, "ui.fps");
                return new ValueObj(2, "ui.orientation");
            }

            interface resolution {

                static boolean register() {
                    new ValueObj(1, "ui.resolution.width");
                    new ValueObj(1, "ui.resolution.height");
                    return true;
                }

                boolean registered = register();
            }
            ValueObj uiOrientation = new ValueObj(1, "ui.uiOrientation");
        }
    }

    interface Trace {

        static boolean register() {
            new ValueObj(1, "got_phone");// 获取到电话
            return true;
        }

        /**
         * Initializing Trace builds got_phone only. The two memory_warning fields are built when
         * memory_warning.registered is first read.
         */
        boolean registered = register();

        interface memory_warning {

            static boolean register() {
                // 应用使用内存
                new ValueObj(1, "memory_warning.app_memory_usage");
                new ValueObj(1, "memory_warning.system_memory_usage");
                return true;
            }

            boolean registered = register();
        }
    }

    interface Statistics {

        /**
         * This register covers memory_warning_sum alone. The rpc and metrics entries need their
         * nested interfaces to be initialized.
         */
        static boolean register() {
            new ValueObj(1, "memory_warning_sum");
            return true;
        }

        boolean registered = register();

        interface rpc {

            interface request {

                static boolean register() {
                    new ValueObj(1, "rpc.request.count_sum");
                    new ValueObj(1, "rpc.request.packet_size");
                    return true;
                }

                boolean registered = register();
            }

            interface response {

                static boolean register() {
                    new ValueObj(1, "rpc.response.count_sum");
                    new ValueObj(1, "rpc.response.packet_size");
                    new ValueObj(1, "rpc.response.elapsed");
                    // Both templated names keep {1} as literal text in this declaration.
                    new ValueObj(1, "rpc.response.resp_code_sum.{1}");
                    new ValueObj(1, "rpc.response.err_type_sum.{1}");
                    return true;
                }

                boolean registered = register();
            }
        }

        interface metrics {

            interface pending_packet {

                static boolean register() {
                    // pending_packet, package_count, package_size and discared each run their
                    // register bodies once, when their own interface is initialized.
                    new ValueObj(1, "metrics.pending_packet.count");
                    new ValueObj(1, "metrics.pending_packet.size");
                    return true;
                }

                boolean registered = register();
            }

            interface package_count {

                static boolean register() {
                    new ValueObj(1, "metrics.package_count.success_sum");
                    new ValueObj(1, "metrics.package_count.total_sum");
                    return true;
                }

                boolean registered = register();
            }

            interface package_size {

                static boolean register() {
                    new ValueObj(1, "metrics.package_size.event_count");
                    new ValueObj(1, "metrics.package_size.success");
                    new ValueObj(1, "metrics.package_size.total");
                    return true;
                }

                boolean registered = register();
            }

            interface discared {

                static boolean register() {
                    // 丢弃的事件数
                    new ValueObj(1, "metrics.discared.event_sum");
                    // 丢弃的包数
                    new ValueObj(1, "metrics.discared.package_sum");
                    return true;
                }

                boolean registered = register();
            }

            /**
             * Declared after the nested groups but still run by metrics' own initialization, which
             * builds metrics.elapsed. Where it sits in the source does not pull in any nested
             * group.
             */
            static boolean register() {
                new ValueObj(1, "metrics.elapsed");
                return true;
            }

            boolean registered = register();

        }
    }

    interface Types {

        interface ScreenOrientation {
        }

        interface AppStatus {
        }
    }
}
