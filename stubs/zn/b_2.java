// Stand-in for the R8-renamed io.grpc.protobuf.lite.ProtoLiteUtils (grpc-protobuf-lite) that the
// code names zn.b_2: each member hands on to the real class.
package zn;

import com.google.protobuf.MessageLite;
import io.grpc.Metadata;
import io.grpc.protobuf.lite.ProtoLiteUtils;

public final class b_2 {

    private b_2() {
    }

    /** ProtoLiteUtils.metadataMarshaller: reads and writes a message in a binary metadata key. */
    public static <T extends MessageLite> Metadata.BinaryMarshaller<T> c(T defaultInstance) {
        return ProtoLiteUtils.metadataMarshaller(defaultInstance);
    }
}
