// Stand-in for library Android-PickerView 3.x (com.bigkoo.pickerview): an item that gives its own picker text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
