// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.common;

/** A route table: the generated UriAnnotationInit classes register their pages with it. */
public interface IUriAnnotationInit {
    void init(UriAnnotationHandler handler);
}
