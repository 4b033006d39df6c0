/* Stand-in for Android-PickerView 3.x (not served): an item that gives its own picker text. */
package com.bigkoo.pickerview.model;

/**
 * An option item whose shown text is {@link #getPickerViewText()} instead of toString().
 */
public interface IPickerViewData {

    String getPickerViewText();
}
