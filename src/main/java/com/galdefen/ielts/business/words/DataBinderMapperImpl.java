/*
 * Picks the binding class to create from a layout resource id and the tag on that layout's root
 * view, covering two list-item layouts. It also answers the reverse lookups, from tag to layout id
 * and from binding-variable index to variable name. Three static tables back this.
 * INTERNAL_LAYOUT_ID_LOOKUP narrows a resource id to a local constant that drives the switch,
 * InnerLayoutIdLookup maps tag strings to resource ids, and InnerBrLookup maps variable indexes to
 * names. collectDependencies returns the base adapters mapper so the framework can consult it
 * alongside this one.
 */
package com.galdefen.ielts.business.words;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdefen.ielts.business.words.databinding.VocabularyLevelItemBindingImpl;
import com.galdefen.ielts.business.words.databinding.VocabularySetItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because the lookup table returns 0 for unknown layouts, so 0 must
   * stay free to mean not found.
   */
  private static final int LAYOUT_VOCABULARYLEVELITEM = 1;

  private static final int LAYOUT_VOCABULARYSETITEM = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vocabulary_level_item, LAYOUT_VOCABULARYLEVELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vocabulary_set_item, LAYOUT_VOCABULARYSETITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout outside the table yields 0 and falls through to return null. For example, the
    // vocabulary_set_item resource id yields 2 and reaches the LAYOUT_VOCABULARYSETITEM case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VOCABULARYLEVELITEM: {
          // Only the tag ending in _0 is accepted; a known layout with any other tag throws
          // instead of returning null.
          if ("layout/vocabulary_level_item_0".equals(tag)) {
            return new VocabularyLevelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vocabulary_level_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VOCABULARYSETITEM: {
          if ("layout/vocabulary_set_item_0".equals(tag)) {
            return new VocabularySetItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vocabulary_set_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag, like a null one, gives 0, the same not-found value the layout table uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an index with no entry, so unknown ids come back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "levelEntity");
      sKeys.put(3, "position");
      sKeys.put(4, "setEntity");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/vocabulary_level_item_0", R.layout.vocabulary_level_item);
      sKeys.put("layout/vocabulary_set_item_0", R.layout.vocabulary_set_item);
    }
  }
}
