/*
 * Protobuf-lite message that holds a repeated list of SideShadowState entries, filled through its
 * Builder's addAllBatch. The protobuf lite runtime drives the class through dynamicMethod, which
 * supplies new instances, builders, the field table, the shared default instance and a lazily
 * created parser. The builder calls copyOnWrite before each change, and the list is swapped for a
 * mutable copy on the first append, so the registered default instance keeps its empty list.
 */
package gateway.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.util.Collections;
import java.util.List;

public final class MessageBatch extends
    GeneratedMessageLite<
        MessageBatch, MessageBatch.Builder> implements
    MessageLiteOrBuilder {
  private MessageBatch() {
    // Starts with the library's shared empty list, which is not modifiable; ensureBatchIsMutable
    // must run before any append.
    batch_ = GeneratedMessageLite.emptyProtobufList();
  }
  private static final MessageBatch defaultInstance;
  static {
    defaultInstance = new MessageBatch();
    // Registering lets the runtime find this default instance by class when it builds or parses
    // messages.
    GeneratedMessageLite.registerDefaultInstance(
        MessageBatch.class, defaultInstance);
  }

  public static MessageBatch getDefaultInstance() {
    return defaultInstance;
  }

  public static MessageBatch.Builder newBuilder() {
    return defaultInstance.createBuilder();
  }

  public List<SideShadowState> getBatchList() {
    return batch_;
  }

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MessageBatch();
      }
      case NEW_BUILDER: {
        return new MessageBatch.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Pairs the field name with the element class of the repeated field, in the order the
          // runtime reads them.
          Object[] objects = new Object[] {
            "batch_",
            SideShadowState.class,
          };
          String info =
              "";
          return newMessageInfo(
              defaultInstance, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        Parser<MessageBatch> parser = PARSER;
        if (parser == null) {
          // Double-checked locking: the volatile read skips the lock once a parser exists, and the
          // second read inside the lock stops two threads from each creating one.
          synchronized (MessageBatch.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MessageBatch>(defaultInstance);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      // Always reports the message as initialized (1), so the matching set case has nothing to
      // store and returns null.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    // Reached by any MethodToInvoke value that has no case above.
    throw new UnsupportedOperationException();
  }

  private static volatile Parser<MessageBatch> PARSER;

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        MessageBatch, MessageBatch.Builder> implements
      MessageLiteOrBuilder {
    // Construct using gateway.v1.MessageBatch.newBuilder()
    private Builder() {
      super(defaultInstance);
    }

    public List<SideShadowState> getBatchList() {
      // Returns a read-only view, so callers can change the list only through the builder's
      // methods.
      return Collections.unmodifiableList(
          ((MessageBatch)instance).getBatchList());
    }

    public MessageBatch.Builder addAllBatch(
        Iterable<? extends SideShadowState> values) {
      // Must come before touching instance, so a message already handed out by this builder is not
      // changed.
      copyOnWrite();
      ((MessageBatch) this.instance)
          .addAllBatchInternal(values);
      return this;
    }

  }

  private void addAllBatchInternal(
      Iterable<? extends SideShadowState> values) {
    ensureBatchIsMutable();
    AbstractMessageLite.addAll(
        values, batch_);
  }
  private void ensureBatchIsMutable() {
    Internal.ProtobufList<SideShadowState> tmp = batch_;
    // Copies only when the current list is read-only; later appends reuse the same mutable copy.
    if (!tmp.isModifiable()) {
      batch_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  private Internal.ProtobufList<SideShadowState> batch_;

}
