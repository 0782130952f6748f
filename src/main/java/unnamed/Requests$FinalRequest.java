package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Message carrying public data and a proof, both as strings.
 */
public final class Requests$FinalRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Requests$FinalRequest, Requests$FinalRequest.Builder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private Requests$FinalRequest() {
    publicData_ = "";
    proof_ = "";
  }
  public static final int PUBLIC_DATA_FIELD_NUMBER = 1;
  private String publicData_;

  public String getPublicData() {
    return publicData_;
  }

  public com.google.protobuf.ByteString
      getPublicDataBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(publicData_);
  }

  private void setPublicData(
      String value) {
    value.getClass();
  
    publicData_ = value;
  }

  private void clearPublicData() {
    
    publicData_ = getDefaultInstance().getPublicData();
  }

  private void setPublicDataBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    publicData_ = value.toStringUtf8();
    
  }

  public static final int PROOF_FIELD_NUMBER = 2;
  private String proof_;

  public String getProof() {
    return proof_;
  }

  public com.google.protobuf.ByteString
      getProofBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(proof_);
  }

  private void setProof(
      String value) {
    value.getClass();
  
    proof_ = value;
  }

  private void clearProof() {
    
    proof_ = getDefaultInstance().getProof();
  }

  private void setProofBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    proof_ = value.toStringUtf8();
    
  }

  public static Requests$FinalRequest parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Requests$FinalRequest parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Requests$FinalRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Requests$FinalRequest parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Requests$FinalRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Requests$FinalRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Requests$FinalRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Requests$FinalRequest parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Requests$FinalRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Requests$FinalRequest parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Requests$FinalRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Requests$FinalRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Requests$FinalRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          Requests$FinalRequest, Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setPublicData(
        String value) {
      copyOnWrite();
      instance.setPublicData(value);
      return this;
    }

    public Builder setProof(
        String value) {
      copyOnWrite();
      instance.setProof(value);
      return this;
    }
  }
  // Dispatch used by the lite runtime to create instances, builders, the schema and the parser.
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Requests$FinalRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "publicData_",
            "proof_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Requests$FinalRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Requests$FinalRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Requests$FinalRequest>(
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


  private static final Requests$FinalRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Requests$FinalRequest();
    GeneratedMessageLite.registerDefaultInstance(
      Requests$FinalRequest.class, DEFAULT_INSTANCE);
  }

  public static Requests$FinalRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Requests$FinalRequest> PARSER;

  public static com.google.protobuf.Parser<Requests$FinalRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
