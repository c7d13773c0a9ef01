/*
 * Maps Android layout resource ids and root-view tags to data binding classes for the thirteen
 * layouts of this app. idToIndex first turns a layout id into a small index. getDataBinder then
 * checks the root view's tag against the one tag expected for that layout before it builds the
 * matching binding. getLayoutId goes the other way, from a tag back to a layout id, through
 * InnerLayoutIdLookup. Ids and tags outside this set give null or 0 here, and BR id names come
 * from BrIdStrings.
 */
package com.cydelor.ime;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydelor.ime.databinding.ActivityAddPhraseLayoutBindingImpl;
import com.cydelor.ime.databinding.ActivityFeedbackBindingImpl;
import com.cydelor.ime.databinding.ActivityGroupManagerLayoutBindingImpl;
import com.cydelor.ime.databinding.ActivityPhraseManagerLayoutBindingImpl;
import com.cydelor.ime.databinding.AddPhraseLayoutBindingImpl;
import com.cydelor.ime.databinding.ClipboardLayoutBindingImpl;
import com.cydelor.ime.databinding.DialogeAddGroupLayoutBindingImpl;
import com.cydelor.ime.databinding.DialogeTipsLayoutBindingImpl;
import com.cydelor.ime.databinding.KeyboardQuickInputLayoutBindingImpl;
import com.cydelor.ime.databinding.KeyboardVoiceRecognitionBindingImpl;
import com.cydelor.ime.databinding.LayoutGroupManagerItemBindingImpl;
import com.cydelor.ime.databinding.LayoutPhraseManagerItemBindingImpl;
import com.cydelor.ime.databinding.LayoutPhraseTitlebarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to the case index 1..13 used by the switch in getDataBinder.
   * SparseIntArray.get returns 0 for a missing key, so numbering starts at 1 and 0 means the
   * layout is not handled here; the capacity of 13 matches the thirteen entries put below.
   */
  private static final SparseIntArray idToIndex = new SparseIntArray(13);

  static {
    idToIndex.put(R.layout.activity_add_phrase_layout, 1);
    idToIndex.put(R.layout.activity_feedback, 2);
    idToIndex.put(R.layout.activity_group_manager_layout, 3);
    idToIndex.put(R.layout.activity_phrase_manager_layout, 4);
    idToIndex.put(R.layout.add_phrase_layout, 5);
    idToIndex.put(R.layout.clipboard_layout, 6);
    idToIndex.put(R.layout.dialoge_add_group_layout, 7);
    idToIndex.put(R.layout.dialoge_tips_layout, 8);
    idToIndex.put(R.layout.keyboard_quick_input_layout, 9);
    idToIndex.put(R.layout.keyboard_voice_recognition, 10);
    idToIndex.put(R.layout.layout_group_manager_item, 11);
    idToIndex.put(R.layout.layout_phrase_manager_item, 12);
    idToIndex.put(R.layout.layout_phrase_titlebar, 13);
  }

  /**
   * Returns a one-element list holding the base adapters mapper from the data binding library, so
   * callers that walk dependencies also consult that mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in BrIdStrings; only id 0 is known, and it maps to "_all", while any other id
   * gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdStrings.brIdNames.get(localId);
  }

  /**
   * Resolves a binding for a single root view. An unknown layout id gives null, and a known id
   * with an untagged view throws RuntimeException. A tag other than the expected "layout/<name>_0"
   * string throws IllegalArgumentException naming the layout and the tag received. Example: the id
   * of clipboard_layout maps to 6, and a view tagged "layout/clipboard_layout_0" yields a new
   * ClipboardLayoutBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = idToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch, so a missing tag is reported the same way for
      // every known layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison instead of throwing ClassCastException.
          if ("layout/activity_add_phrase_layout_0".equals(tag)) {
            return new ActivityAddPhraseLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_phrase_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_group_manager_layout_0".equals(tag)) {
            return new ActivityGroupManagerLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_manager_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_phrase_manager_layout_0".equals(tag)) {
            return new ActivityPhraseManagerLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_phrase_manager_layout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/add_phrase_layout_0".equals(tag)) {
            return new AddPhraseLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_phrase_layout is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/clipboard_layout_0".equals(tag)) {
            return new ClipboardLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for clipboard_layout is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/dialoge_add_group_layout_0".equals(tag)) {
            return new DialogeAddGroupLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialoge_add_group_layout is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/dialoge_tips_layout_0".equals(tag)) {
            return new DialogeTipsLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialoge_tips_layout is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/keyboard_quick_input_layout_0".equals(tag)) {
            return new KeyboardQuickInputLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for keyboard_quick_input_layout is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/keyboard_voice_recognition_0".equals(tag)) {
            return new KeyboardVoiceRecognitionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for keyboard_voice_recognition is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/layout_group_manager_item_0".equals(tag)) {
            return new LayoutGroupManagerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_group_manager_item is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/layout_phrase_manager_item_0".equals(tag)) {
            return new LayoutPhraseManagerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_phrase_manager_item is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/layout_phrase_titlebar_0".equals(tag)) {
            return new LayoutPhraseTitlebarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_phrase_titlebar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the thirteen layouts, because every case in the
    // switch either returns or throws.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its layout resource id; a null tag, or one not among
   * the keys of InnerLayoutIdLookup.sKeys, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check before unboxing makes a missing key return 0 rather than throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts with several root views. A null or empty array gives null. For a known
   * layout, the first view must carry a tag or RuntimeException is thrown. Every path that does
   * not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = idToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string to its layout resource id, the inverse of the tag checks in getDataBinder;
   * each key has the form "layout/<layout name>_0". As a nested class, its map is built on first
   * use by getLayoutId, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_add_phrase_layout_0", R.layout.activity_add_phrase_layout);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_group_manager_layout_0", R.layout.activity_group_manager_layout);
      sKeys.put("layout/activity_phrase_manager_layout_0", R.layout.activity_phrase_manager_layout);
      sKeys.put("layout/add_phrase_layout_0", R.layout.add_phrase_layout);
      sKeys.put("layout/clipboard_layout_0", R.layout.clipboard_layout);
      sKeys.put("layout/dialoge_add_group_layout_0", R.layout.dialoge_add_group_layout);
      sKeys.put("layout/dialoge_tips_layout_0", R.layout.dialoge_tips_layout);
      sKeys.put("layout/keyboard_quick_input_layout_0", R.layout.keyboard_quick_input_layout);
      sKeys.put("layout/keyboard_voice_recognition_0", R.layout.keyboard_voice_recognition);
      sKeys.put("layout/layout_group_manager_item_0", R.layout.layout_group_manager_item);
      sKeys.put("layout/layout_phrase_manager_item_0", R.layout.layout_phrase_manager_item);
      sKeys.put("layout/layout_phrase_titlebar_0", R.layout.layout_phrase_titlebar);
    }
  }

  /**
   * Names for BR ids, holding only id 0 as "_all"; like InnerLayoutIdLookup, it is initialised on
   * first use.
   */
  private static class BrIdStrings {
    static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }
}
