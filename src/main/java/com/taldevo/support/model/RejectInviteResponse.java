/*
 * Holds the reply to rejecting an invite as a single status value that Gson maps to and from JSON
 * under the key "status". The nested enum carries the wire strings "success" and "expired", and
 * its Adapter writes and reads those strings rather than the constant names. A status string
 * outside that set makes fromValue throw, which aborts parsing of the whole response. equals,
 * hashCode and toString all depend only on status, so two responses with the same status are
 * interchangeable.
 */
package com.taldevo.support.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

/**
 * RejectInviteResponse
 */
public class RejectInviteResponse {
  /**
   * Gets or Sets status
   */
  @JsonAdapter(StatusEnum.Adapter.class)
  public enum StatusEnum {
    SUCCESS("success"),
    
    EXPIRED("expired");

    private String value;

    StatusEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Linear search comparing wire strings exactly and case-sensitively, so "Success", an unknown
     * word or null matches nothing and ends in IllegalArgumentException.
     */
    public static StatusEnum fromValue(String value) {
      for (StatusEnum b : StatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }

    public static class Adapter extends TypeAdapter<StatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StatusEnum enumeration) throws IOException {
        // Emits the wire string, so SUCCESS is written as "success", the same text fromValue
        // accepts on the way back in.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StatusEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return StatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private StatusEnum status;





  /**
   * Indents every line after the first by four spaces so a multi-line nested toString lines up
   * inside this object's block; null prints as the text null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Get status
   * @return status
  **/
  @io.swagger.annotations.ApiModelProperty(required = true, value = "")

  public StatusEnum getStatus() {
    return status;
  }





  public void setStatus(StatusEnum status) {
    this.status = status;
  }


  /**
   * Sets the same field as setStatus but returns this instance, so construction and assignment can
   * be chained in one expression.
   */
  public RejectInviteResponse withStatus(StatusEnum status) {

    this.status = status;
    return this;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RejectInviteResponse rejectInviteResponse = (RejectInviteResponse) o;
    return Objects.equals(this.status, rejectInviteResponse.status);
  }



  @Override
  public int hashCode() {
    return Objects.hash(status);
  }


  @Override
  public String toString() {
    return "class RejectInviteResponse {\n" +
    "    status: " + toIndentedString(status) + "\n" +
    "}";
  }

}
