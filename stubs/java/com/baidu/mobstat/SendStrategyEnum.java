// Stand-in for Baidu's SendStrategyEnum.
package com.baidu.mobstat;

public enum SendStrategyEnum {
  APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
