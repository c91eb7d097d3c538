package com.torravex.app.flybook.util;

import java.math.BigDecimal;

public class MathUtil {

  /** A coordinate rounded to 5 decimals. */
  public static Double getFiveDecimal(double value) {
    return new BigDecimal(value).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  public static Double getFiveDecimal(String value) {
    return getFiveDecimal(Double.parseDouble(value));
  }
}
