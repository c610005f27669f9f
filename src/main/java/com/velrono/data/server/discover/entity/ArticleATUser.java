package com.velrono.data.server.discover.entity;

public class ArticleATUser implements java.io.Serializable {
}
