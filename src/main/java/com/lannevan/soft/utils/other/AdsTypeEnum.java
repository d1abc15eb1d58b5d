/*
 * Ad type codes 0-4 plus 未知 with code -1; 未知 sits last, so its ordinal is 5, not its value.
 */
package com.lannevan.soft.utils.other;

/**
 * 广告类型：声明顺序与类型码 0-4 一致（MallUI 按序号取值）。
 */
public enum AdsTypeEnum {
    外部链接(0), 店铺(1), 商品(2), 专题(3), 抽奖(4), 未知(-1);

    private final int value;

    AdsTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
