/*
 * Supplies the text a picker shows for one data item.
 */
package com.brilario.meiji.view.wheelviewnew.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
