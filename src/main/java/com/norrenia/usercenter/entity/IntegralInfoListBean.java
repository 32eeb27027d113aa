/*
 * Holds the points/coin trade records of one response. Each DataBean keeps one trade's text, time,
 * type and coin amount, readable through getters only.
 */
package com.norrenia.usercenter.entity;

import java.util.List;

/**
 * Points/coin trade records of the current user.
 */
public class IntegralInfoListBean {
    /**
     * Stays null unless filled, and getData returns it as is, so callers see null when there is no
     * list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String information;
        /** milliseconds */
        private long trade_time;
        /** 1, 3 income; 2, 4 spending */
        private int type;
        private long coins;

        public String getInformation() {
            return information;
        }

        public long getTrade_time() {
            return trade_time;
        }

        public int getType() {
            return type;
        }

        public long getCoins() {
            return coins;
        }
    }
}
