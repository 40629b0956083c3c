/*
 * Carries an access token payload together with its format version, both mapped by Gson under the
 * keys held in the SERIALIZED_NAME constants. The nested VersionEnum converts between the
 * constants and the wire strings "at_v2" and "at_v3" through its Adapter. Any other version string
 * makes fromValue throw, so parsing fails rather than leaving the field null. Fields can be set
 * through plain setters or through the with methods, which return this for chaining. equals and
 * hashCode both use the same two fields, keeping the two consistent.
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
 * TokenResponse
 */
public class TokenResponse {
  /**
   * Gets or Sets version
   */
  @JsonAdapter(VersionEnum.Adapter.class)
  public enum VersionEnum {
    V2("at_v2"),
    
    V3("at_v3");

    private String value;

    VersionEnum(String value) {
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
     * Matching is exact: "at_v3" yields V3, while "AT_V3", "v3" or null fall through to the
     * exception.
     */
    public static VersionEnum fromValue(String value) {
      for (VersionEnum b : VersionEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }

    public static class Adapter extends TypeAdapter<VersionEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final VersionEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public VersionEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return VersionEnum.fromValue(value);
      }
    }
  }

  /**
   * Gson reads and writes the field under this key rather than under the Java field name, so
   * renaming the field leaves the JSON unchanged.
   */
  public static final String SERIALIZED_NAME_ACCESS_TOKEN_PAYLOAD = "accessTokenPayload";
  @SerializedName(SERIALIZED_NAME_ACCESS_TOKEN_PAYLOAD)
  private String accessTokenPayload;

  public static final String SERIALIZED_NAME_VERSION = "version";
  @SerializedName(SERIALIZED_NAME_VERSION)
  private VersionEnum version;





  /**
   * Example: a nested value printing "a\nb" becomes "a\n    b", keeping continuation lines inside
   * the block; null prints as null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Returns this so setup can chain, e.g. new
   * TokenResponse().withAccessTokenPayload(p).withVersion(VersionEnum.V3).
   */
  public TokenResponse withAccessTokenPayload(String accessTokenPayload) {

    this.accessTokenPayload = accessTokenPayload;
    return this;
  }

  /**
   * Get accessTokenPayload
   * @return accessTokenPayload
  **/
  @io.swagger.annotations.ApiModelProperty(required = true, value = "")

  public String getAccessTokenPayload() {
    return accessTokenPayload;
  }

  /**
   * Get version
   * @return version
  **/
  @io.swagger.annotations.ApiModelProperty(required = true, value = "")

  public VersionEnum getVersion() {
    return version;
  }





  public void setAccessTokenPayload(String accessTokenPayload) {
    this.accessTokenPayload = accessTokenPayload;
  }



  public void setVersion(VersionEnum version) {
    this.version = version;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Both fields go through Objects.equals, so two instances whose payload and version are both
    // null count as equal.
    TokenResponse tokenResponsevalue = (TokenResponse) o;
    return Objects.equals(this.accessTokenPayload, tokenResponsevalue.accessTokenPayload) &&
        Objects.equals(this.version, tokenResponsevalue.version);
  }


  public TokenResponse withVersion(VersionEnum version) {

    this.version = version;
    return this;
  }



  @Override
  public int hashCode() {
    // Hashes exactly the two fields compared in equals, so equal instances always share a hash
    // code.
    return Objects.hash(accessTokenPayload, version);
  }


  @Override
  public String toString() {
    return "class TokenResponse {\n" +
    "    accessTokenPayload: " + toIndentedString(accessTokenPayload) + "\n" +
    "    version: " + toIndentedString(version) + "\n" +
    "}";
  }

}
