package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code InitialResponse}
 */
public  final class Responses$InitialResponse extends
    GeneratedMessageLite<
        Responses$InitialResponse, Responses$InitialResponse.InitialResponseBuilder>
    implements MessageLiteOrBuilder {
  private Responses$InitialResponse() {
    salt_ = "";
    identifier_ = "";
    publicData_ = "";
  }
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  /**
   * @return The version.
   */
  public int getVersion() {
    return version_;
  }
  /**
   * @param value The version to set.
   */
  private void setVersion(int value) {
    version_ = value;
  }
  private void clearVersion() {
    version_ = 0;
  }

  public static final int SALT_FIELD_NUMBER = 2;
  private String salt_;
  /**
   * @return The salt.
   */
  public String getSalt() {
    return salt_;
  }
  /**
   * @return The bytes for salt.
   */
  public com.google.protobuf.ByteString
      getSaltBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(salt_);
  }
  /**
   * @param value The salt to set.
   */
  private void setSalt(
      String value) {
    value.getClass();
  salt_ = value;
  }
  private void clearSalt() {
    salt_ = getDefaultInstance().getSalt();
  }
  /**
   * @param value The bytes for salt to set.
   */
  private void setSaltBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    salt_ = value.toStringUtf8();

  }

  public static final int IDENTIFIER_FIELD_NUMBER = 3;
  private String identifier_;
  /**
   * @return The identifier.
   */
  public String getIdentifier() {
    return identifier_;
  }
  /**
   * @return The bytes for identifier.
   */
  public com.google.protobuf.ByteString
      getIdentifierBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(identifier_);
  }
  /**
   * @param value The identifier to set.
   */
  private void setIdentifier(
      String value) {
    value.getClass();
  identifier_ = value;
  }
  private void clearIdentifier() {
    identifier_ = getDefaultInstance().getIdentifier();
  }
  /**
   * @param value The bytes for identifier to set.
   */
  private void setIdentifierBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    identifier_ = value.toStringUtf8();

  }

  public static final int PUBLIC_DATA_FIELD_NUMBER = 4;
  private String publicData_;
  /**
   * @return The publicData.
   */
  public String getPublicData() {
    return publicData_;
  }
  /**
   * @return The bytes for publicData.
   */
  public com.google.protobuf.ByteString
      getPublicDataBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(publicData_);
  }
  /**
   * @param value The publicData to set.
   */
  private void setPublicData(
      String value) {
    value.getClass();
  publicData_ = value;
  }
  private void clearPublicData() {
    publicData_ = getDefaultInstance().getPublicData();
  }
  /**
   * @param value The bytes for publicData to set.
   */
  private void setPublicDataBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    publicData_ = value.toStringUtf8();

  }

  public static Responses$InitialResponse parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Responses$InitialResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Responses$InitialResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Responses$InitialResponse parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Responses$InitialResponse parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Responses$InitialResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Responses$InitialResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Responses$InitialResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Responses$InitialResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Responses$InitialResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Responses$InitialResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Responses$InitialResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static InitialResponseBuilder newBuilder() {
    return (InitialResponseBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static InitialResponseBuilder newBuilder(Responses$InitialResponse prototype) {
    return (InitialResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code InitialResponse}
   */
  public static final class InitialResponseBuilder extends
      GeneratedMessageLite.Builder<
          Responses$InitialResponse, InitialResponseBuilder>
      implements MessageLiteOrBuilder {
    // Construct using unnamed.Responses$InitialResponse.newBuilder()
    private InitialResponseBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public InitialResponseBuilder setSalt(String value) {
        copyOnWrite();
        instance.setSalt(value);
        return this;
    }

    public InitialResponseBuilder setIdentifier(String value) {
        copyOnWrite();
        instance.setIdentifier(value);
        return this;
    }

    public InitialResponseBuilder setPublicData(String value) {
        copyOnWrite();
        instance.setPublicData(value);
        return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Responses$InitialResponse();
      }
      case NEW_BUILDER: {
        return new InitialResponseBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "version_",
            "salt_",
            "identifier_",
            "publicData_",
          };
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002" +
              "\u0208\u0003\u0208\u0004\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Responses$InitialResponse> parser = PARSER;
        if (parser == null) {
          synchronized (Responses$InitialResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<Responses$InitialResponse>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final Responses$InitialResponse DEFAULT_INSTANCE;
  static {
    Responses$InitialResponse defaultInstance = new Responses$InitialResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Responses$InitialResponse.class, defaultInstance);
  }

  public static Responses$InitialResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Responses$InitialResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private static volatile Parser<Responses$InitialResponse> PARSER;
}
