// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface BulkAccountOuterClass$BulkAccountOrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.BulkAccountOuterClass$BulkAccount)
    com.google.protobuf.MessageLiteOrBuilder {
}
