// Stand-in for React Native's ReadableArray: a plain list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class ReadableArray {
  private final List<?> mList;

  ReadableArray(List<?> list) {
    mList = list;
  }

  public ArrayList<Object> toArrayList() {
    return new ArrayList<Object>(mList);
  }
}
