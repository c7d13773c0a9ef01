/*
 * Gson target for one server text frame. code and message report whether the frame succeeded, and
 * data carries a status index and the recognized words. Fields are filled by reflection, so their
 * names must match the JSON keys.
 */
package com.cydelor.ime.voice.asr.model;

public class AsrResponse {
  private int code;
  private Data data;
  private String id;
  private String message;

  public int getCode() {
    return code;
  }

  public Data getData() {
    return data;
  }

  public String getId() {
    return id;
  }

  public String getMessage() {
    return message;
  }

  public static class Data {
    private int status;
    private Result result;

    public Result getResult() {
      return result;
    }

    public int getStatus() {
      return status;
    }

    public static class Result {
      private String words;

      public String getWords() {
        return words;
      }
    }
  }

}
