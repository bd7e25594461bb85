/*
 * Builds a log tag from a fixed prefix, an underscore and the class's simple name.
 */
package com.qp.service;

public class LogUtil {

  public static String makeLogTag(Class cls) {
    return "Androidpn" + "_" + cls.getSimpleName();
  }

}
