package com.brilario.meiji.view.wheelviewnew.listener;

/**
 * Receives the index of the selected wheel item.
 */
public interface OnItemSelectedListener {

    /**
     * @param index the item index
     */
    void onItemSelected(int index);
}
