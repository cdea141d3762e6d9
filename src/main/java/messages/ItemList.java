/*
 * Protocol-buffer lite message with one repeated field, Kotlin metadata VersionRequirement
 * messages under field number 1, plus any unknown fields read from the wire. Parsing goes through
 * PARSER into the stream constructor, which fills items and copies unrecognized fields into a byte
 * buffer. Building goes through ItemListBuilder, whose buildPartial hands its list to a new
 * message. Both paths leave items as an unmodifiable or empty list, so a message does not change
 * after construction, which lets it cache its serialized size and initialization result.
 */
package messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;

public final class ItemList extends GeneratedMessageLite
        implements MessageLiteOrBuilder {
    /**
     * Each parse runs the stream constructor; on failure the thrown exception carries the partly
     * read message.
     */
    public static kotlin.reflect.jvm.internal.impl.protobuf.Parser<ItemList> PARSER = new AbstractParser<ItemList>() {
        @Override
        public ItemList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new ItemList(input, extensionRegistry);
        }
    };
    /**
     * Shared empty instance made with the no-init constructor, which leaves items null until the
     * static block below runs initFields.
     */
    private static final ItemList DEFAULT_INSTANCE = new ItemList(true);

    static {
        DEFAULT_INSTANCE.initFields();
    }

    private List<ProtoBuf.VersionRequirement> items;
    /**
     * -1 means not yet checked, 1 means initialized, 0 means not.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Byte size cached by getSerializedSize; -1 until its first call.
     */
    private int memoizedSize = -1;
    private final ByteString unknownFields;

    // Construct using ItemList.newBuilder()
    private ItemList(GeneratedMessageLite.Builder builder) {
        super(builder);
        // Unknown fields come from the builder; items is assigned afterwards by buildPartial.
        this.unknownFields = builder.getUnknownFields();
    }

    private ItemList(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    public static ItemListBuilder newBuilder() {
        return ItemListBuilder.create();
    }

    public static ItemListBuilder newBuilderFrom(ItemList prototype) {
        // Copies the prototype's items and unknown fields into a fresh builder.
        return newBuilder().mergeFrom(prototype);
    }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public ItemList getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        items = Collections.emptyList();
    }

    @Override
    public ItemListBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ItemListBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        }

        // The message has no required fields, so the first check succeeds and memoizes 1 for later
        // calls.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Each item costs a tag, a length prefix and its own bytes; an item of 5 bytes adds 1 + 1
        // + 5 = 7.
        for (int i = 0; i < items.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, items.get(i));
        }
        // Unknown fields are written back verbatim, so their raw length counts in full.
        size += unknownFields.size();
        memoizedSize = size;
        return size;
    }

    @Override
    public kotlin.reflect.jvm.internal.impl.protobuf.Parser<ItemList> getParserForType() {
        return PARSER;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called only to fill the size caches before writing; its return value is ignored.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(1, items.get(i));
        }
        // Unknown fields follow the items, byte for byte as they were read.
        output.writeRawBytes(unknownFields);
    }

    // repeated VersionRequirement items = 1; (the Kotlin metadata message)
    public int getItemCount() {
        return items.size();
    }

    /**
     * The list is unmodifiable or empty and is not null for any parsed, built or default message.
     */
    public List<ProtoBuf.VersionRequirement> getItemList() {
        return items;
    }

    private ItemList(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starts items as the empty list so input without a field-1 tag still yields a list.
        initFields();
        ByteString.Output unknownFields =
                ByteString.newOutput();
        // Unrecognized fields are copied through output into this buffer and kept as unknownFields
        // in the finally block.
        CodedOutputStream output = CodedOutputStream
                .newInstance(unknownFields, 1);
        boolean done = false;

        // Records whether items has been replaced by a private ArrayList during this parse.
        boolean mutable_bitField0_ = false;
        try {
            while (!done) {
                // readTag returns 0 at the end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;

                    default: {
                        // parseUnknownField copies the field into output; a false return stops
                        // parsing.
                        if (!parseUnknownField(input, output, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2 = 10.
                    case 10: {
                        // The shared empty list is swapped for an ArrayList on the first item
                        // only.
                        if (!mutable_bitField0_) {
                            items =
                                    new ArrayList<ProtoBuf.VersionRequirement>();
                            mutable_bitField0_ = true;
                        }
                        items.add(input.readMessage(ProtoBuf.VersionRequirement.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly built message so a caller can merge what was read before the
            // error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // The finally block also runs on errors, so even a partial message ends with an
            // unmodifiable list and its captured unknown fields.
            if (mutable_bitField0_) {
                items = Collections.unmodifiableList(items);
            }
            // unknownFields is assigned in the inner finally, so it is set even when flush throws.
            try {
                output.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = unknownFields.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    public static final class ItemListBuilder extends GeneratedMessageLite.Builder<ItemList, ItemListBuilder>
            implements MessageLiteOrBuilder {

        /**
         * Starts as the immutable empty list; bit 0 of bitField0 marks whether items is a private
         * ArrayList the builder may change.
         */
        private List<ProtoBuf.VersionRequirement> items = Collections.emptyList();
        private int bitField0;

        private ItemListBuilder() {
            maybeForceBuilderInitialization();
        }

        private static ItemListBuilder create() {
            return new ItemListBuilder();
        }

        private void ensureItemsIsMutable() {
            // Copy on write: a list shared with a message or the empty list is copied before the
            // builder first changes it.
            if ((bitField0 & 0x00000001) != 0x00000001) {
                items = new ArrayList<ProtoBuf.VersionRequirement>(items);
                bitField0 |= 0x00000001;
            }
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public ItemListBuilder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The finally block merges whatever was parsed, even a partial message from a failed
            // parse, before the exception is rethrown.
            ItemList parsedMessage = null;
            try {
                parsedMessage = ItemList.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (ItemList) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public ItemList build() {
            ItemList result = buildPartial();
            // ItemList.isInitialized returns true for this message, so this check passes.
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public ItemList buildPartial() {
            ItemList result = new ItemList(this);
            // The list is frozen and the mutable bit cleared, so message and builder share it and
            // a later builder change copies it first.
            if ((bitField0 & 0x00000001) == 0x00000001) {
                items = Collections.unmodifiableList(items);
                bitField0 = (bitField0 & ~0x00000001);
            }
            result.items = items;
            return result;
        }

        @Override
        public ItemList getDefaultInstanceForType() {
            return ItemList.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public ItemListBuilder clone() {
            // buildPartial freezes this builder's list, and the new builder adopts that same list
            // until either one changes it.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public ItemListBuilder mergeFrom(ItemList other) {
            // The default instance has nothing to merge.
            if (other == ItemList.getDefaultInstance()) return this;
            if (!other.items.isEmpty()) {
                // An empty builder list adopts other's immutable list without copying and clears
                // the mutable bit, so a later add copies it first.
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    // Otherwise items are appended in order after a copy if needed; 2 items merged
                    // with 3 give 5.
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }

            }
            // Unknown fields accumulate, this builder's bytes first, then other's.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

    }

}
