/*
 * Models session settings as an immutable protocol buffer message with three optional fields: a
 * nested observer-parameters message, a profanity-filter flag, and a nested EncoderParams message
 * that holds an encoder switch, a codec enum and a VBR flag. Bytes enter through PARSER, whose
 * parsing constructor reads wire tags one at a time. Bytes leave through writeTo, which emits only
 * fields whose presence bit is set, followed by any unknown fields kept from parsing. Each message
 * and each Builder tracks presence in a private bitField0_, one bit per field, and buildPartial
 * copies both the values and the bits from a builder into a new message. Builders can also hold
 * nested field builders, so edits to a sub-message reach the parent through change notifications.
 */
package com.google.audio.asr;

import com.google.audio.CodecAndBitrate;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Message storing configurable parameters for CloudSpeechSession.
 *
 * <p>Protobuf type {@code asr.CloudSpeechSessionParams}
 */
public final class CloudSpeechSessionParams extends GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:asr.CloudSpeechSessionParams)
    CloudSpeechSessionParamsOrBuilder {
private static final long serialVersionUID = 0L;
  // Use CloudSpeechSessionParams.newBuilder() to construct.
  private CloudSpeechSessionParams(GeneratedMessageV3.Builder<?> builder) {
    // Receives a populated builder; the field values and presence bits are filled in afterwards by
    // Builder.buildPartial, not by this constructor.
    super(builder);
  }
  /**
   * Leaves both nested messages null and all presence bits clear; getters substitute default
   * instances for the nulls, and DEFAULT_INSTANCE is created through this constructor.
   */
  private CloudSpeechSessionParams() {
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Returns an empty message for the library's reflective creation path; the parameter only
    // selects this overload.
    return new CloudSpeechSessionParams();
  }

  @java.lang.Override
  public final UnknownFieldSet
  getUnknownFields() {
    // Holds fields read from the wire that this type does not define, so they survive a parse and
    // re-serialize round trip.
    return this.unknownFields;
  }
  private CloudSpeechSessionParams(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Runs the no-arg constructor first, so any field absent from the input keeps its default.
    this();
    // A null registry is rejected up front, before any input is consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Collects every tag the switch does not recognize; it is built into unknownFields in the
    // finally block.
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag packs field number and wire type as (number << 3) | type; readTag returns 0 at end
        // of input, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2 (length-delimited), the observer parameters. If the
          // field was already seen, the new occurrence is merged into the earlier one, so later
          // values win field by field instead of replacing the whole sub-message.
          case 10: {
            CloudSpeechStreamObserverParams.Builder subBuilder = null;
            if (((bitField0_ & 0x00000001) != 0)) {
              subBuilder = observerParams_.toBuilder();
            }
            observerParams_ = input.readMessage(CloudSpeechStreamObserverParams.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(observerParams_);
              observerParams_ = subBuilder.buildPartial();
            }
            // Sets the presence bit after the read, so hasObserverParams reports true even when
            // the sub-message was empty.
            bitField0_ |= 0x00000001;
            break;
          }
          // Tag 16 is field 2 with wire type 0 (varint), the profanity flag; a repeated occurrence
          // simply overwrites the earlier value.
          case 16: {
            bitField0_ |= 0x00000002;
            filterProfanity_ = input.readBool();
            break;
          }
          // Tag 26 is field 3, length-delimited, holding EncoderParams; duplicate occurrences
          // merge exactly as for field 1.
          case 26: {
            EncoderParams.Builder subBuilder = null;
            if (((bitField0_ & 0x00000004) != 0)) {
              subBuilder = encoderParams_.toBuilder();
            }
            encoderParams_ = input.readMessage(EncoderParams.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(encoderParams_);
              encoderParams_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000004;
            break;
          }
          // Any other tag is stored as unknown; parseUnknownField returns false on an end-group
          // tag, which also stops the loop.
          default: {
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message to the exception, so callers such as Builder.mergeFrom
      // can keep what was parsed before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures are wrapped, so every parse error surfaces as an
      // InvalidProtocolBufferException carrying the partial message.
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on both success and failure, so the partial message handed to the exception also has
      // its unknown fields in place.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    // Schema descriptor used for reflection; the Builder returns the same descriptor.
    return CloudSpeechSessionParamsProto.internal_static_asr_CloudSpeechSessionParams_descriptor;
  }

  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Lazily binds reflective field access to this class and its Builder. The library's generic
    // setField, getField and reflective merge paths use it.
    return CloudSpeechSessionParamsProto.internal_static_asr_CloudSpeechSessionParams_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            CloudSpeechSessionParams.class, CloudSpeechSessionParams.Builder.class);
  }

  /**
   * Read-only view shared by EncoderParams and its Builder, so code can read encoder settings from
   * either one without building. Each has* method reports the field's presence bit, while each
   * get* method returns the stored value, which is the field default when unset. Callers must
   * therefore check has* to tell an explicit value equal to the default from an absent field.
   */
  public interface EncoderParamsOrBuilder extends
      // @@protoc_insertion_point(interface_extends:asr.CloudSpeechSessionParams.EncoderParams)
      MessageOrBuilder {

    /**
     * <pre>
     * Whether to process the audio through the audio frontend for
     * speech-optimized encoding or not to.
     * </pre>
     *
     * <code>optional bool enable_encoder = 1;</code>
     * @return Whether the enableEncoder field is set.
     */
    boolean hasEnableEncoder();
    /**
     * <pre>
     * Whether to process the audio through the audio frontend for
     * speech-optimized encoding or not to.
     * </pre>
     *
     * <code>optional bool enable_encoder = 1;</code>
     * @return The enableEncoder.
     */
    boolean getEnableEncoder();

    /**
     * <pre>
     * Desired output codec. Default is OGG OPUS 32KB/s.
     * </pre>
     *
     * <code>optional .audio.CodecAndBitrate codec = 2;</code>
     * @return Whether the codec field is set.
     */
    boolean hasCodec();
    /**
     * <pre>
     * Desired output codec. Default is OGG OPUS 32KB/s.
     * </pre>
     *
     * <code>optional .audio.CodecAndBitrate codec = 2;</code>
     * @return The codec.
     */
    CodecAndBitrate getCodec();

    /**
     * <pre>
     * Whether to enable VBR encoding. Default is true. VBR encoding allows
     * quality self-tuning based on the content of the signal passed to the encoder.
     * </pre>
     *
     * <code>optional bool allow_vbr = 3 [default = true];</code>
     * @return Whether the allowVbr field is set.
     */
    boolean hasAllowVbr();
    /**
     * <pre>
     * Whether to enable VBR encoding. Default is true. VBR encoding allows
     * quality self-tuning based on the content of the signal passed to the encoder.
     * </pre>
     *
     * <code>optional bool allow_vbr = 3 [default = true];</code>
     * @return The allowVbr.
     */
    boolean getAllowVbr();
  }
  /**
   * Protobuf type {@code asr.CloudSpeechSessionParams.EncoderParams}
   */
  public static final class EncoderParams extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:asr.CloudSpeechSessionParams.EncoderParams)
      EncoderParamsOrBuilder {
  /**
   * EncoderParams keeps three optional scalar fields with presence bits in bitField0_. Unlike the
   * outer message, it has no nested messages, so its Builder needs no field builders.
   */
  private static final long serialVersionUID = 0L;
    // Use EncoderParams.newBuilder() to construct.
    private EncoderParams(GeneratedMessageV3.Builder<?> builder) {
      // Starts from zeroed fields, so codec_ is 0 and allowVbr_ is false until buildPartial copies
      // the builder's values in.
      super(builder);
    }
    /**
     * Sets the non-zero field defaults: 32000 for the codec number and true for allowVbr_.
     * Presence bits stay clear, so a fresh message, or a parsed one without these fields, still
     * reports them as unset.
     */
    private EncoderParams() {
      codec_ = 32000;
      allowVbr_ = true;
    }

    @java.lang.Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new EncoderParams();
    }

    @java.lang.Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private EncoderParams(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Applies the defaults from the no-arg constructor before reading, so absent fields read
      // back as 32000 and true.
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 as a varint, the encoder switch.
            case 8: {
              bitField0_ |= 0x00000001;
              enableEncoder_ = input.readBool();
              break;
            }
            // Tag 16 is field 2 as a varint enum. The raw number is checked against the known
            // CodecAndBitrate constants before it is accepted.
            case 16: {
              int rawValue = input.readEnum();
                @SuppressWarnings("deprecation")
              CodecAndBitrate value = CodecAndBitrate.valueOf(rawValue);
              // An unrecognized number is kept as an unknown varint under field 2 rather than in
              // codec_, which leaves hasCodec false. writeTo still re-emits it through
              // unknownFields, so the value is not lost on a round trip.
              if (value == null) {
                unknownFields.mergeVarintField(2, rawValue);
              } else {
                bitField0_ |= 0x00000002;
                codec_ = rawValue;
              }
              break;
            }
            // Tag 24 is field 3 as a varint, the VBR flag; an explicit false here overrides the
            // true default and sets the presence bit.
            case 24: {
              bitField0_ |= 0x00000004;
              allowVbr_ = input.readBool();
              break;
            }
            // Unmatched tags are kept as unknown fields; a false return from parseUnknownField
            // ends parsing.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Passes the partially read message along, so a merging builder can keep the fields read
        // before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Executed even on failure, so the partial message is complete up to the point of the
        // error.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return CloudSpeechSessionParamsProto.internal_static_asr_CloudSpeechSessionParams_EncoderParams_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return CloudSpeechSessionParamsProto.internal_static_asr_CloudSpeechSessionParams_EncoderParams_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EncoderParams.class, EncoderParams.Builder.class);
    }

    /**
     * Presence bits: 0x1 for enableEncoder, 0x2 for codec and 0x4 for allowVbr. A field is
     * serialized, compared and hashed only when its bit is set.
     */
    private int bitField0_;
    public static final int ENABLE_ENCODER_FIELD_NUMBER = 1;
    private boolean enableEncoder_;
    /**
     * <pre>
     * Whether to process the audio through the audio frontend for
     * speech-optimized encoding or not to.
     * </pre>
     *
     * <code>optional bool enable_encoder = 1;</code>
     * @return Whether the enableEncoder field is set.
     */
    @java.lang.Override
    public boolean hasEnableEncoder() {
      // Reports presence, not the value: an explicit false and an absent field both give false
      // from getEnableEncoder.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * Whether to process the audio through the audio frontend for
     * speech-optimized encoding or not to.
     * </pre>
     *
     * <code>optional bool enable_encoder = 1;</code>
     * @return The enableEncoder.
     */
    @java.lang.Override
    public boolean getEnableEncoder() {
      return enableEncoder_;
    }

    public static final int CODEC_FIELD_NUMBER = 2;
    /**
     * Stored as the raw enum number rather than as the enum constant, so equals and hashCode work
     * on the int directly.
     */
    private int codec_;
    /**
     * <pre>
     * Desired output codec. Default is OGG OPUS 32KB/s.
     * </pre>
     *
     * <code>optional .audio.CodecAndBitrate codec = 2;</code>
     * @return Whether the codec field is set.
     */
    @java.lang.Override
    public boolean hasCodec() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * Desired output codec. Default is OGG OPUS 32KB/s.
     * </pre>
     *
     * <code>optional .audio.CodecAndBitrate codec = 2;</code>
     * @return The codec.
     */
    @java.lang.Override public CodecAndBitrate getCodec() {
      // Maps the stored number back to a constant. When the number matches no constant,
      // OGG_OPUS_BITRATE_32KBPS is returned instead of null, so this getter does not return null.
      @SuppressWarnings("deprecation")
      CodecAndBitrate result = CodecAndBitrate.valueOf(codec_);
      return result == null ? CodecAndBitrate.OGG_OPUS_BITRATE_32KBPS : result;
    }

    public static final int ALLOW_VBR_FIELD_NUMBER = 3;
    private boolean allowVbr_;
    /**
     * <pre>
     * Whether to enable VBR encoding. Default is true. VBR encoding allows
     * quality self-tuning based on the content of the signal passed to the encoder.
     * </pre>
     *
     * <code>optional bool allow_vbr = 3 [default = true];</code>
     * @return Whether the allowVbr field is set.
     */
    @java.lang.Override
    public boolean hasAllowVbr() {
      // True only if the field came from the wire or a setter; getAllowVbr alone cannot tell an
      // explicit true from the default.
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * Whether to enable VBR encoding. Default is true. VBR encoding allows
     * quality self-tuning based on the content of the signal passed to the encoder.
     * </pre>
     *
     * <code>optional bool allow_vbr = 3 [default = true];</code>
     * @return The allowVbr.
     */
    @java.lang.Override
    public boolean getAllowVbr() {
      return allowVbr_;
    }

    /**
     * Caches the required-field check: -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No field is required, so the first call stores 1 and every later call returns true from
      // the cache.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes set fields in ascending field-number order, then unknown fields. Unset fields are
     * omitted even when their values are non-zero, so an unset allowVbr does not appear on the
     * wire and parses back as true.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeBool(1, enableEncoder_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeEnum(2, codec_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeBool(3, allowVbr_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * memoizedSize starts at -1; because the message cannot change after construction, the first
     * computed size is reused.
     */
    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      // Each term counts tag bytes plus value bytes. For example, a set enableEncoder adds 2
      // bytes: one for tag 8 and one for the bool.
      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream
          .computeBoolSize(1, enableEncoder_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream
          .computeEnumSize(2, codec_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream
          .computeBoolSize(3, allowVbr_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Two messages are equal only if each field has the same presence and, when present, the same
     * value, and their unknown fields match. Objects of other types fall back to the superclass
     * comparison.
     */
    @java.lang.Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof EncoderParams)) {
        return super.equals(obj);
      }
      EncoderParams other = (EncoderParams) obj;

      if (hasEnableEncoder() != other.hasEnableEncoder()) return false;
      if (hasEnableEncoder()) {
        if (getEnableEncoder()
            != other.getEnableEncoder()) return false;
      }
      if (hasCodec() != other.hasCodec()) return false;
      if (hasCodec()) {
        // Compares raw numbers, so two messages holding the same enum constant match.
        if (codec_ != other.codec_) return false;
      }
      if (hasAllowVbr() != other.hasAllowVbr()) return false;
      if (hasAllowVbr()) {
        if (getAllowVbr()
            != other.getAllowVbr()) return false;
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Mixes in the descriptor, then the number and value of each set field, then the unknown
     * fields, so unset fields do not affect the result.
     */
    @java.lang.Override
    public int hashCode() {
      // Zero marks a hash that is not yet computed. Storing the result is valid because the
      // message is immutable.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasEnableEncoder()) {
        hash = (37 * hash) + ENABLE_ENCODER_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getEnableEncoder());
      }
      if (hasCodec()) {
        hash = (37 * hash) + CODEC_FIELD_NUMBER;
        hash = (53 * hash) + codec_;
      }
      if (hasAllowVbr()) {
        hash = (37 * hash) + ALLOW_VBR_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getAllowVbr());
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Each parseFrom overload delegates to PARSER; the ByteBuffer, ByteString and byte[] forms
     * throw InvalidProtocolBufferException on malformed data.
     */
    public static EncoderParams parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EncoderParams parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EncoderParams parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EncoderParams parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EncoderParams parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EncoderParams parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream forms go through parseWithIOException, which reports failures as IOException rather
     * than as the protocol exception.
     */
    public static EncoderParams parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EncoderParams parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream. It returns null when the stream is already at its
     * end.
     */
    public static EncoderParams parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static EncoderParams parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from an already positioned CodedInputStream, consuming input until its end or until an
     * end-group tag.
     */
    public static EncoderParams parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EncoderParams parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, which toBuilder turns into a fresh, empty Builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies only the prototype's set fields and its unknown fields into a new Builder.
     */
    public static Builder newBuilder(EncoderParams prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @java.lang.Override
    public Builder toBuilder() {
      // The default instance has nothing set, so this skips the merge and returns a plain new
      // Builder.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder linked to a parent builder, so its edits mark the parent as changed.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code asr.CloudSpeechSessionParams.EncoderParams}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:asr.CloudSpeechSessionParams.EncoderParams)
        EncoderParamsOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return CloudSpeechSessionParamsProto.internal_static_asr_CloudSpeechSessionParams_EncoderParams_descriptor;
      }

      @java.lang.Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return CloudSpeechSessionParamsProto.internal_static_asr_CloudSpeechSessionParams_EncoderParams_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                EncoderParams.class, EncoderParams.Builder.class);
      }

      /**
       * Unparented builder used by newBuilder and toBuilder.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * EncoderParams has no message-typed fields, so even when the library flag forces eager
       * field builders there is nothing to create.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets each value to its message default and clears its bit. codec_ and allowVbr_ return
       * to 32000 and true, not to zero, matching the no-arg constructor.
       */
      @java.lang.Override
      public Builder clear() {
        super.clear();
        enableEncoder_ = false;
        bitField0_ = (bitField0_ & ~0x00000001);
        codec_ = 32000;
        bitField0_ = (bitField0_ & ~0x00000002);
        allowVbr_ = true;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      @java.lang.Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return CloudSpeechSessionParamsProto.internal_static_asr_CloudSpeechSessionParams_EncoderParams_descriptor;
      }

      @java.lang.Override
      public EncoderParams getDefaultInstanceForType() {
        return EncoderParams.getDefaultInstance();
      }

      @java.lang.Override
      public EncoderParams build() {
        // isInitialized is always true for this type, so build returns the same result as
        // buildPartial.
        EncoderParams result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public EncoderParams buildPartial() {
        // Copies values and presence bits into a message created by the builder-based constructor.
        EncoderParams result = new EncoderParams(this);
        // from_bitField0_ is read once and to_bitField0_ is assembled bit by bit, then stored on
        // the result in a single assignment.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.enableEncoder_ = enableEncoder_;
          to_bitField0_ |= 0x00000001;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          to_bitField0_ |= 0x00000002;
        }
        // codec_ and allowVbr_ are copied whether or not their bits are set, because the
        // builder-based constructor left them at 0 and false. Without this copy, an unset field
        // would read 0 and false instead of its defaults. Example: a builder with only
        // setEnableEncoder(true) yields bits 0x1, codec_ 32000 and allowVbr_ true.
        result.codec_ = codec_;
        if (((from_bitField0_ & 0x00000004) != 0)) {
          to_bitField0_ |= 0x00000004;
        }
        result.allowVbr_ = allowVbr_;
        result.bitField0_ = to_bitField0_;
        // Notifies the base builder that a message was built from it.
        onBuilt();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        return super.clone();
      }
      @java.lang.Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public Builder mergeFrom(Message other) {
        // Uses the typed merge when other is an EncoderParams, and the reflective,
        // descriptor-based merge for any other message type.
        if (other instanceof EncoderParams) {
          return mergeFrom((EncoderParams)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overwrites only the fields set in other and keeps the rest. Example: this builder has
       * codec set and other has only allowVbr false; after the merge, codec is unchanged, allowVbr
       * is false and both bits are set. The default instance has nothing set, so it returns early.
       */
      public Builder mergeFrom(EncoderParams other) {
        if (other == EncoderParams.getDefaultInstance()) return this;
        if (other.hasEnableEncoder()) {
          setEnableEncoder(other.getEnableEncoder());
        }
        if (other.hasCodec()) {
          // Goes through the enum setter. Parsing sets the codec bit only for recognized numbers,
          // so getCodec here returns the stored constant rather than the fallback.
          setCodec(other.getCodec());
        }
        if (other.hasAllowVbr()) {
          setAllowVbr(other.getAllowVbr());
        }
        // Unknown fields from both sides are combined, not replaced.
        this.mergeUnknownFields(other.unknownFields);
        // Marks this builder as changed, so a parent builder, if there is one, is notified.
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }

      @java.lang.Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Parses the stream and merges the result. If parsing fails, the finally block still
        // merges whatever was read before the error, and then the cause is rethrown as an
        // IOException.
        EncoderParams parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (EncoderParams) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message: 0x1 for enableEncoder, 0x2 for codec and 0x4 for allowVbr.
       */
      private int bitField0_;

      private boolean enableEncoder_ ;
      /**
       * <pre>
       * Whether to process the audio through the audio frontend for
       * speech-optimized encoding or not to.
       * </pre>
       *
       * <code>optional bool enable_encoder = 1;</code>
       * @return Whether the enableEncoder field is set.
       */
      @java.lang.Override
      public boolean hasEnableEncoder() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <pre>
       * Whether to process the audio through the audio frontend for
       * speech-optimized encoding or not to.
       * </pre>
       *
       * <code>optional bool enable_encoder = 1;</code>
       * @return The enableEncoder.
       */
      @java.lang.Override
      public boolean getEnableEncoder() {
        return enableEncoder_;
      }
      /**
       * <pre>
       * Whether to process the audio through the audio frontend for
       * speech-optimized encoding or not to.
       * </pre>
       *
       * <code>optional bool enable_encoder = 1;</code>
       * @param value The enableEncoder to set.
       * @return This builder for chaining.
       */
      public Builder setEnableEncoder(boolean value) {
        // Setting any value, including false, marks the field present, so it will be written.
        bitField0_ |= 0x00000001;
        enableEncoder_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * Whether to process the audio through the audio frontend for
       * speech-optimized encoding or not to.
       * </pre>
       *
       * <code>optional bool enable_encoder = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearEnableEncoder() {
        // Clears presence and restores the false default, so the field is no longer serialized.
        bitField0_ = (bitField0_ & ~0x00000001);
        enableEncoder_ = false;
        onChanged();
        return this;
      }

      /**
       * Starts at the same 32000 default as the message; getCodec maps it through
       * CodecAndBitrate.valueOf.
       */
      private int codec_ = 32000;
      /**
       * <pre>
       * Desired output codec. Default is OGG OPUS 32KB/s.
       * </pre>
       *
       * <code>optional .audio.CodecAndBitrate codec = 2;</code>
       * @return Whether the codec field is set.
       */
      @java.lang.Override public boolean hasCodec() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <pre>
       * Desired output codec. Default is OGG OPUS 32KB/s.
       * </pre>
       *
       * <code>optional .audio.CodecAndBitrate codec = 2;</code>
       * @return The codec.
       */
      @java.lang.Override
      public CodecAndBitrate getCodec() {
        @SuppressWarnings("deprecation")
        CodecAndBitrate result = CodecAndBitrate.valueOf(codec_);
        return result == null ? CodecAndBitrate.OGG_OPUS_BITRATE_32KBPS : result;
      }
      /**
       * <pre>
       * Desired output codec. Default is OGG OPUS 32KB/s.
       * </pre>
       *
       * <code>optional .audio.CodecAndBitrate codec = 2;</code>
       * @param value The codec to set.
       * @return This builder for chaining.
       */
      public Builder setCodec(CodecAndBitrate value) {
        // Null is rejected because the field is stored as the enum's number, which cannot be taken
        // from null.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        codec_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * Desired output codec. Default is OGG OPUS 32KB/s.
       * </pre>
       *
       * <code>optional .audio.CodecAndBitrate codec = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearCodec() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Restores the default number and clears the bit, so the field is no longer written.
        codec_ = 32000;
        onChanged();
        return this;
      }

      /**
       * Starts at true to mirror the field's declared default.
       */
      private boolean allowVbr_ = true;
      /**
       * <pre>
       * Whether to enable VBR encoding. Default is true. VBR encoding allows
       * quality self-tuning based on the content of the signal passed to the encoder.
       * </pre>
       *
       * <code>optional bool allow_vbr = 3 [default = true];</code>
       * @return Whether the allowVbr field is set.
       */
      @java.lang.Override
      public boolean hasAllowVbr() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      /**
       * <pre>
       * Whether to enable VBR encoding. Default is true. VBR encoding allows
       * quality self-tuning based on the content of the signal passed to the encoder.
       * </pre>
       *
       * <code>optional bool allow_vbr = 3 [default = true];</code>
       * @return The allowVbr.
       */
      @java.lang.Override
      public boolean getAllowVbr() {
        return allowVbr_;
      }
      /**
       * <pre>
       * Whether to enable VBR encoding. Default is true. VBR encoding allows
       * quality self-tuning based on the content of the signal passed to the encoder.
       * </pre>
       *
       * <code>optional bool allow_vbr = 3 [default = true];</code>
       * @param value The allowVbr to set.
       * @return This builder for chaining.
       */
      public Builder setAllowVbr(boolean value) {
        // Setting false still marks presence. This is the only way to send an explicit false,
        // because an unset field reads back as true.
        bitField0_ |= 0x00000004;
        allowVbr_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * Whether to enable VBR encoding. Default is true. VBR encoding allows
       * quality self-tuning based on the content of the signal passed to the encoder.
       * </pre>
       *
       * <code>optional bool allow_vbr = 3 [default = true];</code>
       * @return This builder for chaining.
       */
      public Builder clearAllowVbr() {
        bitField0_ = (bitField0_ & ~0x00000004);
        // Restores true, not false, so a cleared builder reads like an unset message field.
        allowVbr_ = true;
        onChanged();
        return this;
      }
      @java.lang.Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      /**
       * Merges the given unknown fields into those already held, whereas setUnknownFields above
       * replaces them.
       */
      @java.lang.Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:asr.CloudSpeechSessionParams.EncoderParams)
    }

    // @@protoc_insertion_point(class_scope:asr.CloudSpeechSessionParams.EncoderParams)
    private static final EncoderParams DEFAULT_INSTANCE;
    static {
      // Shared empty instance with the constructor defaults and no bits set; the outer message's
      // getters return it when encoderParams_ is null.
      DEFAULT_INSTANCE = new EncoderParams();
    }

    public static EncoderParams getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every parse constructs a new message through the parsing constructor. The AbstractParser
     * base adds the byte[], ByteString, stream and delimited entry points that parseFrom uses.
     */
    @java.lang.Deprecated public static final Parser<EncoderParams>
        PARSER = new AbstractParser<EncoderParams>() {
      @java.lang.Override
      public EncoderParams parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new EncoderParams(input, extensionRegistry);
      }
    };

    /**
     * Accessor for the parser that avoids referencing the deprecated field directly.
     */
    public static Parser<EncoderParams> parser() {
      return PARSER;
    }

    @java.lang.Override
    public Parser<EncoderParams> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public EncoderParams getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Outer presence bits: 0x1 for observerParams, 0x2 for filterProfanity and 0x4 for
   * encoderParams.
   */
  private int bitField0_;
  public static final int OBSERVER_PARAMS_FIELD_NUMBER = 1;
  /**
   * Null until set by parsing or by buildPartial; hasObserverParams relies on the bit, not on this
   * reference.
   */
  private CloudSpeechStreamObserverParams observerParams_;
  /**
   * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
   * @return Whether the observerParams field is set.
   */
  @java.lang.Override
  public boolean hasObserverParams() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
   * @return The observerParams.
   */
  @java.lang.Override
  public CloudSpeechStreamObserverParams getObserverParams() {
    // Substitutes the shared default instance for null, so this getter does not return null,
    // whether or not the field is set.
    return observerParams_ == null ? CloudSpeechStreamObserverParams.getDefaultInstance() : observerParams_;
  }
  /**
   * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
   */
  @java.lang.Override
  public CloudSpeechStreamObserverParamsOrBuilder getObserverParamsOrBuilder() {
    // An immutable message serves as its own read view, so the same object as getObserverParams is
    // returned.
    return observerParams_ == null ? CloudSpeechStreamObserverParams.getDefaultInstance() : observerParams_;
  }

  public static final int FILTER_PROFANITY_FIELD_NUMBER = 2;
  /**
   * Defaults to false; hasFilterProfanity distinguishes an explicit false from an absent field.
   */
  private boolean filterProfanity_;
  /**
   * <pre>
   * Whether to filter profane results.
   * </pre>
   *
   * <code>optional bool filter_profanity = 2;</code>
   * @return Whether the filterProfanity field is set.
   */
  @java.lang.Override
  public boolean hasFilterProfanity() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <pre>
   * Whether to filter profane results.
   * </pre>
   *
   * <code>optional bool filter_profanity = 2;</code>
   * @return The filterProfanity.
   */
  @java.lang.Override
  public boolean getFilterProfanity() {
    return filterProfanity_;
  }

  public static final int ENCODER_PARAMS_FIELD_NUMBER = 3;
  private EncoderParams encoderParams_;
  /**
   * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
   * @return Whether the encoderParams field is set.
   */
  @java.lang.Override
  public boolean hasEncoderParams() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
   * @return The encoderParams.
   */
  @java.lang.Override
  public EncoderParams getEncoderParams() {
    // Like getObserverParams, this returns EncoderParams's default instance, with codec 32000 and
    // allowVbr true, when the field is absent.
    return encoderParams_ == null ? EncoderParams.getDefaultInstance() : encoderParams_;
  }
  /**
   * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
   */
  @java.lang.Override
  public EncoderParamsOrBuilder getEncoderParamsOrBuilder() {
    return encoderParams_ == null ? EncoderParams.getDefaultInstance() : encoderParams_;
  }

  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    // No field is required at this level and nested messages are not examined, so the cached
    // answer is always true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Nested messages are written length-prefixed by writeMessage, which uses the nested message's
   * own serialized size. Fields go out in number order, followed by unknown fields.
   */
  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getObserverParams());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeBool(2, filterProfanity_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(3, getEncoderParams());
    }
    unknownFields.writeTo(output);
  }

  /**
   * Cached after the first call. computeMessageSize counts the tag, the length varint and the
   * nested size, so an empty EncoderParams in field 3 adds 2 bytes.
   */
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(1, getObserverParams());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream
        .computeBoolSize(2, filterProfanity_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(3, getEncoderParams());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Nested EncoderParams values are compared with their own presence-aware equals; the profanity
   * flag is compared only when both sides have it set.
   */
  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof CloudSpeechSessionParams)) {
      return super.equals(obj);
    }
    CloudSpeechSessionParams other = (CloudSpeechSessionParams) obj;

    if (hasObserverParams() != other.hasObserverParams()) return false;
    if (hasObserverParams()) {
      if (!getObserverParams()
          .equals(other.getObserverParams())) return false;
    }
    if (hasFilterProfanity() != other.hasFilterProfanity()) return false;
    if (hasFilterProfanity()) {
      if (getFilterProfanity()
          != other.getFilterProfanity()) return false;
    }
    if (hasEncoderParams() != other.hasEncoderParams()) return false;
    if (hasEncoderParams()) {
      if (!getEncoderParams()
          .equals(other.getEncoderParams())) return false;
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * Nested hashes come from the sub-messages' own hashCode. The result is cached in
   * memoizedHashCode, with zero meaning not yet computed.
   */
  @java.lang.Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasObserverParams()) {
      hash = (37 * hash) + OBSERVER_PARAMS_FIELD_NUMBER;
      hash = (53 * hash) + getObserverParams().hashCode();
    }
    if (hasFilterProfanity()) {
      hash = (37 * hash) + FILTER_PROFANITY_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getFilterProfanity());
    }
    if (hasEncoderParams()) {
      hash = (37 * hash) + ENCODER_PARAMS_FIELD_NUMBER;
      hash = (53 * hash) + getEncoderParams().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * All parse entry points delegate to PARSER, which runs the parsing constructor; nested fields
   * are parsed by their own parsers inside it.
   */
  public static CloudSpeechSessionParams parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CloudSpeechSessionParams parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CloudSpeechSessionParams parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CloudSpeechSessionParams parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CloudSpeechSessionParams parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CloudSpeechSessionParams parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CloudSpeechSessionParams parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static CloudSpeechSessionParams parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Length-prefixed form for reading messages one after another from a single stream.
   */
  public static CloudSpeechSessionParams parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static CloudSpeechSessionParams parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static CloudSpeechSessionParams parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static CloudSpeechSessionParams parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Creates an empty builder through the default instance.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Merges the prototype into an empty builder, so nested messages set in it are copied by
   * mergeObserverParams and mergeEncoderParams.
   */
  public static Builder newBuilder(CloudSpeechSessionParams prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Every field of a new builder is unset, so merging a non-default message into it amounts to
    // copying that message's set fields.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Used when this message is edited as a nested field of another builder.
   */
  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * Message storing configurable parameters for CloudSpeechSession.
   * </pre>
   *
   * Protobuf type {@code asr.CloudSpeechSessionParams}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:asr.CloudSpeechSessionParams)
      CloudSpeechSessionParamsOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return CloudSpeechSessionParamsProto.internal_static_asr_CloudSpeechSessionParams_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return CloudSpeechSessionParamsProto.internal_static_asr_CloudSpeechSessionParams_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              CloudSpeechSessionParams.class, CloudSpeechSessionParams.Builder.class);
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // When the library flag for eager field builders is set, both nested field builders are
      // created now instead of on first request. After that, the plain observerParams_ and
      // encoderParams_ references stay null.
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getObserverParamsFieldBuilder();
        getEncoderParamsFieldBuilder();
      }
    }
    @java.lang.Override
    public Builder clear() {
      // For each nested field, this drops the plain value or, when a field builder exists, clears
      // that builder in place so it stays attached to this one. It then clears every presence bit.
      super.clear();
      if (observerParamsBuilder_ == null) {
        observerParams_ = null;
      } else {
        observerParamsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      filterProfanity_ = false;
      bitField0_ = (bitField0_ & ~0x00000002);
      if (encoderParamsBuilder_ == null) {
        encoderParams_ = null;
      } else {
        encoderParamsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    @java.lang.Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return CloudSpeechSessionParamsProto.internal_static_asr_CloudSpeechSessionParams_descriptor;
    }

    @java.lang.Override
    public CloudSpeechSessionParams getDefaultInstanceForType() {
      return CloudSpeechSessionParams.getDefaultInstance();
    }

    @java.lang.Override
    public CloudSpeechSessionParams build() {
      // isInitialized is always true for this message, so this matches buildPartial.
      CloudSpeechSessionParams result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public CloudSpeechSessionParams buildPartial() {
      // Copies set fields only; unset nested fields stay null on the result and read as default
      // instances.
      CloudSpeechSessionParams result = new CloudSpeechSessionParams(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        if (observerParamsBuilder_ == null) {
          result.observerParams_ = observerParams_;
        } else {
          // When a field builder is active, the value lives there, so it is built now; later edits
          // through that field builder do not change this result.
          result.observerParams_ = observerParamsBuilder_.build();
        }
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.filterProfanity_ = filterProfanity_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        if (encoderParamsBuilder_ == null) {
          result.encoderParams_ = encoderParams_;
        } else {
          result.encoderParams_ = encoderParamsBuilder_.build();
        }
        to_bitField0_ |= 0x00000004;
      }
      // Example: a builder with only setFilterProfanity(true) yields bits 0x2, both nested
      // references null and filterProfanity_ true.
      result.bitField0_ = to_bitField0_;
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(Message other) {
      // Takes the typed path for this message type and otherwise merges reflectively by
      // descriptor.
      if (other instanceof CloudSpeechSessionParams) {
        return mergeFrom((CloudSpeechSessionParams)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Nested messages present in other are merged field by field into the current ones, while the
     * profanity flag is overwritten. Fields absent in other are left untouched.
     */
    public Builder mergeFrom(CloudSpeechSessionParams other) {
      if (other == CloudSpeechSessionParams.getDefaultInstance()) return this;
      if (other.hasObserverParams()) {
        mergeObserverParams(other.getObserverParams());
      }
      if (other.hasFilterProfanity()) {
        setFilterProfanity(other.getFilterProfanity());
      }
      if (other.hasEncoderParams()) {
        mergeEncoderParams(other.getEncoderParams());
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // On a parse error, the fields read before the failure are merged first, and the error is
      // then rethrown as an IOException.
      CloudSpeechSessionParams parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (CloudSpeechSessionParams) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Same bit layout as the outer message's bitField0_.
     */
    private int bitField0_;

    /**
     * At most one of observerParams_ and observerParamsBuilder_ holds the value. Once the field
     * builder is created, observerParams_ is set to null and all reads and writes go through the
     * field builder.
     */
    private CloudSpeechStreamObserverParams observerParams_;
    private SingleFieldBuilderV3<
        CloudSpeechStreamObserverParams, CloudSpeechStreamObserverParams.Builder, CloudSpeechStreamObserverParamsOrBuilder> observerParamsBuilder_;
    /**
     * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
     * @return Whether the observerParams field is set.
     */
    public boolean hasObserverParams() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
     * @return The observerParams.
     */
    public CloudSpeechStreamObserverParams getObserverParams() {
      // Reads from whichever holder is active, falling back to the default instance when nothing
      // was set.
      if (observerParamsBuilder_ == null) {
        return observerParams_ == null ? CloudSpeechStreamObserverParams.getDefaultInstance() : observerParams_;
      } else {
        return observerParamsBuilder_.getMessage();
      }
    }
    /**
     * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
     */
    public Builder setObserverParams(CloudSpeechStreamObserverParams value) {
      // Replaces the sub-message and marks it present. On the plain path, a null value throws
      // before anything changes; onChanged is called only there because the field builder reports
      // its own changes.
      if (observerParamsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        observerParams_ = value;
        onChanged();
      } else {
        observerParamsBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
     */
    public Builder setObserverParams(
        CloudSpeechStreamObserverParams.Builder builderForValue) {
      // Builds the given builder immediately, so later edits to builderForValue are not seen by
      // this builder.
      if (observerParamsBuilder_ == null) {
        observerParams_ = builderForValue.build();
        onChanged();
      } else {
        observerParamsBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
     */
    public Builder mergeObserverParams(CloudSpeechStreamObserverParams value) {
      // Merges into an existing non-default value by rebuilding it with mergeFrom; when the field
      // is unset, null or the default instance, the given value is stored as it is. Example: if
      // the current value has one field set and value has a different one, the result has both.
      if (observerParamsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0) &&
          observerParams_ != null &&
          observerParams_ != CloudSpeechStreamObserverParams.getDefaultInstance()) {
          observerParams_ =
            CloudSpeechStreamObserverParams.newBuilder(observerParams_).mergeFrom(value).buildPartial();
        } else {
          observerParams_ = value;
        }
        onChanged();
      } else {
        observerParamsBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
     */
    public Builder clearObserverParams() {
      // Clears the value and the bit; a field builder, if one was created, is kept and reset
      // rather than discarded.
      if (observerParamsBuilder_ == null) {
        observerParams_ = null;
        onChanged();
      } else {
        observerParamsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }
    /**
     * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
     */
    public CloudSpeechStreamObserverParams.Builder getObserverParamsBuilder() {
      // Marks the field present before returning the nested builder, so calling this alone makes
      // hasObserverParams true and causes an empty sub-message to be written. Edits to the
      // returned builder flow back through the field builder.
      bitField0_ |= 0x00000001;
      onChanged();
      return getObserverParamsFieldBuilder().getBuilder();
    }
    /**
     * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
     */
    public CloudSpeechStreamObserverParamsOrBuilder getObserverParamsOrBuilder() {
      // Returns the field builder's live view when one exists, and otherwise the stored message or
      // the default instance.
      if (observerParamsBuilder_ != null) {
        return observerParamsBuilder_.getMessageOrBuilder();
      } else {
        return observerParams_ == null ?
            CloudSpeechStreamObserverParams.getDefaultInstance() : observerParams_;
      }
    }
    /**
     * <code>optional .asr.CloudSpeechStreamObserverParams observer_params = 1;</code>
     */
    private SingleFieldBuilderV3<
        CloudSpeechStreamObserverParams, CloudSpeechStreamObserverParams.Builder, CloudSpeechStreamObserverParamsOrBuilder>
        getObserverParamsFieldBuilder() {
      // Created on first need, seeded with the current value and linked to this builder as its
      // parent. observerParams_ is then set to null, so the value has a single owner.
      if (observerParamsBuilder_ == null) {
        observerParamsBuilder_ = new SingleFieldBuilderV3<
            CloudSpeechStreamObserverParams, CloudSpeechStreamObserverParams.Builder, CloudSpeechStreamObserverParamsOrBuilder>(
                getObserverParams(),
                getParentForChildren(),
                isClean());
        observerParams_ = null;
      }
      return observerParamsBuilder_;
    }

    private boolean filterProfanity_ ;
    /**
     * <pre>
     * Whether to filter profane results.
     * </pre>
     *
     * <code>optional bool filter_profanity = 2;</code>
     * @return Whether the filterProfanity field is set.
     */
    @java.lang.Override
    public boolean hasFilterProfanity() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * Whether to filter profane results.
     * </pre>
     *
     * <code>optional bool filter_profanity = 2;</code>
     * @return The filterProfanity.
     */
    @java.lang.Override
    public boolean getFilterProfanity() {
      return filterProfanity_;
    }
    /**
     * <pre>
     * Whether to filter profane results.
     * </pre>
     *
     * <code>optional bool filter_profanity = 2;</code>
     * @param value The filterProfanity to set.
     * @return This builder for chaining.
     */
    public Builder setFilterProfanity(boolean value) {
      // Any call, including one with false, marks the field present, so it is serialized.
      bitField0_ |= 0x00000002;
      filterProfanity_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Whether to filter profane results.
     * </pre>
     *
     * <code>optional bool filter_profanity = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearFilterProfanity() {
      bitField0_ = (bitField0_ & ~0x00000002);
      filterProfanity_ = false;
      onChanged();
      return this;
    }

    /**
     * Same single-owner rule as observerParams_: once encoderParamsBuilder_ exists, it alone holds
     * the value and this reference stays null.
     */
    private EncoderParams encoderParams_;
    private SingleFieldBuilderV3<
        EncoderParams, EncoderParams.Builder, EncoderParamsOrBuilder> encoderParamsBuilder_;
    /**
     * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
     * @return Whether the encoderParams field is set.
     */
    public boolean hasEncoderParams() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
     * @return The encoderParams.
     */
    public EncoderParams getEncoderParams() {
      // Reads from the active holder; when the field is unset, this returns EncoderParams's
      // default instance with codec 32000 and allowVbr true.
      if (encoderParamsBuilder_ == null) {
        return encoderParams_ == null ? EncoderParams.getDefaultInstance() : encoderParams_;
      } else {
        return encoderParamsBuilder_.getMessage();
      }
    }
    /**
     * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
     */
    public Builder setEncoderParams(EncoderParams value) {
      // Replaces the whole EncoderParams, including fields the caller left unset, unlike
      // mergeEncoderParams, which keeps current values for those fields.
      if (encoderParamsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        encoderParams_ = value;
        onChanged();
      } else {
        encoderParamsBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      return this;
    }
    /**
     * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
     */
    public Builder setEncoderParams(
        EncoderParams.Builder builderForValue) {
      // Builds builderForValue now; a later change to it has no effect on this builder.
      if (encoderParamsBuilder_ == null) {
        encoderParams_ = builderForValue.build();
        onChanged();
      } else {
        encoderParamsBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      return this;
    }
    /**
     * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
     */
    public Builder mergeEncoderParams(EncoderParams value) {
      // Example: if the current EncoderParams has codec set and value sets only allowVbr to false,
      // the merged result keeps the codec and gains allowVbr false, with both bits set.
      if (encoderParamsBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0) &&
          encoderParams_ != null &&
          encoderParams_ != EncoderParams.getDefaultInstance()) {
          encoderParams_ =
            EncoderParams.newBuilder(encoderParams_).mergeFrom(value).buildPartial();
        } else {
          encoderParams_ = value;
        }
        onChanged();
      } else {
        encoderParamsBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000004;
      return this;
    }
    /**
     * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
     */
    public Builder clearEncoderParams() {
      // Drops the value or resets the active field builder, then clears the bit, so encoder_params
      // is no longer written.
      if (encoderParamsBuilder_ == null) {
        encoderParams_ = null;
        onChanged();
      } else {
        encoderParamsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }
    /**
     * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
     */
    public EncoderParams.Builder getEncoderParamsBuilder() {
      // Marks presence first, so even a caller that only reads through the returned builder causes
      // encoder_params to be written.
      bitField0_ |= 0x00000004;
      onChanged();
      return getEncoderParamsFieldBuilder().getBuilder();
    }
    /**
     * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
     */
    public EncoderParamsOrBuilder getEncoderParamsOrBuilder() {
      // Read-only access that does not set the presence bit, unlike getEncoderParamsBuilder.
      if (encoderParamsBuilder_ != null) {
        return encoderParamsBuilder_.getMessageOrBuilder();
      } else {
        return encoderParams_ == null ?
            EncoderParams.getDefaultInstance() : encoderParams_;
      }
    }
    /**
     * <code>optional .asr.CloudSpeechSessionParams.EncoderParams encoder_params = 3;</code>
     */
    private SingleFieldBuilderV3<
        EncoderParams, EncoderParams.Builder, EncoderParamsOrBuilder>
        getEncoderParamsFieldBuilder() {
      // Lazily wraps the current value in a field builder tied to this builder, then clears the
      // plain reference.
      if (encoderParamsBuilder_ == null) {
        encoderParamsBuilder_ = new SingleFieldBuilderV3<
            EncoderParams, EncoderParams.Builder, EncoderParamsOrBuilder>(
                getEncoderParams(),
                getParentForChildren(),
                isClean());
        encoderParams_ = null;
      }
      return encoderParamsBuilder_;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:asr.CloudSpeechSessionParams)
  }

  // @@protoc_insertion_point(class_scope:asr.CloudSpeechSessionParams)
  private static final CloudSpeechSessionParams DEFAULT_INSTANCE;
  static {
    // Empty message shared by getDefaultInstance, newBuilder and toBuilder; toBuilder compares
    // against it by identity.
    DEFAULT_INSTANCE = new CloudSpeechSessionParams();
  }

  public static CloudSpeechSessionParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each parse creates a fresh message through the private parsing constructor.
   */
  @java.lang.Deprecated public static final Parser<CloudSpeechSessionParams>
      PARSER = new AbstractParser<CloudSpeechSessionParams>() {
    @java.lang.Override
    public CloudSpeechSessionParams parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new CloudSpeechSessionParams(input, extensionRegistry);
    }
  };

  /**
   * Accessor that lets callers reach the parser without touching the deprecated field.
   */
  public static Parser<CloudSpeechSessionParams> parser() {
    return PARSER;
  }

  /**
   * Lets generic code obtain the parser from any instance of this type.
   */
  @java.lang.Override
  public Parser<CloudSpeechSessionParams> getParserForType() {
    return PARSER;
  }

  /**
   * Returns the shared empty instance, which the library uses as the type's prototype.
   */
  @java.lang.Override
  public CloudSpeechSessionParams getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
