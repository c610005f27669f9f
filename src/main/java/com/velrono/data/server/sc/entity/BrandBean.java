/*
 * Brand record with an id, a name and nested logo URLs in PNG and SVG forms. The two image helpers
 * walk from logoUrls to png and return null when either level is missing, so callers need no
 * checks of their own on the nesting. Each nested class also implements Serializable, which Java
 * serialization of a BrandBean needs for its non-transient fields.
 */
package com.velrono.data.server.sc.entity;

import java.io.Serializable;

public class BrandBean implements Serializable{

    private int id;
    private String name;
    private LogoUrlsBean logoUrls;

    /**
     * Walks from logoUrls to png to color. For example, if logoUrls is set but png is null, it
     * returns null instead of throwing. A null color is passed back as null.
     */
    public String getColorImgUrl() {
        if (logoUrls != null&&logoUrls.getPng()!=null) {
            return logoUrls.getPng().getColor();
        } else {
            return null;
        }
    }

    public int getId() {
        return id;
    }

    public LogoUrlsBean getLogoUrls() {
        return logoUrls;
    }

    /**
     * Same guard as getColorImgUrl, reading mono instead. Neither helper reaches the SVG URLs,
     * which are only available through getLogoUrls().
     */
    public String getMonoImgUrl() {
        if (logoUrls != null && logoUrls.getPng() != null) {
            return logoUrls.getPng().getMono();
        } else {
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoUrls(LogoUrlsBean logoUrls) {
        this.logoUrls = logoUrls;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class LogoUrlsBean implements Serializable{

        private PngBean png;
        private SvgBean svg;

        public PngBean getPng() {
            return png;
        }

        public SvgBean getSvg() {
            return svg;
        }

        public void setPng(PngBean png) {
            this.png = png;
        }

        public void setSvg(SvgBean svg) {
            this.svg = svg;
        }

        /**
         * PNG variants: color, mono and poster. BrandBean's helpers read only color and mono.
         */
        public static class PngBean implements Serializable{

            private String color;
            private String mono;
            private String poster;

            public String getColor() {
                return color;
            }

            public String getMono() {
                return mono;
            }

            public String getPoster() {
                return poster;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setMono(String mono) {
                this.mono = mono;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }
        }

        /**
         * SVG variants, with no poster. BrandBean offers them only through getLogoUrls().getSvg().
         */
        public static class SvgBean implements Serializable{

            private String color;
            private String mono;

            public String getColor() {
                return color;
            }

            public String getMono() {
                return mono;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setMono(String mono) {
                this.mono = mono;
            }
        }
    }
}
