/*
 * Groups the signalling metric keys as ValueObj constants in nested interfaces. Each constant's
 * level picks a one-character prefix, and its dotted name string gives the key. The nesting only
 * organizes the constants: the name string carries the whole path, so renaming an interface
 * changes no key.
 */
package com.zaltenex.metrics.event;

public interface SignallingEvent {
  interface Status {
    ValueObj ap_ip = new ValueObj(1, "ap_ip");
    ValueObj link_status = new ValueObj(1, "link_status");
  }

  interface Statistics {
    ValueObj elapsed = new ValueObj(1, "elapsed");
    ValueObj package_send_size = new ValueObj(1, "package_send_size");
    ValueObj retry_count = new ValueObj(1, "retry_count");

    interface package_count {
      ValueObj receive = new ValueObj(1, "package_count.receive");
      ValueObj send = new ValueObj(1, "package_count.send");
    }

    interface flow {
      ValueObj receive = new ValueObj(1, "flow.receive");
      ValueObj send = new ValueObj(1, "flow.send");
    }

    interface success_rate {
      ValueObj count = new ValueObj(1, "success_rate.count");
      ValueObj success_count = new ValueObj(1, "success_rate.success_count");
    }

    interface rpc {
      interface request {
        ValueObj count_sum = new ValueObj(1, "rpc.request.count_sum");
        ValueObj packet_size = new ValueObj(1, "rpc.request.packet_size");
      }

      interface response {
        ValueObj count_sum = new ValueObj(1, "rpc.response.count_sum");
        ValueObj packet_size = new ValueObj(1, "rpc.response.packet_size");
        ValueObj elapsed = new ValueObj(1, "rpc.response.elapsed");
        /**
         * The {1} is filled by key(String) or keyFor: key("404") yields
         * "!_rpc.response.resp_code_sum.404", while key() leaves "{1}" in the text.
         */
        ValueObj resp_code_sum = new ValueObj(1, "rpc.response.resp_code_sum.{1}");
        ValueObj err_type_sum = new ValueObj(1, "rpc.response.err_type_sum.{1}");
      }
    }
  }

  interface Trace {
    ValueObj token_expire = new ValueObj(1, "token_expire");
    ValueObj be_other = new ValueObj(2, "be_other");
  }

  interface Api {
    ValueObj login = new ValueObj(1, "login");
  }

  interface Types {
    interface ConnectStatus {
    }
  }
}
