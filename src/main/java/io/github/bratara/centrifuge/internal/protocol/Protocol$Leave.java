package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Protocol$Leave extends GeneratedMessageLite<Protocol$Leave, Protocol$Leave.LeaveBuilder> implements MessageLiteOrBuilder {
  public static final int INFO_FIELD_NUMBER = 1;
  private static final Protocol$Leave DEFAULT_INSTANCE = new Protocol$Leave();
  private static volatile Parser<Protocol$Leave> PARSER;
  private Protocol$ClientInfo info_;

  private Protocol$Leave() {
  }
  public static Protocol$Leave getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Protocol$Leave> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
  public static final class LeaveBuilder extends GeneratedMessageLite.Builder<Protocol$Leave, LeaveBuilder> implements MessageLiteOrBuilder {
    // Construct using Protocol$Leave.newBuilder()
    private LeaveBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Protocol$Leave();
      }
      case NEW_BUILDER: {
        return new LeaveBuilder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
            "info_",
        };
        String info =
            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Protocol$Leave> parser = PARSER;
        if (parser == null) {
          synchronized (Protocol$Leave.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new DefaultInstanceBasedParser<Protocol$Leave>(DEFAULT_INSTANCE);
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

  static {
    GeneratedMessageLite.registerDefaultInstance(Protocol$Leave.class, DEFAULT_INSTANCE);
  }

private void clearInfo() {
    info_ = null;
  }public static Protocol$Leave parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Protocol$Leave parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Protocol$Leave parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Protocol$Leave parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Protocol$Leave parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Protocol$Leave parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Protocol$Leave parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Protocol$Leave parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Protocol$Leave parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Protocol$Leave parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Protocol$Leave parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Protocol$Leave parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }




  public static LeaveBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static LeaveBuilder newBuilder(Protocol$Leave prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }


  public boolean hasInfo() {
    return info_ != null;
  }
  public Protocol$ClientInfo getInfo() {
    return info_ == null ? Protocol$ClientInfo.getDefaultInstance() : info_;
  }
  private void setInfo(Protocol$ClientInfo value) {
    value.getClass();
  info_ = value;
    
    }

    private void mergeInfo(Protocol$ClientInfo value) {
    value.getClass();
  if (info_ != null &&
        info_ != Protocol$ClientInfo.getDefaultInstance()) {
      info_ =
        Protocol$ClientInfo.newBuilder(info_).mergeFrom(value).buildPartial();
    } else {
      info_ = value;
    }
    
  }

}
