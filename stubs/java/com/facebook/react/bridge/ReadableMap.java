// Stand-in for React Native's ReadableMap: a plain map; typed getters throw on another type.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReadableMap {
  protected final Map<String, Object> mMap = new HashMap<>();

  public boolean hasKey(String name) {
    return mMap.containsKey(name);
  }

  public String getString(String name) {
    return (String) mMap.get(name);
  }

  public int getInt(String name) {
    // A missing key gives NullPointerException on unboxing here; React Native throws
    // NoSuchKeyException.
    return (Integer) mMap.get(name);
  }

  public boolean getBoolean(String name) {
    return (Boolean) mMap.get(name);
  }

  public ReadableMap getMap(String name) {
    return (ReadableMap) mMap.get(name);
  }

  public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = mMap.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override
      public boolean hasNextKey() {
        return keys.hasNext();
      }

      @Override
      public String nextKey() {
        return keys.next();
      }
    };
  }
}
