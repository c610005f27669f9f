/*
 * Defines the whiteboard metric keys as ValueObj constants, grouped by nested interfaces into
 * status values, statistics counters and trace events. Each constant's level indexes ValueObj's
 * prefix table (1 "!", 2 "@", 3 "#", 4 "$"), and getEventName joins that prefix to the dotted name
 * with an underscore. Names holding "{1}" or "{2}" are completed at reporting time through
 * fillPlaceholders, whose n-th argument replaces "{n}". Interface fields are implicitly public
 * static final, so each constant is created once, when its interface is initialized.
 */
package com.zaltenex.metrics.event;

public interface WhiteboardEvent {
  interface Status {
    /**
     * Yields "!_link_status", the same string as SignallingEvent.Status.link_status, so the key
     * alone does not tell the two apart.
     */
    ValueObj link_status = new ValueObj(1, "link_status");
    /**
     * Level 3 gives "#_is_teacher". The same level is used by session.is_opened and
     * request_state_error.is_optional.
     */
    ValueObj is_teacher = new ValueObj(3, "is_teacher");
    ValueObj auth_config = new ValueObj(1, "auth_config");

    interface session {
      ValueObj is_opened = new ValueObj(3, "session.is_opened");
      ValueObj id = new ValueObj(2, "session.id");
      ValueObj teacher_uid = new ValueObj(1, "session.teacher_uid");
      ValueObj begin_time = new ValueObj(1, "session.begin_time");
      ValueObj end_time = new ValueObj(1, "session.end_time");
    }

    interface page_info {
      interface page_count {
        ValueObj total = new ValueObj(1, "page_info.page_count.total");
        ValueObj ppt = new ValueObj(1, "page_info.page_count.ppt");
        ValueObj audio = new ValueObj(1, "page_info.page_count.audio");
        ValueObj video = new ValueObj(1, "page_info.page_count.video");
        ValueObj blank = new ValueObj(1, "page_info.page_count.blank");
        ValueObj image = new ValueObj(1, "page_info.page_count.image");
      }

      interface cur_page {
        ValueObj id = new ValueObj(2, "page_info.cur_page.id");
        ValueObj index = new ValueObj(1, "page_info.cur_page.index");
      }
    }
  }

  interface Statistics {
    ValueObj loss_page_sum = new ValueObj(1, "loss_page_sum");
    ValueObj server_loss_page_sum = new ValueObj(1, "server_loss_page_sum");

    interface page_load {
      ValueObj reach_max_err_sum = new ValueObj(1, "page_load.reach_max_err_sum");

      interface image {
        ValueObj url_error_sum = new ValueObj(1, "page_load.image.url_error_sum");
        ValueObj req_sum = new ValueObj(1, "page_load.image.req_sum");
        ValueObj success_sum = new ValueObj(1, "page_load.image.success_sum");
        /**
         * One placeholder: key("403") or fillPlaceholders("403") gives
         * "!_page_load.image.err_code_sum.403".
         */
        ValueObj err_code_sum = new ValueObj(1, "page_load.image.err_code_sum.{1}");
        ValueObj package_size = new ValueObj(1, "page_load.image.package_size");
        ValueObj elapsed = new ValueObj(1, "page_load.image.elapsed");
        ValueObj from_cache_sum = new ValueObj(1, "page_load.image.from_cache_sum");
      }

      interface ppt {
        /**
         * Every ppt key begins with a {1} segment, so these must go through fillPlaceholders or
         * key(String). Called on these, getEventName would return the name with "{1}" still in it.
         */
        ValueObj req_sum = new ValueObj(1, "page_load.ppt.{1}.req_sum");
        ValueObj success_sum = new ValueObj(1, "page_load.ppt.{1}.success_sum");
        /**
         * Two placeholders need fillPlaceholders with two values: ("a", "500") yields
         * "!_page_load.ppt.a.err_code_sum.500". key(String) fills only {1}, leaving "{2}" in the
         * result.
         */
        ValueObj err_code_sum = new ValueObj(1, "page_load.ppt.{1}.err_code_sum.{2}");
        ValueObj package_size = new ValueObj(1, "page_load.ppt.{1}.package_size");
        ValueObj elapsed = new ValueObj(1, "page_load.ppt.{1}.elapsed");
        ValueObj from_cache_sum = new ValueObj(1, "page_load.ppt.{1}.from_cache_sum");
        /**
         * Level 2, unlike the level-1 counters beside it, so it is emitted under the "@" prefix.
         */
        ValueObj resource_type = new ValueObj(2, "page_load.ppt.{1}.resource_type");
      }
    }

    interface downloader {
      ValueObj hit_cache_sum = new ValueObj(1, "downloader.hit_cache_sum");
      ValueObj req_sum = new ValueObj(1, "downloader.req_sum");
      ValueObj success_sum = new ValueObj(1, "downloader.success_sum");
      ValueObj err_code_sum = new ValueObj(1, "downloader.err_code_sum.{1}");

      interface success {
        ValueObj package_size = new ValueObj(1, "downloader.success.{1}.package_size");
        ValueObj redirect_count = new ValueObj(1, "downloader.success.{1}.redirect_count");
        ValueObj content_type = new ValueObj(2, "downloader.success.{1}.content_type");

        interface elapsed {
          /**
           * Level 4 puts all five elapsed timings under "$". For example, fillPlaceholders("x") on
           * total gives "$_downloader.success.x.elapsed.total".
           */
          ValueObj total = new ValueObj(4, "downloader.success.{1}.elapsed.total");
          ValueObj nslookup = new ValueObj(4, "downloader.success.{1}.elapsed.nslookup");
          ValueObj connect = new ValueObj(4, "downloader.success.{1}.elapsed.connect");
          ValueObj app_connect = new ValueObj(4, "downloader.success.{1}.elapsed.app_connect");
          ValueObj redirect = new ValueObj(4, "downloader.success.{1}.elapsed.redirect");
        }
      }
    }

    interface pak {
      ValueObj req_sum = new ValueObj(1, "pak.req_sum");
      ValueObj resp_code_sum = new ValueObj(1, "pak.resp_code_sum.{1}");
      /**
       * Also level 4, giving "$_pak.elapsed", unlike pak's other keys, which are level 1.
       */
      ValueObj elapsed = new ValueObj(4, "pak.elapsed");

      interface package_size {
        ValueObj size = new ValueObj(1, "pak.package_size.{1}.size");
        /**
         * Filling size and version with the same value puts both under one shared pak.package_size
         * segment.
         */
        ValueObj version = new ValueObj(2, "pak.package_size.{1}.version");
      }
    }

    interface rpc {
      interface request {
        /**
         * These rpc names repeat SignallingEvent's letter for letter at the same level, so both
         * interfaces produce identical strings such as "!_rpc.request.count_sum".
         */
        ValueObj count_sum = new ValueObj(1, "rpc.request.count_sum");
        ValueObj packet_size = new ValueObj(1, "rpc.request.packet_size");
      }

      interface response {
        ValueObj count_sum = new ValueObj(1, "rpc.response.count_sum");
        ValueObj packet_size = new ValueObj(1, "rpc.response.packet_size");
        ValueObj elapsed = new ValueObj(1, "rpc.response.elapsed");
        ValueObj resp_code_sum = new ValueObj(1, "rpc.response.resp_code_sum.{1}");
        ValueObj err_type_sum = new ValueObj(1, "rpc.response.err_type_sum.{1}");
      }
    }
  }

  interface Trace {
    ValueObj got_rebuild_session = new ValueObj(1, "got_rebuild_session");
    /**
     * Trace entries mix levels: got_rebuild_session is level 1, while this entry and the next
     * three are level 2.
     */
    ValueObj loss_page = new ValueObj(2, "loss_page");
    ValueObj server_loss_page = new ValueObj(2, "server_loss_page");
    ValueObj got_go_page = new ValueObj(2, "got_go_page");
    ValueObj got_delete_pages = new ValueObj(2, "got_delete_pages");

    interface request_state_error {
      ValueObj is_optional = new ValueObj(3, "request_state_error.is_optional");
      ValueObj name = new ValueObj(2, "request_state_error.name");
      ValueObj uri = new ValueObj(1, "request_state_error.uri");
      ValueObj resp_msg = new ValueObj(2, "request_state_error.resp_msg");
    }

    interface got_whiteboard_info {
      ValueObj session_id = new ValueObj(2, "got_whiteboard_info.session_id");
      ValueObj teacher_uid = new ValueObj(1, "got_whiteboard_info.teacher_uid");
    }

    interface got_rebuild_session_broadcast {
      ValueObj session_id = new ValueObj(2, "got_rebuild_session_broadcast.session_id");
      ValueObj teacher_uid = new ValueObj(1, "got_rebuild_session_broadcast.teacher_uid");
    }

    interface teacher_heartbeat_broken {
      ValueObj retry_time = new ValueObj(1, "teacher_heartbeat_broken.retry_time");
    }

    interface got_page_info {
      ValueObj page_id = new ValueObj(2, "got_page_info.page_id");
      ValueObj presenter_id = new ValueObj(1, "got_page_info.presenter_id");
    }

    interface got_add_pages {
      ValueObj page_ids = new ValueObj(2, "got_add_pages.page_ids");
      ValueObj presenter_id = new ValueObj(1, "got_add_pages.presenter_id");
    }

    interface got_push_message {
      ValueObj msg_type = new ValueObj(1, "got_push_message.msg_type");
      ValueObj message = new ValueObj(2, "got_push_message.message");
    }

    interface opaque_broadcast {
      ValueObj value = new ValueObj(2, "opaque_broadcast.{1}.value");
      ValueObj key = new ValueObj(2, "opaque_broadcast.{1}.key");
    }
  }

  interface Types {
    interface ConnectStatus {
    }
  }
}
