/*
 * Holds a body's text, image strings and audio items of unchecked type.
 */
package com.velrono.data.server.faq.entity;

import java.util.List;

public class FAQQuestionContent {
    public List<?> audios;

    public List<String> images;

    public String text;
}
