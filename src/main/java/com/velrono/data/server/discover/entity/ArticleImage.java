package com.velrono.data.server.discover.entity;

public class ArticleImage implements java.io.Serializable {
}
