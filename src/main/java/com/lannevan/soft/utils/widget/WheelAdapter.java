package com.lannevan.soft.utils.widget;

/**
 * Text-only adapter; getMaximumLength is used to size the wheel's layout to its longest entry.
 */
public interface WheelAdapter {

    /**
	 * 获取条目数
	 *
	 * @return 条目数
	 */
    int getItemsCount();

    /**
	 * 获取指定条目
	 *
	 * @param index 要获取的条目下标
	 * @return 条目对应的内容
	 */
    String getItem(int index);

    /**
	 * 条目内容的最大长度 用于显示布局中的距离自适应
	 *
	 * @return 长度
	 */
    int getMaximumLength();
}
