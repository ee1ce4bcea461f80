// Stand-in for React Native's Arguments.
package com.facebook.react.bridge;

import java.util.List;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableMap();
  }

  /**
   * Keeps the list itself, unconverted; React Native copies its items into a new native array.
   */
  public static ReadableArray fromList(List<?> list) {
    return new ReadableArray(list);
  }
}
