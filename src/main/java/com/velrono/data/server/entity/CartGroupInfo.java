package com.velrono.data.server.entity;

public class CartGroupInfo implements java.io.Serializable {
    public com.velrono.data.server.entity.CartGroupInfo.CartInfoBean cartInfo;
    public com.velrono.data.server.entity.CartGroupInfo.FreightInfoBean freightInfo;
    public int realNun;
    public com.velrono.data.server.entity.CartGroupInfo.GroupInfoBean groupInfo;

    public static class CartInfoBean implements java.io.Serializable {
        public double goodsPrice;
        public com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.PricesBean prices;
        public java.lang.String cartIds;
        public java.util.List<com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> aloneProxySignGoodsList;
        public java.util.List<com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> proxySignCartDetailBeanList;
        public java.util.LinkedHashMap<java.lang.Integer,java.lang.Integer> aloneSignProxyHashmap;
        public java.util.List<com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsPairsList;
        public java.util.LinkedHashMap<java.lang.Integer,java.lang.Integer> pairsSignProxyHashmap;
        public java.lang.String goodsIds;
        public java.util.List<java.lang.String> tags;
        public java.util.List<java.lang.String> giftList;
        public java.util.List<com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.CartListBean> cartList;

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public java.lang.String getCartIds() {
            return cartIds;
        }

        public java.util.List<com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> getAloneProxySignGoodsList() {
            return aloneProxySignGoodsList;
        }

        public java.util.List<com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> getProxySignCartDetailBeanList() {
            return proxySignCartDetailBeanList;
        }

        public java.util.LinkedHashMap<java.lang.Integer,java.lang.Integer> getAloneSignProxyHashmap() {
            return aloneSignProxyHashmap;
        }

        public java.util.List<com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> getGoodsPairsList() {
            return goodsPairsList;
        }

        public java.util.LinkedHashMap<java.lang.Integer,java.lang.Integer> getPairsSignProxyHashmap() {
            return pairsSignProxyHashmap;
        }

        public java.lang.String getGoodsIds() {
            return goodsIds;
        }

        public java.util.List<java.lang.String> getTags() {
            return tags;
        }

        public java.util.List<java.lang.String> getGiftList() {
            return giftList;
        }

        public static class CartListBean implements java.io.Serializable {
            public com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goods;
            public int amount;

            public static class GoodsBean implements java.io.Serializable {
                public int bSignProxyServiceGoods;
                public boolean signProxyServiceGoods;
                public boolean buy;
                public boolean isProxySignMessageSubmit;
                public int cartId;
                public int id;
                public boolean isBuy;
                public java.lang.String tag;
                public int parentGoodsId;
                public double price;
                public String pairsTitle;
                public String name;
                public int isCardBuy;

                public boolean isSignProxyServiceGoods() {
                    return signProxyServiceGoods;
                }

                public boolean isBuy() {
                    return buy;
                }

                public void setIsBuy(boolean isBuy) {
                    this.isBuy = isBuy;
                }

                public java.lang.String getTag() {
                    return tag;
                }
            }

            public static class CartDetailBean implements java.io.Serializable {
                public com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean.ParamContainerBean paramContainer;
                public com.velrono.data.server.entity.CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean.GoodsBean goods;
                public int cartId;

                public static class ParamContainerBean implements java.io.Serializable {
                    public com.velrono.data.server.order.entity.ParamContainerBean.ParamsBean params;

                    public com.velrono.data.server.order.entity.ParamContainerBean.ParamsBean getParams() {
                        return params;
                    }
                }

                public static class GoodsBean implements java.io.Serializable {
                    public int id;
                }
            }
        }

        public static class PricesBean implements java.io.Serializable {
            public double payPrice;
            public double savePrice;
            public int originalPrice;
            public double totalWeight;

            public int getOriginalPrice() {
                return originalPrice;
            }
        }
    }

    public static class FreightInfoBean implements java.io.Serializable {
        public double freightMoney;
    }

    public static class GroupInfoBean implements java.io.Serializable {
        public java.lang.String name;
    }
}
