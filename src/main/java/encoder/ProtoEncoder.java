package encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.ProtobufEncoder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Encodes the proto.model messages as protobuf bytes. Each getter annotated with @Protobuf is one
 * field, written under the annotation's tag; nested messages and lists are encoded the same way.
 */
public final class ProtoEncoder {
  private static final ProtobufEncoder ENCODER =
      ProtobufEncoder.builder().registerFallbackEncoder(ProtoEncoder::encodeFields).build();

  private ProtoEncoder() {
  }

  public static byte[] encode(Object value) {
    return ENCODER.encode(value);
  }

  private static void encodeFields(Object value, ObjectEncoderContext context) throws IOException {
    List<Method> getters = new ArrayList<>();
    for (Method method : value.getClass().getMethods()) {
      if (method.getAnnotation(Protobuf.class) != null) {
        getters.add(method);
      }
    }
    getters.sort(Comparator.comparingInt(method -> method.getAnnotation(Protobuf.class).tag()));
    for (Method getter : getters) {
      Protobuf protobuf = getter.getAnnotation(Protobuf.class);
      Object fieldValue;
      try {
        fieldValue = getter.invoke(value);
      } catch (ReflectiveOperationException e) {
        throw new EncodingException("Couldn't read " + getter.getName(), e);
      }
      context.add(FieldDescriptor.builder(getter.getName()).withProperty(protobuf).build(), fieldValue);
    }
  }
}
