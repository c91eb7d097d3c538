package com.torravex.app.flybook.util;

import com.google.gson.Gson;

public class JsonUtil {

  private static final Gson GSON = new Gson();

  public static <T> T json2Bean(String json, Class<T> clazz) {
    return GSON.fromJson(json, clazz);
  }
}
