/*
 * Holds one cart group as plain public fields: the cart contents with a price summary, the freight
 * pricing, and the group's own details, each in a nested bean class. CartInfoBean derives values
 * from cartList: the first three goods tags, comma-joined cart ids and goods ids, and a flat list
 * of gift names gathered through each entry's own getGiftList. These helpers return null rather
 * than an empty list when cartList is null or empty, so callers must check for null.
 */
package com.velrono.data.server.cart.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CartGroupInfo {
    public CartInfoBean cartInfo;
    public FreightInfoBean freightInfo;
    public GroupInfoBean groupInfo;

    public int realNun;

    /**
     * Freight charged for the group, plus the weight-pricing rule behind it; cost, weight,
     * overCost and overWeight are strings, so any arithmetic on them needs parsing first.
     */
    public static class FreightInfoBean {
        public double freightMoney;
        public FreightWeightPricingBean freightWeightPricing;

        public static class FreightWeightPricingBean {
            public String cost;
            public int createBy;
            public long createDate;
            public int id;
            public String overCost;
            public String overWeight;
            public String prefecture;
            public int templateId;
            public int updateBy;
            public long updateDate;
            public String weight;
        }
    }

    /**
     * Cart contents of the group: the price summary, the cart entries and the order-confirm add-on
     * data, with helpers that read across every entry in cartList.
     */
    public static class CartInfoBean {

        public PricesBean prices;
        public List<CartListBean> cartList;
        // The order confirm's goods price, add-ons sold alone and add-on packages, and the
        // proxy sign-up entries that go with them.
        public double goodsPrice;
        public List<CartListBean.GoodsBean> aloneProxySignGoodsList;
        public List<CartListBean.CartDetailBean> proxySignCartDetailBeanList;
        /**
         * LinkedHashMap keeps insertion order, so iterating this map, or the one for packages
         * below, follows the order in which the entries were put in.
         */
        public LinkedHashMap<Integer, Integer> aloneSignProxyHashmap;
        public List<CartListBean.GoodsBean> goodsPairsList;
        public LinkedHashMap<Integer, Integer> pairsSignProxyHashmap;

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public List<CartListBean.GoodsBean> getAloneProxySignGoodsList() {
            return aloneProxySignGoodsList;
        }

        public List<CartListBean.CartDetailBean> getProxySignCartDetailBeanList() {
            return proxySignCartDetailBeanList;
        }

        public LinkedHashMap<Integer, Integer> getAloneSignProxyHashmap() {
            return aloneSignProxyHashmap;
        }

        public List<CartListBean.GoodsBean> getGoodsPairsList() {
            return goodsPairsList;
        }

        public LinkedHashMap<Integer, Integer> getPairsSignProxyHashmap() {
            return pairsSignProxyHashmap;
        }

        /**
         * Walks cartList in order and reads each entry's goods alias through getTag, so every
         * entry's goods must be non-null; for aliases "A", "", "B", null, "C", "D" it returns
         * ["A", "B", "C"], and if no alias is set the list comes back empty rather than null.
         */
        public List<String> getTags() {
            // 取前三个非空的商品标签
            if (cartList != null && cartList.size() > 0) {
                List<String> tags = new ArrayList<>();
                int count = 0;
                // The count check ends the loop as soon as three tags are kept, so later entries
                // are never read.
                for (int i = 0; i < cartList.size() && count < 3; i++) {
                    String tag = cartList.get(i).goods.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        tags.add(tag);
                        count++;
                    }
                }
                return tags;
            }
            return null;
        }

        /**
         * Joins the entry ids with commas and no trailing comma, so ids 5, 9 and 12 give "5,9,12";
         * returns null when cartList is null or empty.
         */
        public String getCartIds() {
            if (cartList != null && cartList.size() > 0) {
                boolean isFirst = true;
                StringBuilder sb = new StringBuilder();
                for (CartListBean cart : cartList) {
                    // The flag puts a comma before every id except the first.
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        sb.append(",");
                    }
                    sb.append(cart.id);
                }
                return sb.toString();
            }
            return null;
        }

        /**
         * Built the same way as getCartIds but from each entry's goods id, so every entry needs
         * non-null goods; duplicate goods ids are kept.
         */
        public String getGoodsIds() {
            if (cartList != null && cartList.size() > 0) {
                boolean isFirst = true;
                StringBuilder sb = new StringBuilder();
                for (CartListBean cart : cartList) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        sb.append(",");
                    }
                    sb.append(cart.goods.id);
                }
                return sb.toString();
            }
            return null;
        }


        /**
         * Concatenates each entry's gift names in cart order and skips entries whose getGiftList
         * returns null, so the result can be empty but not null when cartList has entries.
         */
        public List<String> getGiftList() {
            if (cartList != null && cartList.size() > 0) {
                List<String> giftList = new ArrayList<>();
                // The loop variable shadows the field only inside the body; the expression after
                // the colon is not in its scope and still reads the field.
                for (CartListBean cartList : cartList) {
                    List<String> cartGiftList = cartList.getGiftList();
                    if (cartGiftList != null) {
                        giftList.addAll(cartGiftList);
                    }
                }
                return giftList;
            }
            return null;
        }

        public static class PricesBean {

            public CartActivityBean cartActivity;
            public double studyCardLimit;
            public double payPrice;
            public double cartDisPrice;
            public double savePrice;
            public double totalWeight;

            /**
             * Adds the saving back onto the amount to pay, so payPrice 80 with savePrice 20 gives
             * 100.
             */
            public double getOriginalPrice(){
                return payPrice + savePrice;
            }

            public static class CartActivityBean {
            }
        }


        public static class CartListBean {

            public int id;
            public int uid;
            public int goodsId;
            public int status;
            public int schId;
            public int amount;
            public GoodsBean goods;
            public List<CartDetailBean> cartDetailList;

            /**
             * Yields one name per detail row, in list order, read from each row's goods, which
             * must be non-null; returns null when there are no detail rows.
             */
            public List<String> getGiftList() {
                if (cartDetailList != null && cartDetailList.size() > 0) {
                    // Sized to the detail count, since exactly one name is added per row.
                    List<String> giftList = new ArrayList<>(cartDetailList.size());
                    for (CartDetailBean cartDetail : cartDetailList) {
                        giftList.add(cartDetail.goods.name);
                    }
                    return giftList;
                }
                return null;
            }

            public static class GoodsBean {
                /**
                 * The tag is the alias field; CartInfoBean.getTags reads it for each cart entry.
                 */
                public String getTag() {
                    return alias;
                }

                public String alias;
                public int bMutiSalable;
                public int categoryId;
                public double costPrice;
                public double defaultRealCostPrice;
                public double disprice;
                public long endTime;
                public int firstCategory;
                public int id;
                public int isAloneSale;
                public int isCardBuy;
                public int isFreeDelivery;
                public int isMemberSales;
                public int isPreStudy;
                public int isShare;
                public double minPrice;
                public String name;
                public double oldPrice;
                public int oriRealNum;
                public int oriWeight;
                public double price;
                public double realCostPrice;
                public int realNum;
                public int schId;
                public int secondCategory;
                public long startTime;
                public int status;
                public int type;
                public int weight;
                public List<?> goodsPairsList;
                // A proxy sign-up service goods, its cart and parent goods, and its package title.
                public int bSignProxyServiceGoods;
                public boolean signProxyServiceGoods;
                public boolean isProxySignMessageSubmit;
                public boolean isBuy;
                public int cartId;
                public int parentGoodsId;
                public String pairsTitle;

                public boolean isSignProxyServiceGoods() {
                    return signProxyServiceGoods;
                }

                public boolean isBuy() {
                    return isBuy;
                }

                public void setIsBuy(boolean isBuy) {
                    this.isBuy = isBuy;
                }
            }

            /**
             * A detail row under one cart entry, tied to it by cartId; CartInfoBean also keeps a
             * list of these for proxy sign-up entries.
             */
            public static class CartDetailBean {

                public int buyType;
                public int cartId;
                /**
                 * Inside CartDetailBean, GoodsBean names the nested class below, not
                 * CartListBean.GoodsBean, so this goods has only alias, id and name.
                 */
                public GoodsBean goods;
                public ParamContainerBean paramContainer;
                public boolean isProxySignMessageSubmit;

                public static class ParamContainerBean {
                    /**
                     * Written with its full package name because this class is itself called
                     * ParamContainerBean, and the short name would resolve to this class.
                     */
                    public com.velrono.data.server.order.entity.ParamContainerBean.ParamsBean params;

                    public com.velrono.data.server.order.entity.ParamContainerBean.ParamsBean getParams() {
                        return params;
                    }
                }

                public static class GoodsBean {

                    public String alias;
                    public int id;
                    public String name;
                }
            }
        }
    }

    /**
     * Details of the goods group itself; price is held as a string here, unlike the numeric prices
     * in the other beans.
     */
    public static class GroupInfoBean {

        public long create_date;
        public int first_category;
        public int id;
        public String name;
        public String price;
        public int second_category;
        public int status;
        public long update_date;
    }
}
