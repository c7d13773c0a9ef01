/*
 * Null-safe list emptiness check: null counts as empty.
 */
package com.cydelor.ime.util;

import java.util.List;

/** List工具类 */
public final class ListUtils {
  /** @return 集合是否为空 */
  public static boolean isEmpty(List<?> list) {
    return list == null || list.isEmpty();
  }
}
