// Stand-in for React Native's WritableMap.
package com.facebook.react.bridge;

public class WritableMap extends ReadableMap {
  public void putString(String key, String value) {
    mMap.put(key, value);
  }

  public void putInt(String key, int value) {
    mMap.put(key, value);
  }

  public void putBoolean(String key, boolean value) {
    mMap.put(key, value);
  }

  public void putMap(String key, ReadableMap value) {
    mMap.put(key, value);
  }
}
