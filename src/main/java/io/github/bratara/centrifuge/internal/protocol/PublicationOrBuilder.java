// Protobuf-lite message written for the callers of this package (lite runtime layout).

package io.github.bratara.centrifuge.internal.protocol;

public interface PublicationOrBuilder extends
    // @@protoc_insertion_point(interface_extends:centrifuge.Protocol$Publication)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>bytes data = 4;</code>
   * @return The data.
   */
  com.google.protobuf.ByteString getData();

  /**
   * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
   * @return Whether the info field is set.
   */
  boolean hasInfo();
  /**
   * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
   * @return The info.
   */
  io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo getInfo();

  /**
   * <code>uint64 offset = 6;</code>
   * @return The offset.
   */
  long getOffset();
}
