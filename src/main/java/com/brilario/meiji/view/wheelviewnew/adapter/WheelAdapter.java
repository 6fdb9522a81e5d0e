/*
 * Gives a wheel picker its item count, item by index and index of an item.
 */
package com.brilario.meiji.view.wheelviewnew.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
