/*
 * Named list item holding a single string, with an empty constructor and a name constructor.
 */
package com.velrono.data.server.entity.faq;

public class ListItemBean {

    public String name;

    public ListItemBean() {
    }

    public ListItemBean(String name) {
        this.name = name;
    }
}
