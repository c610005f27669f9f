/*
 * Declares the media engine's report fields: RPC enter and leave exchanges, connection and stream
 * status, encoder, decoder, flow and quality statistics, and token and connection traces. Most
 * entries are kept as public ValueObj constants, and register() bodies and build helpers are used
 * for only a few groups. Several groups declare two constants with the same name string. Each
 * nested interface is initialized on its own first use and builds its constants in declaration
 * order. Names containing {1} are declared here as literal templates.
 */
package com.zaltenex.metrics.event;

/**
 * 上报字段定义；各分组在类加载时构造其 ValueObj
 */
public interface MediaEvent {

    interface Rpc {

        /**
         * Initialization order here is packet_size, then sequence inside register, then status;
         * only packet_size and status stay reachable as constants.
         */
        interface enter_request {
            ValueObj packet_size = new ValueObj(1, "enter_request.packet_size");

            /**
             * sequence is built only here and then discarded, so callers cannot refer to it as a
             * field.
             */
            static boolean register() {

                new ValueObj(1, "enter_request.sequence");

                return true;
            }

            boolean registered = register();
            ValueObj status = new ValueObj(1, "enter_request.status");
        }

        /**
         * Build order on first use is packet_size, then the sequence, resp_msg and resp_code
         * objects from buildRespCode, then err_type from register, then code and status.
         */
        interface enter_response {

            ValueObj packet_size = new ValueObj(1, "enter_response.packet_size");
            ValueObj resp_code = buildRespCode();

            /**
             * Only the last object is returned; the sequence and resp_msg objects are built for
             * their constructor's effect and then dropped. The helper runs while resp_code is
             * being initialized, so calling it again later builds three more objects.
             */
            static ValueObj buildRespCode() {
                new ValueObj(1, "enter_response.sequence");
                new ValueObj(2, "enter_response.resp_msg");
                return new ValueObj(1, "enter_response.resp_code");
            }

            static boolean register() {

                new ValueObj(1, "enter_response.err_type");

                return true;
            }

            boolean registered = register();
            ValueObj code = new ValueObj(1, "enter_response.code");
            ValueObj status = new ValueObj(1, "enter_response.status");
        }

        /**
         * leave_request has no register method, unlike the other three RPC groups. All four of its
         * entries are named constants, built in the order written.
         */
        interface leave_request {
            ValueObj packet_size = new ValueObj(1, "leave_request.packet_size");
            ValueObj sequence = new ValueObj(1, "leave_request.sequence");

            ValueObj code = new ValueObj(1, "leave_request.code");
            ValueObj status = new ValueObj(1, "leave_request.status");
        }

        /**
         * Here sequence is a kept constant. resp_msg, resp_code and err_type are built and dropped
         * by register, between sequence and code.
         */
        interface leave_response {

            ValueObj packet_size = new ValueObj(1, "leave_response.packet_size");
            ValueObj sequence = new ValueObj(1, "leave_response.sequence");

            static boolean register() {

                new ValueObj(2, "leave_response.resp_msg");
                new ValueObj(1, "leave_response.resp_code");
                new ValueObj(1, "leave_response.err_type");

                return true;
            }

            boolean registered = register();
            ValueObj code = new ValueObj(1, "leave_response.code");
            ValueObj status = new ValueObj(1, "leave_response.status");
        }
    }


    interface Labels {

        interface Config {
        }
    }

    /**
     * Reading any of these constants initializes Status and builds every constant declared
     * directly in it, from link_status through local_video_on. None of the nested groups, such as
     * local_video or remote_video, is built.
     */
    interface Status {
        ValueObj linkStatus = new ValueObj(1, "link_status");
        ValueObj isBeBanned = new ValueObj(3, "is_be_banned");

        ValueObj isInRoom = new ValueObj(3, "is_in_room");
        ValueObj isSetuped = new ValueObj(3, "is_setuped");

        ValueObj isOpenMic = new ValueObj(3, "is_open_mic");
        ValueObj isOpenCamera = new ValueObj(3, "is_open_camera");
        ValueObj isRearCamera = new ValueObj(3, "is_rear_camera");//是否是后摄像头

        ValueObj blackListUids = new ValueObj(2, "black_list_uids");
        /**
         * localVideoState and state are two constants built from the same name, and so is the
         * matching pair in local_audio below. The constructor therefore sees that name twice, once
         * for each field.
         */
        interface local_video {
            ValueObj localVideoState = new ValueObj(1, "local_video.state");
            ValueObj localVideoChangeReason = new ValueObj(1, "local_video.change_reason");
            ValueObj reason = new ValueObj(1, "local_video.reason");
            ValueObj state = new ValueObj(1, "local_video.state");
        }
        interface local_audio {
            ValueObj localAudioState = new ValueObj(1, "local_audio.state");
            ValueObj localAudioChangeReason = new ValueObj(1, "local_audio.change_reason");
            ValueObj reason = new ValueObj(1, "local_audio.reason");
            ValueObj state = new ValueObj(1, "local_audio.state");
        }

        interface remote_video {
            /**
             * The {1} in each remote_video name is literal here; these constants carry the
             * template, not a substituted value.
             */
            ValueObj remoteVideoStopped = new ValueObj(3, "remote_video.{1}.is_stopped");
            ValueObj remoteVideoFirstFrameElapsed = new ValueObj(1, "remote_video.{1}.first_frame_elapsed");
            ValueObj remoteVideoRotation = new ValueObj(1, "remote_video.{1}.rotation");
            ValueObj remoteVideoUid = new ValueObj(2, "remote_video.{1}.uid");

            /**
             * state is nested under remote_video but is a separate interface, so it is initialized
             * only when one of its own constants is read. remoteVideoStateElapsed and elapsed
             * share one name.
             */
            interface state {
                ValueObj remoteVideoCurState = new ValueObj(1, "remote_video.{1}.state.cur_state");
                ValueObj remoteVideoStateChangeReason = new ValueObj(1, "remote_video.{1}.state.change_reason");
                ValueObj remoteVideoStateElapsed = new ValueObj(1, "remote_video.{1}.state.elapsed");
                ValueObj current = new ValueObj(1, "remote_video.{1}.state.current");
                ValueObj elapsed = new ValueObj(1, "remote_video.{1}.state.elapsed");
                ValueObj reason = new ValueObj(1, "remote_video.{1}.state.reason");
            }

            /**
             * width and height each appear twice under two field names, so four objects cover two
             * names.
             */
            interface resolution {
                ValueObj resolutionWidth = new ValueObj(1, "remote_video.{1}.resolution.width");
                ValueObj resolutionHeight = new ValueObj(1, "remote_video.{1}.resolution.height");
                ValueObj height = new ValueObj(1, "remote_video.{1}.resolution.height");
                ValueObj width = new ValueObj(1, "remote_video.{1}.resolution.width");
            }
            ValueObj play = new ValueObj(3, "remote_video.{1}.play");
            ValueObj ratio = new ValueObj(1, "remote_video.{1}.ratio");
            ValueObj started = new ValueObj(3, "remote_video.{1}.started");
            ValueObj stopped = new ValueObj(3, "remote_video.{1}.stopped");
        }

        /**
         * remote_audio follows remote_video but has no rotation, resolution or ratio entries.
         */
        interface remote_audio {
            ValueObj remoteAudioStopped = new ValueObj(3, "remote_audio.{1}.is_stopped");
            ValueObj remoteAudioFirstFrameElapsed = new ValueObj(1, "remote_audio.{1}.first_frame_elapsed");
            ValueObj remoteAudioUid = new ValueObj(2, "remote_audio.{1}.uid");
            interface state {
                ValueObj remoteAudioCurState = new ValueObj(1, "remote_audio.{1}.state.cur_state");
                ValueObj remoteAudioStateChangeReason = new ValueObj(1, "remote_audio.{1}.state.change_reason");
                ValueObj remoteAudioStateElapsed = new ValueObj(1, "remote_audio.{1}.state.elapsed");
                ValueObj current = new ValueObj(1, "remote_audio.{1}.state.current");
                ValueObj elapsed = new ValueObj(1, "remote_audio.{1}.state.elapsed");
                ValueObj reason = new ValueObj(1, "remote_audio.{1}.state.reason");
            }
            ValueObj play = new ValueObj(3, "remote_audio.{1}.play");
            ValueObj started = new ValueObj(3, "remote_audio.{1}.started");
            ValueObj stopped = new ValueObj(3, "remote_audio.{1}.stopped");
        }

        /**
         * platform is built on the first read of one of its three constants, independently of
         * Status.
         */
        interface platform {
            ValueObj platformAppid = new ValueObj(2, "platform.appid");
            ValueObj platformArea = new ValueObj(1, "platform.area");
            ValueObj platformName = new ValueObj(2, "platform.name");
        }
        /**
         * These trailing constants still belong to Status' own initialization, which follows
         * declaration order. They are therefore built after blackListUids, even though nested
         * groups sit between them in the source.
         */
        ValueObj INIT = new ValueObj(3, "init");
        ValueObj JOIN_CHANNEL = new ValueObj(3, "join_channel");
        ValueObj PAUSE = new ValueObj(3, "pause");
        ValueObj PUBLISH = new ValueObj(3, "publish");
        ValueObj VIDEO = new ValueObj(3, "video");
        ValueObj back_camera = new ValueObj(3, "back_camera");
        ValueObj banned = new ValueObj(3, "banned");
        ValueObj blockedStreams = new ValueObj(2, "blockedStreams");
        ValueObj connection = new ValueObj(3, "connection");
        ValueObj engine = new ValueObj(3, "engine");
        ValueObj isJoined = new ValueObj(3, "isJoined");
        ValueObj joined = new ValueObj(3, "joined");
        ValueObj local_audio_on = new ValueObj(3, "local_audio_on");
        ValueObj local_video_on = new ValueObj(3, "local_video_on");
    }

    interface Types {

        interface ConnectStatus {
        }

        interface NetQuality {
        }
    }

    /**
     * Initializing Statistics builds volumeAvg and play_volume only. Each nested group, from rpc
     * to remote_audio, waits for its own first use.
     */
    interface Statistics {

        ValueObj volumeAvg = new ValueObj(1, "volume_avg");// 音量平均值

        interface rpc {

            interface request {

                /**
                 * Uses the same entry names as EnvironmentEvent's rpc.request group. Each
                 * declaration builds its own objects when its own interface is initialized.
                 */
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
                    // resp_code_sum and err_type_sum keep {1} as literal text.
                    new ValueObj(1, "rpc.response.resp_code_sum.{1}");
                    new ValueObj(1, "rpc.response.err_type_sum.{1}");

                    return true;
                }

                boolean registered = register();
            }
        }

        /**
         * upload, download, up and down are four distinct names, and all four constants are built
         * together when quality is first read.
         */
        interface quality {
            ValueObj qualityUpload = new ValueObj(1, "quality.upload");

            ValueObj qualityDownload = new ValueObj(1, "quality.download");
            ValueObj down = new ValueObj(1, "quality.down");
            ValueObj up = new ValueObj(1, "quality.up");
        }

        interface flow {

            /**
             * flow's register covers duration and delay. The link, audio and video subgroups hold
             * kept constants and are initialized separately.
             */
            static boolean register() {
                new ValueObj(1, "flow.duration");
                new ValueObj(1, "flow.delay");
                return true;
            }

            boolean registered = register();

            /**
             * Each up and down leaf holds four constants named size, rate, bitrate and bytes under
             * its own prefix; for example, linkUpRate is built as flow.link.up.rate.
             */
            interface link {
                interface up {
                    ValueObj linkUpSize = new ValueObj(1, "flow.link.up.size");
                    ValueObj linkUpRate = new ValueObj(1, "flow.link.up.rate");
                    ValueObj bitrate = new ValueObj(1, "flow.link.up.bitrate");
                    ValueObj bytes = new ValueObj(1, "flow.link.up.bytes");
                }

                interface down {
                    ValueObj linkDownSize = new ValueObj(1, "flow.link.down.size");
                    ValueObj linkDownRate = new ValueObj(1, "flow.link.down.rate");
                    ValueObj bitrate = new ValueObj(1, "flow.link.down.bitrate");
                    ValueObj bytes = new ValueObj(1, "flow.link.down.bytes");
                }
            }

            interface audio {
                interface up {
                    ValueObj audioUpSize = new ValueObj(1, "flow.audio.up.size");
                    ValueObj audioUpRate = new ValueObj(1, "flow.audio.up.rate");
                    ValueObj bitrate = new ValueObj(1, "flow.audio.up.bitrate");
                    ValueObj bytes = new ValueObj(1, "flow.audio.up.bytes");
                }

                interface down {
                    ValueObj audioDownSize = new ValueObj(1, "flow.audio.down.size");
                    ValueObj audioDownRate = new ValueObj(1, "flow.audio.down.rate");
                    ValueObj bitrate = new ValueObj(1, "flow.audio.down.bitrate");
                    ValueObj bytes = new ValueObj(1, "flow.audio.down.bytes");
                }
            }

            interface video {
                interface up {
                    ValueObj videoUpSize = new ValueObj(1, "flow.video.up.size");
                    ValueObj videoUpRate = new ValueObj(1, "flow.video.up.rate");
                    ValueObj bitrate = new ValueObj(1, "flow.video.up.bitrate");
                    ValueObj bytes = new ValueObj(1, "flow.video.up.bytes");
                }

                interface down {
                    ValueObj videoDownSize = new ValueObj(1, "flow.video.down.size");
                    ValueObj videoDownRate = new ValueObj(1, "flow.video.down.rate");
                    ValueObj bitrate = new ValueObj(1, "flow.video.down.bitrate");
                    ValueObj bytes = new ValueObj(1, "flow.video.down.bytes");
                }
            }
        }

        /**
         * On first use of local_audio, buildLocalAudioEvent builds delay and a sample_rate object,
         * which is kept as createLocalAudioEvent. The sample_rate field then builds a second
         * object with the same name. bitrate is initialized separately.
         */
        interface local_audio {
            interface bitrate {

                ValueObj bitrateEncoder = new ValueObj(1, "local_audio.bitrate.encoder");
                ValueObj bitrateActually = new ValueObj(1, "local_audio.bitrate.actually");
                ValueObj encoded = new ValueObj(1, "local_audio.bitrate.encoded");
                ValueObj sent = new ValueObj(1, "local_audio.bitrate.sent");
            }
            ValueObj createLocalAudioEvent = buildLocalAudioEvent();

            /**
             * The delay object is dropped; only the returned sample_rate object survives, as
             * createLocalAudioEvent.
             */
            static ValueObj buildLocalAudioEvent() {
                new ValueObj(1, "local_audio.delay");
                return new ValueObj(1, "local_audio.sample_rate");
            }

            ValueObj sample_rate = new ValueObj(1, "local_audio.sample_rate");
        }
        /**
         * Initializing local_video builds delay and is_hard_decode through the helper, then
         * quality_adapt, codec_type and quality_adapt again. bitrate and framerate each hold six
         * constants over five names, with config appearing twice.
         */
        interface local_video {
            interface bitrate {
                ValueObj bitrateConfig = new ValueObj(1, "local_video.bitrate.config");
                ValueObj bitrateEncoder = new ValueObj(1, "local_video.bitrate.encoder");
                ValueObj bitrateActually = new ValueObj(1, "local_video.bitrate.actually");
                ValueObj config = new ValueObj(1, "local_video.bitrate.config");
                ValueObj encoded = new ValueObj(1, "local_video.bitrate.encoded");
                ValueObj sent = new ValueObj(1, "local_video.bitrate.sent");
            }
            interface framerate {
                ValueObj framerateConfig = new ValueObj(1, "local_video.framerate.config");
                ValueObj framerateEncoder = new ValueObj(1, "local_video.framerate.encoder");
                ValueObj framerateActually = new ValueObj(1, "local_video.framerate.actually");
                ValueObj config = new ValueObj(1, "local_video.framerate.config");
                ValueObj encoded = new ValueObj(1, "local_video.framerate.encoded");
                ValueObj sent = new ValueObj(1, "local_video.framerate.sent");
            }

            ValueObj createLocalVideoEvent = buildLocalVideoEvent();

            /**
             * The returned is_hard_decode object is the one stored in createLocalVideoEvent; delay
             * is built first and kept nowhere.
             */
            static ValueObj buildLocalVideoEvent() {
                new ValueObj(1, "local_video.delay");
                return new ValueObj(3, "local_video.is_hard_decode");
            }

            ValueObj qualityAdapt = new ValueObj(1, "local_video.quality_adapt");

            ValueObj codec_type = new ValueObj(1, "local_video.codec_type");
            ValueObj quality_adapt = new ValueObj(1, "local_video.quality_adapt");
        }
        /**
         * delay is declared twice, as remoteVideoDelay and as delay. lossrate, packet_loss_rate,
         * bitrate and received_bitrate are four separate names.
         */
        interface remote_video {

            ValueObj remoteVideoDelay = new ValueObj(1, "remote_video.delay");
            ValueObj remoteVideoLossRate = new ValueObj(1, "remote_video.lossrate");
            ValueObj remoteVideoBitrate = new ValueObj(1, "remote_video.bitrate");

            interface fps {
                /**
                 * fpsDecoder and fpsRenderer are the only constants here built with 4 as the first
                 * argument; the output entries use 1.
                 */
                ValueObj fpsDecoder = new ValueObj(4, "remote_video.fps.decoder");
                ValueObj fpsRenderer = new ValueObj(4, "remote_video.fps.renderer");
                ValueObj decoder_output = new ValueObj(1, "remote_video.fps.decoder_output");
                ValueObj renderer_output = new ValueObj(1, "remote_video.fps.renderer_output");
            }

            /**
             * frozenRate and rate share one name, so the first use of frozen builds the rate name
             * twice.
             */
            interface frozen {
                ValueObj frozenDuration = new ValueObj(1, "remote_video.frozen.duration");
                ValueObj frozenRate = new ValueObj(1, "remote_video.frozen.rate");
                ValueObj rate = new ValueObj(1, "remote_video.frozen.rate");
                ValueObj total_time = new ValueObj(1, "remote_video.frozen.total_time");
            }
            ValueObj delay = new ValueObj(1, "remote_video.delay");
            ValueObj packet_loss_rate = new ValueObj(1, "remote_video.packet_loss_rate");
            ValueObj received_bitrate = new ValueObj(1, "remote_video.received_bitrate");
        }

        /**
         * Initialization builds eight constants over six names, because quality and
         * frame_loss_rate each appear under two fields.
         */
        interface remote_audio {

            ValueObj remoteAudioQuality = new ValueObj(1, "remote_audio.quality");
            ValueObj remoteAudioFrameLossRate = new ValueObj(1, "remote_audio.frame_loss_rate");
            ValueObj remoteAudioSampleRate = new ValueObj(1, "remote_audio.sample_rate");
            ValueObj remoteAudioBitrate = new ValueObj(1, "remote_audio.bitrate");

            /**
             * delayNetTransport and network_transport use different name strings, and so do
             * delayTotal (total_delay) and total. jitter_buffer appears twice.
             */
            interface delay {
                ValueObj delayNetTransport = new ValueObj(1, "remote_audio.delay.net_transport");
                ValueObj delayJitterBuffer = new ValueObj(1, "remote_audio.delay.jitter_buffer");
                ValueObj delayTotal = new ValueObj(1, "remote_audio.delay.total_delay");
                ValueObj jitter_buffer = new ValueObj(1, "remote_audio.delay.jitter_buffer");
                ValueObj network_transport = new ValueObj(1, "remote_audio.delay.network_transport");
                ValueObj total = new ValueObj(1, "remote_audio.delay.total");
            }

            /**
             * frozeRate and rate share one name, while duration and total_time are distinct.
             */
            interface froze {
                ValueObj frozeDuration = new ValueObj(1, "remote_audio.froze.duration");
                ValueObj frozeRate = new ValueObj(1, "remote_audio.froze.rate");
                ValueObj rate = new ValueObj(1, "remote_audio.froze.rate");
                ValueObj total_time = new ValueObj(1, "remote_audio.froze.total_time");
            }
            ValueObj frame_loss_rate = new ValueObj(1, "remote_audio.frame_loss_rate");
            ValueObj quality = new ValueObj(1, "remote_audio.quality");
            ValueObj received_bitrate = new ValueObj(1, "remote_audio.received_bitrate");
            ValueObj received_sample_rate = new ValueObj(1, "remote_audio.received_sample_rate");
        }
        ValueObj play_volume = new ValueObj(1, "play_volume");
    }

    /**
     * Initializing Trace builds six constants. tokenWillExpire (built with 2) and
     * token_will_expire (built with 1) share one name string but take different first arguments.
     */
    interface Trace {

        ValueObj connectLost = new ValueObj(1, "connect_lost");
        ValueObj tokenWillExpire = new ValueObj(2, "token_will_expire");
        ValueObj tokenExpire = new ValueObj(2, "token_expire");
        /**
         * auth_error holds two constants and is initialized on its own, apart from Trace.
         */
        interface auth_error {
            ValueObj authErrorResult = new ValueObj(1, "auth_error.result");
            ValueObj code = new ValueObj(1, "auth_error.code");
        }
        ValueObj connection_lost = new ValueObj(1, "connection_lost");
        ValueObj token_requested = new ValueObj(1, "token_requested");
        ValueObj token_will_expire = new ValueObj(1, "token_will_expire");
    }
}
