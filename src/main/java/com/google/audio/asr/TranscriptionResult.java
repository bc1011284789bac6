package com.google.audio.asr;

import com.google.audio.SpeakerIdInfo;
import com.google.audio.SpeakerIdInfoOrBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Contains hypothesis text and additional information such as timing and confidence. */
public final class TranscriptionResult extends GeneratedMessageV3
    implements
    // @@protoc_insertion_point(message_implements:asr.TranscriptionResult)
    TranscriptionResultOrBuilder {
  /**
   * Once built or parsed, a message never changes its values. Changes go through Builder, and the
   * string caches only swap between equivalent forms.
   */
  private static final long serialVersionUID = 0L;

  // Use TranscriptionResult.newBuilder() to construct.
  private TranscriptionResult(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Only the string and list fields need explicit defaults. The float starts at 0 and message
   * fields at null, which the getters map to the default instances.
   */
  private TranscriptionResult() {
    text_ = "";
    wordLevelDetail_ = Collections.emptyList();
    languageCode_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    // Returns a new empty message rather than the shared DEFAULT_INSTANCE.
    return new TranscriptionResult();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    // Holds fields read with tags this class does not recognize; writeTo reproduces them.
    return unknownFields;
  }

  private TranscriptionResult(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Applies the defaults first, so fields absent from the input read as empty.
    this();
    // The registry must be non-null even though no extensions are declared; null fails before any
    // input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      // Reads tag by tag until the end of input (tag 0) or an end-group tag. Each tag is
      // (field_number << 3) | wire_type; for example 58 = (7 << 3) | 2 is start_timestamp, a
      // length-delimited field 7.
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 = (1 << 3) | 2. Raw bytes are stored without UTF-8 decoding, and getText
          // decodes them on first use.
          case 10: {
            ByteString bs = input.readBytes();
            bitField0_ |= 0x00000001;
            text_ = bs;
            break;
          }
          // Tag 21 = (2 << 3) | 5, a fixed 32-bit float.
          case 21: {
            bitField0_ |= 0x00000002;
            confidence_ = input.readFloat();
            break;
          }
          // Tag 26 = (3 << 3) | 2 is end_timestamp, tracked by bit 0x08 even though it is field 3,
          // because bits follow declaration order.
          case 26: {
            Timestamp.Builder subBuilder = null;
            // A second occurrence of the same embedded message on the wire is merged field by
            // field into the first rather than replacing it. Scalar and string fields simply take
            // the last value seen.
            if (((bitField0_ & 0x00000008) != 0)) {
              subBuilder = endTimestamp_.toBuilder();
            }
            endTimestamp_ =
                input.readMessage(Timestamp.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(endTimestamp_);
              endTimestamp_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000008;
            break;
          }
          // Tag 34, field 4. The local mutable_bitField0_ 0x20 records that the shared empty list
          // was swapped for a fresh ArrayList. It is unrelated to the language_code bit 0x20 in
          // bitField0_.
          case 34: {
            if (!((mutable_bitField0_ & 0x00000020) != 0)) {
              wordLevelDetail_ = new ArrayList<Word>();
              mutable_bitField0_ |= 0x00000020;
            }
            wordLevelDetail_.add(
                input.readMessage(Word.PARSER, extensionRegistry));
            break;
          }
          // Tag 42 = (5 << 3) | 2 is speaker_info, bit 0x10.
          case 42: {
            SpeakerIdInfo.Builder subBuilder = null;
            if (((bitField0_ & 0x00000010) != 0)) {
              subBuilder = speakerInfo_.toBuilder();
            }
            speakerInfo_ =
                input.readMessage(SpeakerIdInfo.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(speakerInfo_);
              speakerInfo_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000010;
            break;
          }
          // Tag 50 = (6 << 3) | 2 is language_code, kept as raw bytes like text.
          case 50: {
            ByteString bs = input.readBytes();
            bitField0_ |= 0x00000020;
            languageCode_ = bs;
            break;
          }
          // Tag 58 = (7 << 3) | 2 is start_timestamp, bit 0x04.
          case 58: {
            Timestamp.Builder subBuilder = null;
            if (((bitField0_ & 0x00000004) != 0)) {
              subBuilder = startTimestamp_.toBuilder();
            }
            startTimestamp_ =
                input.readMessage(Timestamp.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(startTimestamp_);
              startTimestamp_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000004;
            break;
          }
          // Unrecognized tags are kept in unknownFields so writeTo re-emits them.
          // parseUnknownField returns false for an end-group tag, which ends this message.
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
      // The partly filled message is attached to the exception so callers such as
      // Builder.mergeFrom can still use the fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Any other I/O failure is wrapped so this constructor throws only
      // InvalidProtocolBufferException. Builder.mergeFrom unwraps it again with unwrapIOException.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so even the unfinished message attached to an
      // exception has an unmodifiable word list and built unknown fields. Only a list created
      // during this parse is wrapped; otherwise the shared empty list stays.
      if (((mutable_bitField0_ & 0x00000020) != 0)) {
        wordLevelDetail_ = Collections.unmodifiableList(wordLevelDetail_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
public static final Descriptors.Descriptor
    getDescriptor() {
  // The descriptor lives in TranscriptionResultProto, and reflective access, the generic merge and
  // the fallback equality all rely on it.
  return com.google.audio.asr
      .TranscriptionResultProto
      .internal_static_asr_TranscriptionResult_descriptor;
}

@Override
protected FieldAccessorTable
    internalGetFieldAccessorTable() {
  // Set up on first reflective access. It binds the descriptor's fields to the accessors of this
  // class and its Builder by name, so renaming an accessor breaks reflective access.
  return com.google.audio.asr
      .TranscriptionResultProto
      .internal_static_asr_TranscriptionResult_fieldAccessorTable
      .ensureFieldAccessorsInitialized(
          com.google.audio.asr.TranscriptionResult.class, com.google.audio.asr.TranscriptionResult.Builder.class);
}

public interface WordOrBuilder extends
    // @@protoc_insertion_point(interface_extends:asr.TranscriptionResult.Word)
    MessageOrBuilder {

  /**
   * <pre>
   * Text of the word.
   * </pre>
   *
   * <code>optional string text = 1;</code>
   * @return Whether the text field is set.
   */
  boolean hasText();
  /**
   * <pre>
   * Text of the word.
   * </pre>
   *
   * <code>optional string text = 1;</code>
   * @return The text.
   */
  String getText();
  /**
   * <pre>
   * Text of the word.
   * </pre>
   *
   * <code>optional string text = 1;</code>
   * @return The bytes for text.
   */
  ByteString
      getTextBytes();

  /**
   * <pre>
   * Floating point number communicating the recognition engine's confidence
   * that the recognized word is a true positive. A higher number indicates a
   * higher confidence.
   * </pre>
   *
   * <code>optional float confidence = 2;</code>
   * @return Whether the confidence field is set.
   */
  boolean hasConfidence();
  /**
   * <pre>
   * Floating point number communicating the recognition engine's confidence
   * that the recognized word is a true positive. A higher number indicates a
   * higher confidence.
   * </pre>
   *
   * <code>optional float confidence = 2;</code>
   * @return The confidence.
   */
  float getConfidence();

  /**
   * <pre>
   * Provides additional information about the speaker of the following portion,
   * of the audio.
   * </pre>
   *
   * <code>optional SpeakerIdInfo speaker_info = 3;</code>
   * @return Whether the speakerInfo field is set.
   */
  boolean hasSpeakerInfo();
  /**
   * <pre>
   * Provides additional information about the speaker of the following portion,
   * of the audio.
   * </pre>
   *
   * <code>optional SpeakerIdInfo speaker_info = 3;</code>
   * @return The speakerInfo.
   */
  SpeakerIdInfo getSpeakerInfo();
  /**
   * <pre>
   * Provides additional information about the speaker of the following portion,
   * of the audio.
   * </pre>
   *
   * <code>optional SpeakerIdInfo speaker_info = 3;</code>
   */
  SpeakerIdInfoOrBuilder getSpeakerInfoOrBuilder();

  /**
   * <pre>
   * Time offset of the start of the word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
   * @return Whether the startTimestamp field is set.
   */
  boolean hasStartTimestamp();
  /**
   * <pre>
   * Time offset of the start of the word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
   * @return The startTimestamp.
   */
  Timestamp getStartTimestamp();
  /**
   * <pre>
   * Time offset of the start of the word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
   */
  TimestampOrBuilder getStartTimestampOrBuilder();

  /**
   * <pre>
   * Time offset of the end of this word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
   * @return Whether the endTimestamp field is set.
   */
  boolean hasEndTimestamp();
  /**
   * <pre>
   * Time offset of the end of this word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
   * @return The endTimestamp.
   */
  Timestamp getEndTimestamp();
  /**
   * <pre>
   * Time offset of the end of this word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
   */
  TimestampOrBuilder getEndTimestampOrBuilder();
}
/**
 * <pre>
 * Word-level information for the recognized phrase.
 * </pre>
 *
 * Protobuf type {@code asr.TranscriptionResult.Word}
 */
public static final class Word extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:asr.TranscriptionResult.Word)
    WordOrBuilder {
  /**
   * Word values are stored in TranscriptionResult's word_level_detail list. Each one carries its
   * own text, confidence, speaker and timing fields, each with its own presence bit.
   */
  private static final long serialVersionUID = 0L;
  // Use Word.newBuilder() to construct.
  private Word(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * As in TranscriptionResult, only the string needs a default; the getters map null message
   * fields to default instances.
   */
  private Word() {
    text_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new Word();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  private Word(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // Same tag loop as TranscriptionResult but with Word's numbering: 26 is speaker_info (field
      // 3), 34 is start_timestamp (field 4), 42 is end_timestamp (field 5). The same tag values
      // mean different fields in the two messages.
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            ByteString bs = input.readBytes();
            bitField0_ |= 0x00000001;
            text_ = bs;
            break;
          }
          case 21: {
            bitField0_ |= 0x00000002;
            confidence_ = input.readFloat();
            break;
          }
          case 26: {
            SpeakerIdInfo.Builder subBuilder = null;
            // Same merge-on-repeat rule as in TranscriptionResult for embedded messages.
            if (((bitField0_ & 0x00000004) != 0)) {
              subBuilder = speakerInfo_.toBuilder();
            }
            speakerInfo_ = input.readMessage(SpeakerIdInfo.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(speakerInfo_);
              speakerInfo_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000004;
            break;
          }
          case 34: {
            Timestamp.Builder subBuilder = null;
            if (((bitField0_ & 0x00000008) != 0)) {
              subBuilder = startTimestamp_.toBuilder();
            }
            startTimestamp_ = input.readMessage(Timestamp.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(startTimestamp_);
              startTimestamp_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000008;
            break;
          }
          case 42: {
            Timestamp.Builder subBuilder = null;
            if (((bitField0_ & 0x00000010) != 0)) {
              subBuilder = endTimestamp_.toBuilder();
            }
            endTimestamp_ = input.readMessage(Timestamp.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(endTimestamp_);
              endTimestamp_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000010;
            break;
          }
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
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Word has no repeated field, so only unknown fields and extensions are finalized here.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return com.google.audio.asr
        .TranscriptionResultProto
        .internal_static_asr_TranscriptionResult_Word_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.google.audio.asr
        .TranscriptionResultProto
        .internal_static_asr_TranscriptionResult_Word_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.google.audio.asr.TranscriptionResult.Word.class, com.google.audio.asr.TranscriptionResult.Word.Builder.class);
  }

  /**
   * Word presence bits: 0x01 text, 0x02 confidence, 0x04 speaker_info, 0x08 start_timestamp, 0x10
   * end_timestamp, in the same order as field numbers 1 to 5.
   */
  private int bitField0_;
  public static final int TEXT_FIELD_NUMBER = 1;
  private volatile Object text_;
  /**
   * <pre>
   * Text of the word.
   * </pre>
   *
   * <code>optional string text = 1;</code>
   * @return Whether the text field is set.
   */
  @Override
  public boolean hasText() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   * Text of the word.
   * </pre>
   *
   * <code>optional string text = 1;</code>
   * @return The text.
   */
  @Override
  public String getText() {
    // text_ holds either a String or the raw ByteString read from the wire. The decoded String is
    // cached only when the bytes are valid UTF-8. Otherwise every call decodes again, turning
    // invalid sequences into replacement characters, while writeTo still emits the original bytes.
    Object ref = text_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        // Caching swaps the ByteString for an equivalent String. The volatile field makes that
        // swap visible to other threads reading the same message.
        text_ = s;
      }
      return s;
    }
  }
  /**
   * <pre>
   * Text of the word.
   * </pre>
   *
   * <code>optional string text = 1;</code>
   * @return The bytes for text.
   */
  @Override
  public ByteString
      getTextBytes() {
    // A cached String is converted back to UTF-8 and the bytes are cached instead. Alternating
    // getText and getTextBytes can therefore swap the stored form on each call without changing
    // the value.
    Object ref = text_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      text_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int CONFIDENCE_FIELD_NUMBER = 2;
  private float confidence_;
  /**
   * <pre>
   * Floating point number communicating the recognition engine's confidence
   * that the recognized word is a true positive. A higher number indicates a
   * higher confidence.
   * </pre>
   *
   * <code>optional float confidence = 2;</code>
   * @return Whether the confidence field is set.
   */
  @Override
  public boolean hasConfidence() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <pre>
   * Floating point number communicating the recognition engine's confidence
   * that the recognized word is a true positive. A higher number indicates a
   * higher confidence.
   * </pre>
   *
   * <code>optional float confidence = 2;</code>
   * @return The confidence.
   */
  @Override
  public float getConfidence() {
    return confidence_;
  }

  public static final int SPEAKER_INFO_FIELD_NUMBER = 3;
  private SpeakerIdInfo speakerInfo_;
  /**
   * <pre>
   * Provides additional information about the speaker of the following portion,
   * of the audio.
   * </pre>
   *
   * <code>optional SpeakerIdInfo speaker_info = 3;</code>
   * @return Whether the speakerInfo field is set.
   */
  @Override
  public boolean hasSpeakerInfo() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <pre>
   * Provides additional information about the speaker of the following portion,
   * of the audio.
   * </pre>
   *
   * <code>optional SpeakerIdInfo speaker_info = 3;</code>
   * @return The speakerInfo.
   */
  @Override
  public SpeakerIdInfo getSpeakerInfo() {
    return speakerInfo_ == null ? SpeakerIdInfo.getDefaultInstance() : speakerInfo_;
  }
  /**
   * <pre>
   * Provides additional information about the speaker of the following portion,
   * of the audio.
   * </pre>
   *
   * <code>optional SpeakerIdInfo speaker_info = 3;</code>
   */
  @Override
  public SpeakerIdInfoOrBuilder getSpeakerInfoOrBuilder() {
    return speakerInfo_ == null ? SpeakerIdInfo.getDefaultInstance() : speakerInfo_;
  }

  public static final int START_TIMESTAMP_FIELD_NUMBER = 4;
  private Timestamp startTimestamp_;
  /**
   * <pre>
   * Time offset of the start of the word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
   * @return Whether the startTimestamp field is set.
   */
  @Override
  public boolean hasStartTimestamp() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <pre>
   * Time offset of the start of the word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
   * @return The startTimestamp.
   */
  @Override
  public Timestamp getStartTimestamp() {
    return startTimestamp_ == null ? Timestamp.getDefaultInstance() : startTimestamp_;
  }
  /**
   * <pre>
   * Time offset of the start of the word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
   */
  @Override
  public TimestampOrBuilder getStartTimestampOrBuilder() {
    return startTimestamp_ == null ? Timestamp.getDefaultInstance() : startTimestamp_;
  }

  public static final int END_TIMESTAMP_FIELD_NUMBER = 5;
  private Timestamp endTimestamp_;
  /**
   * <pre>
   * Time offset of the end of this word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
   * @return Whether the endTimestamp field is set.
   */
  @Override
  public boolean hasEndTimestamp() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <pre>
   * Time offset of the end of this word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
   * @return The endTimestamp.
   */
  @Override
  public Timestamp getEndTimestamp() {
    return endTimestamp_ == null ? Timestamp.getDefaultInstance() : endTimestamp_;
  }
  /**
   * <pre>
   * Time offset of the end of this word relative to the beginning of the
   * transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
   */
  @Override
  public TimestampOrBuilder getEndTimestampOrBuilder() {
    return endTimestamp_ == null ? Timestamp.getDefaultInstance() : endTimestamp_;
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    // No field is required, so this check always ends by caching 1 and returning true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Only fields whose presence bit is set are written. A field explicitly set to its default is
    // still emitted, while an unset one is not.
    if (((bitField0_ & 0x00000001) != 0)) {
      GeneratedMessageV3.writeString(output, 1, text_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeFloat(2, confidence_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(3, getSpeakerInfo());
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      output.writeMessage(4, getStartTimestamp());
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      output.writeMessage(5, getEndTimestamp());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. The size must count exactly what writeTo emits, or
    // length-prefixed embedding of this message in a parent goes out of step.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += GeneratedMessageV3.computeStringSize(1, text_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream
        .computeFloatSize(2, confidence_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(3, getSpeakerInfo());
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(4, getStartTimestamp());
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(5, getEndTimestamp());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // An object of another type falls back to the base class comparison instead of returning false
    // outright.
    if (!(obj instanceof Word)) {
      return super.equals(obj);
    }
    Word other = (Word) obj;

    // Presence is compared before value. An unset field therefore differs from one explicitly set
    // to its default, for example confidence set to 0.
    if (hasText() != other.hasText()) return false;
    if (hasText()) {
      if (!getText()
          .equals(other.getText())) return false;
    }
    if (hasConfidence() != other.hasConfidence()) return false;
    if (hasConfidence()) {
      // Floats compare by bit pattern, so two NaN confidences are equal while 0.0 and -0.0 are
      // not. hashCode uses the same bits, keeping the two consistent.
      if (Float.floatToIntBits(getConfidence())
          != Float.floatToIntBits(
              other.getConfidence())) return false;
    }
    if (hasSpeakerInfo() != other.hasSpeakerInfo()) return false;
    if (hasSpeakerInfo()) {
      if (!getSpeakerInfo()
          .equals(other.getSpeakerInfo())) return false;
    }
    if (hasStartTimestamp() != other.hasStartTimestamp()) return false;
    if (hasStartTimestamp()) {
      if (!getStartTimestamp()
          .equals(other.getStartTimestamp())) return false;
    }
    if (hasEndTimestamp() != other.hasEndTimestamp()) return false;
    if (hasEndTimestamp()) {
      if (!getEndTimestamp()
          .equals(other.getEndTimestamp())) return false;
    }
    // Unknown fields take part in equality. Two messages with equal known fields but different
    // unparsed data are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 doubles as "not yet computed", so a message whose hash really is 0 recomputes it on every
    // call. Caching is sound only because the message cannot change after it is built.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each set field mixes in its field number (times 37) and then its value (times 53), so equal
    // values in different fields give different hashes.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasText()) {
      hash = (37 * hash) + TEXT_FIELD_NUMBER;
      hash = (53 * hash) + getText().hashCode();
    }
    if (hasConfidence()) {
      hash = (37 * hash) + CONFIDENCE_FIELD_NUMBER;
      hash = (53 * hash) + Float.floatToIntBits(
          getConfidence());
    }
    if (hasSpeakerInfo()) {
      hash = (37 * hash) + SPEAKER_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getSpeakerInfo().hashCode();
    }
    if (hasStartTimestamp()) {
      hash = (37 * hash) + START_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getStartTimestamp().hashCode();
    }
    if (hasEndTimestamp()) {
      hash = (37 * hash) + END_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getEndTimestamp().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.google.audio.asr.TranscriptionResult.Word parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Malformed input throws InvalidProtocolBufferException. Since no field is required, any
    // well-formed input yields a message.
    return PARSER.parseFrom(data);
  }
  public static com.google.audio.asr.TranscriptionResult.Word parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.audio.asr.TranscriptionResult.Word parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.audio.asr.TranscriptionResult.Word parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.audio.asr.TranscriptionResult.Word parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.audio.asr.TranscriptionResult.Word parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Reads the stream to its end, and I/O failures surface as IOException.
   */
  public static com.google.audio.asr.TranscriptionResult.Word parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static com.google.audio.asr.TranscriptionResult.Word parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then only that many bytes, so several messages can follow one
   * another on one stream.
   */
  public static com.google.audio.asr.TranscriptionResult.Word parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static com.google.audio.asr.TranscriptionResult.Word parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.google.audio.asr.TranscriptionResult.Word parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static com.google.audio.asr.TranscriptionResult.Word parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder yields a fresh empty builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.google.audio.asr.TranscriptionResult.Word prototype) {
    // Equivalent to a fresh builder with prototype merged in; a default prototype makes the merge
    // return at once.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so an empty builder is returned instead of running
    // a merge.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * Word-level information for the recognized phrase.
   * </pre>
   *
   * Protobuf type {@code asr.TranscriptionResult.Word}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:asr.TranscriptionResult.Word)
      com.google.audio.asr.TranscriptionResult.WordOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.google.audio.asr
          .TranscriptionResultProto
          .internal_static_asr_TranscriptionResult_Word_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.audio.asr
          .TranscriptionResultProto
          .internal_static_asr_TranscriptionResult_Word_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.audio.asr.TranscriptionResult.Word.class, com.google.audio.asr.TranscriptionResult.Word.Builder.class);
    }

    // Construct using com.google.audio.asr.TranscriptionResult.Word.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // Field builders are created up front only when the library flag alwaysUseFieldBuilders is
      // set. Otherwise each appears on the first request for a nested builder.
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getSpeakerInfoFieldBuilder();
        getStartTimestampFieldBuilder();
        getEndTimestampFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // super.clear() drops unknown fields. Each field is then reset to its default and its
      // presence bit cleared.
      super.clear();
      text_ = "";
      bitField0_ = (bitField0_ & ~0x00000001);
      confidence_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000002);
      // A field builder already in use is cleared in place rather than dropped, so it keeps
      // ownership of the field.
      if (speakerInfoBuilder_ == null) {
        speakerInfo_ = null;
      } else {
        speakerInfoBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      if (startTimestampBuilder_ == null) {
        startTimestamp_ = null;
      } else {
        startTimestampBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000008);
      if (endTimestampBuilder_ == null) {
        endTimestamp_ = null;
      } else {
        endTimestampBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000010);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.audio.asr
          .TranscriptionResultProto
          .internal_static_asr_TranscriptionResult_Word_descriptor;
    }

    @Override
    public com.google.audio.asr.TranscriptionResult.Word getDefaultInstanceForType() {
      return com.google.audio.asr.TranscriptionResult.Word.getDefaultInstance();
    }

    @Override
    public com.google.audio.asr.TranscriptionResult.Word build() {
      com.google.audio.asr.TranscriptionResult.Word result = buildPartial();
      // isInitialized is always true for this message, so build never throws here.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.google.audio.asr.TranscriptionResult.Word buildPartial() {
      com.google.audio.asr.TranscriptionResult.Word result = new com.google.audio.asr.TranscriptionResult.Word(this);
      // Builder bits are read once and translated into the message's layout. For Word the two
      // layouts match bit for bit.
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        to_bitField0_ |= 0x00000001;
      }
      // text_ is copied even when unset, so the message's text_ is never null; presence travels
      // only in to_bitField0_.
      result.text_ = text_;
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.confidence_ = confidence_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        if (speakerInfoBuilder_ == null) {
          result.speakerInfo_ = speakerInfo_;
        } else {
          // A nested field builder is built here, so the message holds a snapshot that later
          // builder edits do not change.
          result.speakerInfo_ = speakerInfoBuilder_.build();
        }
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        if (startTimestampBuilder_ == null) {
          result.startTimestamp_ = startTimestamp_;
        } else {
          result.startTimestamp_ = startTimestampBuilder_.build();
        }
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        if (endTimestampBuilder_ == null) {
          result.endTimestamp_ = endTimestamp_;
        } else {
          result.endTimestamp_ = endTimestampBuilder_.build();
        }
        to_bitField0_ |= 0x00000010;
      }
      result.bitField0_ = to_bitField0_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // Another Word takes the typed merge. Any other message goes through the base class's
      // descriptor-driven merge.
      if (other instanceof com.google.audio.asr.TranscriptionResult.Word) {
        return mergeFrom((com.google.audio.asr.TranscriptionResult.Word)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.google.audio.asr.TranscriptionResult.Word other) {
      // Merging the shared default instance changes nothing, so the method returns early without
      // calling onChanged.
      if (other == com.google.audio.asr.TranscriptionResult.Word.getDefaultInstance()) return this;
      // Scalars and strings from other overwrite the values here; message fields are combined
      // field by field through the merge methods.
      if (other.hasText()) {
        bitField0_ |= 0x00000001;
        // The stored String or ByteString is taken as is, so no decoding happens during the merge.
        text_ = other.text_;
        onChanged();
      }
      if (other.hasConfidence()) {
        setConfidence(other.getConfidence());
      }
      if (other.hasSpeakerInfo()) {
        mergeSpeakerInfo(other.getSpeakerInfo());
      }
      if (other.hasStartTimestamp()) {
        mergeStartTimestamp(other.getStartTimestamp());
      }
      if (other.hasEndTimestamp()) {
        mergeEndTimestamp(other.getEndTimestamp());
      }
      // Unknown fields of other are merged into this builder's, not substituted for them.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // The builder has no required fields to check.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Whatever was parsed before a failure is still merged into this builder in the finally
      // block before the exception propagates, so a failed merge can leave the builder partly
      // updated.
      com.google.audio.asr.TranscriptionResult.Word parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (com.google.audio.asr.TranscriptionResult.Word) e.getUnfinishedMessage();
        // Restores the original IOException if the parsing constructor wrapped one; genuine parse
        // errors propagate as InvalidProtocolBufferException.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private Object text_ = "";
    /**
     * <pre>
     * Text of the word.
     * </pre>
     *
     * <code>optional string text = 1;</code>
     * @return Whether the text field is set.
     */
    public boolean hasText() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * Text of the word.
     * </pre>
     *
     * <code>optional string text = 1;</code>
     * @return The text.
     */
    public String getText() {
      Object ref = text_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          text_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * Text of the word.
     * </pre>
     *
     * <code>optional string text = 1;</code>
     * @return The bytes for text.
     */
    public ByteString
        getTextBytes() {
      Object ref = text_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        text_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * Text of the word.
     * </pre>
     *
     * <code>optional string text = 1;</code>
     * @param value The text to set.
     * @return This builder for chaining.
     */
    public Builder setText(
        String value) {
      // null is rejected; clearText is the way to unset the field.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
  text_ = value;
  onChanged();
  return this;
}
/**
 * <pre>
 * Text of the word.
 * </pre>
 *
 * <code>optional string text = 1;</code>
 * @return This builder for chaining.
 */
public Builder clearText() {
  bitField0_ = (bitField0_ & ~0x00000001);
  // Resets to the default instance's text, so a cleared builder builds the same text_ as a fresh
  // one.
  text_ = getDefaultInstance().getText();
  onChanged();
  return this;
}
/**
 * <pre>
 * Text of the word.
 * </pre>
 *
 * <code>optional string text = 1;</code>
 * @param value The bytes for text to set.
 * @return This builder for chaining.
 */
public Builder setTextBytes(
    ByteString value) {
  // The bytes are stored without a UTF-8 check. They are written back unchanged, and getText
  // decodes them on each call.
  if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000001;
text_ = value;
onChanged();
return this;
}

private float confidence_ ;
/**
 * <pre>
 * Floating point number communicating the recognition engine's confidence
 * that the recognized word is a true positive. A higher number indicates a
 * higher confidence.
 * </pre>
 *
 * <code>optional float confidence = 2;</code>
 * @return Whether the confidence field is set.
 */
@Override
public boolean hasConfidence() {
  return ((bitField0_ & 0x00000002) != 0);
}
/**
 * <pre>
 * Floating point number communicating the recognition engine's confidence
 * that the recognized word is a true positive. A higher number indicates a
 * higher confidence.
 * </pre>
 *
 * <code>optional float confidence = 2;</code>
 * @return The confidence.
 */
@Override
public float getConfidence() {
  return confidence_;
}
/**
 * <pre>
 * Floating point number communicating the recognition engine's confidence
 * that the recognized word is a true positive. A higher number indicates a
 * higher confidence.
 * </pre>
 *
 * <code>optional float confidence = 2;</code>
 * @param value The confidence to set.
 * @return This builder for chaining.
 */
public Builder setConfidence(float value) {
  bitField0_ |= 0x00000002;
  confidence_ = value;
  onChanged();
  return this;
}
/**
 * <pre>
 * Floating point number communicating the recognition engine's confidence
 * that the recognized word is a true positive. A higher number indicates a
 * higher confidence.
 * </pre>
 *
 * <code>optional float confidence = 2;</code>
 * @return This builder for chaining.
 */
public Builder clearConfidence() {
  bitField0_ = (bitField0_ & ~0x00000002);
  // The value is reset too, so getConfidence on a cleared builder returns 0 like a fresh one.
  confidence_ = 0F;
  onChanged();
  return this;
}

private SpeakerIdInfo speakerInfo_;
private SingleFieldBuilderV3<
    SpeakerIdInfo, SpeakerIdInfo.Builder, SpeakerIdInfoOrBuilder> speakerInfoBuilder_;
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 3;</code>
 * @return Whether the speakerInfo field is set.
 */
public boolean hasSpeakerInfo() {
  return ((bitField0_ & 0x00000004) != 0);
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 3;</code>
 * @return The speakerInfo.
 */
public SpeakerIdInfo getSpeakerInfo() {
  if (speakerInfoBuilder_ == null) {
    return speakerInfo_ == null ? SpeakerIdInfo.getDefaultInstance() : speakerInfo_;
  } else {
    return speakerInfoBuilder_.getMessage();
  }
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 3;</code>
 */
public Builder setSpeakerInfo(SpeakerIdInfo value) {
  // Without a field builder, a null value is rejected here before the presence bit is set.
  if (speakerInfoBuilder_ == null) {
    if (value == null) {
      throw new NullPointerException();
    }
    speakerInfo_ = value;
    onChanged();
  } else {
    speakerInfoBuilder_.setMessage(value);
  }
  bitField0_ |= 0x00000004;

  return this;
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 3;</code>
 */
public Builder setSpeakerInfo(
    SpeakerIdInfo.Builder builderForValue) {
  // builderForValue is built now, so later edits to that builder do not reach this one.
  if (speakerInfoBuilder_ == null) {
    speakerInfo_ = builderForValue.build();
    onChanged();
  } else {
    speakerInfoBuilder_.setMessage(builderForValue.build());
  }
  bitField0_ |= 0x00000004;

  return this;
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 3;</code>
 */
public Builder mergeSpeakerInfo(SpeakerIdInfo value) {
  // A field-by-field merge happens only when a non-default value is already present. Otherwise
  // value simply replaces the field. Either way the presence bit ends up set, even if value is the
  // default instance.
  if (speakerInfoBuilder_ == null) {
    if (((bitField0_ & 0x00000004) != 0) &&
        speakerInfo_ != null &&
        speakerInfo_ != SpeakerIdInfo.getDefaultInstance()) {
      speakerInfo_ =
        SpeakerIdInfo.newBuilder(speakerInfo_).mergeFrom(value).buildPartial();
    } else {
      speakerInfo_ = value;
    }
    onChanged();
  } else {
    speakerInfoBuilder_.mergeFrom(value);
  }
  bitField0_ |= 0x00000004;

  return this;
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 3;</code>
 */
public Builder clearSpeakerInfo() {
  if (speakerInfoBuilder_ == null) {
    speakerInfo_ = null;
    onChanged();
  } else {
    speakerInfoBuilder_.clear();
  }
  bitField0_ = (bitField0_ & ~0x00000004);
  return this;
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 3;</code>
 */
public SpeakerIdInfo.Builder getSpeakerInfoBuilder() {
  // Asking for the nested builder marks the field present at once. It is serialized, possibly as
  // an empty message, even if the caller changes nothing.
  bitField0_ |= 0x00000004;
  onChanged();
  return getSpeakerInfoFieldBuilder().getBuilder();
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 3;</code>
 */
public SpeakerIdInfoOrBuilder getSpeakerInfoOrBuilder() {
  if (speakerInfoBuilder_ != null) {
    return speakerInfoBuilder_.getMessageOrBuilder();
  } else {
    return speakerInfo_ == null ?
        SpeakerIdInfo.getDefaultInstance() : speakerInfo_;
  }
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 3;</code>
 */
private SingleFieldBuilderV3<
    SpeakerIdInfo, SpeakerIdInfo.Builder, SpeakerIdInfoOrBuilder>
getSpeakerInfoFieldBuilder() {
  // Once created, the field builder owns the value. speakerInfo_ is nulled and every accessor
  // afterwards reads through speakerInfoBuilder_. The parent and isClean() let edits made in the
  // nested builder mark this builder changed.
  if (speakerInfoBuilder_ == null) {
    speakerInfoBuilder_ = new SingleFieldBuilderV3<
        SpeakerIdInfo, SpeakerIdInfo.Builder, SpeakerIdInfoOrBuilder>(
            getSpeakerInfo(), getParentForChildren(), isClean());
    speakerInfo_ = null;
  }
  return speakerInfoBuilder_;
}

private Timestamp startTimestamp_;
private SingleFieldBuilderV3<
    Timestamp, Timestamp.Builder, TimestampOrBuilder> startTimestampBuilder_;
/**
 * <pre>
 * Time offset of the start of the word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
 * @return Whether the startTimestamp field is set.
 */
public boolean hasStartTimestamp() {
  return ((bitField0_ & 0x00000008) != 0);
}
/**
 * <pre>
 * Time offset of the start of the word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
 * @return The startTimestamp.
 */
public Timestamp getStartTimestamp() {
  // Once a field builder exists the plain field has been nulled, so the value must be read from
  // the builder.
  if (startTimestampBuilder_ == null) {
    return startTimestamp_ == null ? Timestamp.getDefaultInstance() : startTimestamp_;
  } else {
    return startTimestampBuilder_.getMessage();
  }
}
/**
 * <pre>
 * Time offset of the start of the word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
 */
public Builder setStartTimestamp(Timestamp value) {
  if (startTimestampBuilder_ == null) {
    if (value == null) {
      throw new NullPointerException();
    }
    startTimestamp_ = value;
    onChanged();
  } else {
    startTimestampBuilder_.setMessage(value);
  }
  bitField0_ |= 0x00000008;

  return this;
}
/**
 * <pre>
 * Time offset of the start of the word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
 */
public Builder setStartTimestamp(
    Timestamp.Builder builderForValue) {
  if (startTimestampBuilder_ == null) {
    startTimestamp_ = builderForValue.build();
    onChanged();
  } else {
    startTimestampBuilder_.setMessage(builderForValue.build());
  }
  bitField0_ |= 0x00000008;

  return this;
}
/**
 * <pre>
 * Time offset of the start of the word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
 */
public Builder mergeStartTimestamp(Timestamp value) {
  if (startTimestampBuilder_ == null) {
    if (((bitField0_ & 0x00000008) != 0) &&
        startTimestamp_ != null &&
        startTimestamp_ != Timestamp.getDefaultInstance()) {
      startTimestamp_ =
        Timestamp.newBuilder(startTimestamp_).mergeFrom(value).buildPartial();
    } else {
      startTimestamp_ = value;
    }
    onChanged();
  } else {
    startTimestampBuilder_.mergeFrom(value);
  }
  bitField0_ |= 0x00000008;

  return this;
}
/**
 * <pre>
 * Time offset of the start of the word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
 */
public Builder clearStartTimestamp() {
  if (startTimestampBuilder_ == null) {
    startTimestamp_ = null;
    onChanged();
  } else {
    startTimestampBuilder_.clear();
  }
  bitField0_ = (bitField0_ & ~0x00000008);
  return this;
}
/**
 * <pre>
 * Time offset of the start of the word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
 */
public Timestamp.Builder getStartTimestampBuilder() {
  bitField0_ |= 0x00000008;
  onChanged();
  return getStartTimestampFieldBuilder().getBuilder();
}
/**
 * <pre>
 * Time offset of the start of the word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
 */
public TimestampOrBuilder getStartTimestampOrBuilder() {
  if (startTimestampBuilder_ != null) {
    return startTimestampBuilder_.getMessageOrBuilder();
  } else {
    return startTimestamp_ == null ?
        Timestamp.getDefaultInstance() : startTimestamp_;
  }
}
/**
 * <pre>
 * Time offset of the start of the word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 4;</code>
 */
private SingleFieldBuilderV3<
    Timestamp, Timestamp.Builder, TimestampOrBuilder>
getStartTimestampFieldBuilder() {
  // Same one-way hand-over as for speaker_info. After this, startTimestamp_ stays null and the
  // getters read from startTimestampBuilder_.
  if (startTimestampBuilder_ == null) {
    startTimestampBuilder_ = new SingleFieldBuilderV3<
        Timestamp, Timestamp.Builder, TimestampOrBuilder>(
            getStartTimestamp(), getParentForChildren(), isClean());
    startTimestamp_ = null;
  }
  return startTimestampBuilder_;
}

private Timestamp endTimestamp_;
private SingleFieldBuilderV3<
    Timestamp, Timestamp.Builder, TimestampOrBuilder> endTimestampBuilder_;
/**
 * <pre>
 * Time offset of the end of this word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
 * @return Whether the endTimestamp field is set.
 */
public boolean hasEndTimestamp() {
  return ((bitField0_ & 0x00000010) != 0);
}
/**
 * <pre>
 * Time offset of the end of this word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
 * @return The endTimestamp.
 */
public Timestamp getEndTimestamp() {
  if (endTimestampBuilder_ == null) {
    return endTimestamp_ == null ? Timestamp.getDefaultInstance() : endTimestamp_;
  } else {
    return endTimestampBuilder_.getMessage();
  }
}
/**
 * <pre>
 * Time offset of the end of this word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
 */
public Builder setEndTimestamp(Timestamp value) {
  if (endTimestampBuilder_ == null) {
    if (value == null) {
      throw new NullPointerException();
    }
    endTimestamp_ = value;
    onChanged();
  } else {
    endTimestampBuilder_.setMessage(value);
  }
  bitField0_ |= 0x00000010;

  return this;
}
/**
 * <pre>
 * Time offset of the end of this word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
 */
public Builder setEndTimestamp(
    Timestamp.Builder builderForValue) {
  if (endTimestampBuilder_ == null) {
    endTimestamp_ = builderForValue.build();
    onChanged();
  } else {
    endTimestampBuilder_.setMessage(builderForValue.build());
  }
  bitField0_ |= 0x00000010;

  return this;
}
/**
 * <pre>
 * Time offset of the end of this word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
 */
public Builder mergeEndTimestamp(Timestamp value) {
  if (endTimestampBuilder_ == null) {
    if (((bitField0_ & 0x00000010) != 0) &&
        endTimestamp_ != null &&
        endTimestamp_ != Timestamp.getDefaultInstance()) {
      endTimestamp_ =
        Timestamp.newBuilder(endTimestamp_).mergeFrom(value).buildPartial();
    } else {
      endTimestamp_ = value;
    }
    onChanged();
  } else {
    endTimestampBuilder_.mergeFrom(value);
  }
  bitField0_ |= 0x00000010;

  return this;
}
/**
 * <pre>
 * Time offset of the end of this word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
 */
public Builder clearEndTimestamp() {
  if (endTimestampBuilder_ == null) {
    endTimestamp_ = null;
    onChanged();
  } else {
    endTimestampBuilder_.clear();
  }
  bitField0_ = (bitField0_ & ~0x00000010);
  return this;
}
/**
 * <pre>
 * Time offset of the end of this word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
 */
public Timestamp.Builder getEndTimestampBuilder() {
  bitField0_ |= 0x00000010;
  onChanged();
  return getEndTimestampFieldBuilder().getBuilder();
}
/**
 * <pre>
 * Time offset of the end of this word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
 */
public TimestampOrBuilder getEndTimestampOrBuilder() {
  if (endTimestampBuilder_ != null) {
    return endTimestampBuilder_.getMessageOrBuilder();
  } else {
    return endTimestamp_ == null ?
        Timestamp.getDefaultInstance() : endTimestamp_;
  }
}
/**
 * <pre>
 * Time offset of the end of this word relative to the beginning of the
 * transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 5;</code>
 */
private SingleFieldBuilderV3<
    Timestamp, Timestamp.Builder, TimestampOrBuilder>
getEndTimestampFieldBuilder() {
  // Same one-way hand-over; endTimestamp_ stays null once the field builder exists.
  if (endTimestampBuilder_ == null) {
    endTimestampBuilder_ = new SingleFieldBuilderV3<
        Timestamp, Timestamp.Builder, TimestampOrBuilder>(
            getEndTimestamp(), getParentForChildren(), isClean());
    endTimestamp_ = null;
  }
  return endTimestampBuilder_;
}
@Override
public final Builder setUnknownFields(
    final UnknownFieldSet unknownFields) {
  return super.setUnknownFields(unknownFields);
}

@Override
public final Builder mergeUnknownFields(
    final UnknownFieldSet unknownFields) {
  return super.mergeUnknownFields(unknownFields);
}
}

  private static final com.google.audio.asr.TranscriptionResult.Word DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new com.google.audio.asr.TranscriptionResult.Word();
  }

  public static com.google.audio.asr.TranscriptionResult.Word getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Deprecated public static final Parser<Word>
      PARSER = new AbstractParser<Word>() {
        @Override
        public Word parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          // Parses into a new Word; the parsing constructor wraps any failure as
          // InvalidProtocolBufferException.
          return new Word(input, extensionRegistry);
        }
      };

  public static Parser<Word> parser() {
    return PARSER;
  }

  @Override
  public Parser<Word> getParserForType() {
    return PARSER;
  }

  @Override
  public com.google.audio.asr.TranscriptionResult.Word getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}

  /**
   * Presence bits of the message: 0x01 text, 0x02 confidence, 0x04 start_timestamp (field 7), 0x08
   * end_timestamp (field 3), 0x10 speaker_info (field 5), 0x20 language_code (field 6). Bits
   * follow declaration order, not field numbers. word_level_detail has no bit because a repeated
   * field's presence is its size.
   */
  private int bitField0_;
  public static final int TEXT_FIELD_NUMBER = 1;
  /**
   * Holds a String or a raw ByteString; getText and getTextBytes convert lazily and cache the form
   * last asked for.
   */
  private volatile Object text_;
  /**
   * <pre>
   * Recognized phrase.
   * </pre>
   *
   * <code>optional string text = 1;</code>
   * @return Whether the text field is set.
   */
  @Override
  public boolean hasText() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   * Recognized phrase.
   * </pre>
   *
   * <code>optional string text = 1;</code>
   * @return The text.
   */
  @Override
  public String getText() {
    Object ref = text_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        text_ = s;
      }
      return s;
    }
  }
  /**
   * <pre>
   * Recognized phrase.
   * </pre>
   *
   * <code>optional string text = 1;</code>
   * @return The bytes for text.
   */
  @Override
  public ByteString
      getTextBytes() {
    Object ref = text_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      text_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int CONFIDENCE_FIELD_NUMBER = 2;
  private float confidence_;
  /**
   * <pre>
   * Floating point number communicating the recognition engine's confidence that
   * the transcription is correct. A higher number indicates a higher
   * confidence.
   * </pre>
   *
   * <code>optional float confidence = 2;</code>
   * @return Whether the confidence field is set.
   */
  @Override
  public boolean hasConfidence() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <pre>
   * Floating point number communicating the recognition engine's confidence that
   * the transcription is correct. A higher number indicates a higher
   * confidence.
   * </pre>
   *
   * <code>optional float confidence = 2;</code>
   * @return The confidence.
   */
  @Override
  public float getConfidence() {
    return confidence_;
  }

  /**
   * Field numbers are not in declaration order: start_timestamp is 7 and end_timestamp is 3. Wire
   * tags, write order and the hash mixing use these numbers.
   */
  public static final int START_TIMESTAMP_FIELD_NUMBER = 7;
  private Timestamp startTimestamp_;
  /**
   * <pre>
   * Time offset of the start of this result relative to the beginning
   * of the transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
   * @return Whether the startTimestamp field is set.
   */
  @Override
  public boolean hasStartTimestamp() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <pre>
   * Time offset of the start of this result relative to the beginning
   * of the transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
   * @return The startTimestamp.
   */
  @Override
  public Timestamp getStartTimestamp() {
    // Never null; an unset timestamp reads as the default Timestamp, so use hasStartTimestamp to
    // test presence.
    return startTimestamp_ == null ? Timestamp.getDefaultInstance() : startTimestamp_;
  }
  /**
   * <pre>
   * Time offset of the start of this result relative to the beginning
   * of the transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
   */
  @Override
  public TimestampOrBuilder getStartTimestampOrBuilder() {
    return startTimestamp_ == null ? Timestamp.getDefaultInstance() : startTimestamp_;
  }

  public static final int END_TIMESTAMP_FIELD_NUMBER = 3;
  private Timestamp endTimestamp_;
  /**
   * <pre>
   * Time offset of the end of this result relative to the beginning of
   * the transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
   * @return Whether the endTimestamp field is set.
   */
  @Override
  public boolean hasEndTimestamp() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <pre>
   * Time offset of the end of this result relative to the beginning of
   * the transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
   * @return The endTimestamp.
   */
  @Override
  public Timestamp getEndTimestamp() {
    return endTimestamp_ == null ? Timestamp.getDefaultInstance() : endTimestamp_;
  }
  /**
   * <pre>
   * Time offset of the end of this result relative to the beginning of
   * the transaction.
   * </pre>
   *
   * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
   */
  @Override
  public TimestampOrBuilder getEndTimestampOrBuilder() {
    return endTimestamp_ == null ? Timestamp.getDefaultInstance() : endTimestamp_;
  }

  public static final int WORD_LEVEL_DETAIL_FIELD_NUMBER = 4;
  private List<Word> wordLevelDetail_;
  /**
   * <pre>
   * Word-level details of the recognized phrase.
   * </pre>
   *
   * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
   */
  @Override
  public List<Word> getWordLevelDetailList() {
    // Returned directly without a copy. The parsing constructor and the plain-list path of
    // buildPartial store only unmodifiable lists or the shared empty list here.
    return wordLevelDetail_;
  }
  /**
   * <pre>
   * Word-level details of the recognized phrase.
   * </pre>
   *
   * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
   */
  @Override
  public List<? extends WordOrBuilder>
      getWordLevelDetailOrBuilderList() {
    return wordLevelDetail_;
  }
  /**
   * <pre>
   * Word-level details of the recognized phrase.
   * </pre>
   *
   * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
   */
  @Override
  public int getWordLevelDetailCount() {
    return wordLevelDetail_.size();
  }
  /**
   * <pre>
   * Word-level details of the recognized phrase.
   * </pre>
   *
   * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
   */
  @Override
  public Word getWordLevelDetail(int index) {
    // An index outside 0 to count - 1 throws from List.get.
    return wordLevelDetail_.get(index);
  }
  /**
   * <pre>
   * Word-level details of the recognized phrase.
   * </pre>
   *
   * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
   */
  @Override
  public WordOrBuilder getWordLevelDetailOrBuilder(
      int index) {
    return wordLevelDetail_.get(index);
  }

  public static final int SPEAKER_INFO_FIELD_NUMBER = 5;
  private SpeakerIdInfo speakerInfo_;
  /**
   * <pre>
   * Provides additional information about the speaker of the following portion,
   * of the audio.
   * </pre>
   *
   * <code>optional SpeakerIdInfo speaker_info = 5;</code>
   * @return Whether the speakerInfo field is set.
   */
  @Override
  public boolean hasSpeakerInfo() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <pre>
   * Provides additional information about the speaker of the following portion,
   * of the audio.
   * </pre>
   *
   * <code>optional SpeakerIdInfo speaker_info = 5;</code>
   * @return The speakerInfo.
   */
  @Override
  public SpeakerIdInfo getSpeakerInfo() {
    // Never null. An unset field yields SpeakerIdInfo's default instance, so hasSpeakerInfo is the
    // only way to tell absence from an empty value.
    return speakerInfo_ == null ? SpeakerIdInfo.getDefaultInstance() : speakerInfo_;
  }
  /**
   * <pre>
   * Provides additional information about the speaker of the following portion,
   * of the audio.
   * </pre>
   *
   * <code>optional SpeakerIdInfo speaker_info = 5;</code>
   */
  @Override
  public SpeakerIdInfoOrBuilder getSpeakerInfoOrBuilder() {
    return speakerInfo_ == null ? SpeakerIdInfo.getDefaultInstance() : speakerInfo_;
  }

  public static final int LANGUAGE_CODE_FIELD_NUMBER = 6;
  /**
   * Same String-or-ByteString storage and lazy decoding as text_.
   */
  private volatile Object languageCode_;
  /**
   * <pre>
   * Language code detected for this transcription.
   * </pre>
   *
   * <code>optional string language_code = 6;</code>
   * @return Whether the languageCode field is set.
   */
  @Override
  public boolean hasLanguageCode() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <pre>
   * Language code detected for this transcription.
   * </pre>
   *
   * <code>optional string language_code = 6;</code>
   * @return The languageCode.
   */
  @Override
  public String getLanguageCode() {
    Object ref = languageCode_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        languageCode_ = s;
      }
      return s;
    }
  }
  /**
   * <pre>
   * Language code detected for this transcription.
   * </pre>
   *
   * <code>optional string language_code = 6;</code>
   * @return The bytes for languageCode.
   */
  @Override
  public ByteString
      getLanguageCodeBytes() {
    Object ref = languageCode_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      languageCode_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in field-number order 1 through 7, not bit order. end_timestamp (field 3)
    // therefore precedes the word list, and start_timestamp (field 7) comes last.
    if (((bitField0_ & 0x00000001) != 0)) {
      GeneratedMessageV3.writeString(output, 1, text_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeFloat(2, confidence_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      output.writeMessage(3, getEndTimestamp());
    }
    // One length-delimited record with tag 34 per word; an empty list writes nothing.
    for (int i = 0; i < wordLevelDetail_.size(); i++) {
      output.writeMessage(4, wordLevelDetail_.get(i));
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      output.writeMessage(5, getSpeakerInfo());
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      GeneratedMessageV3.writeString(output, 6, languageCode_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(7, getStartTimestamp());
    }
    // Unknown fields are appended after all known fields.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += GeneratedMessageV3.computeStringSize(1, text_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream
        .computeFloatSize(2, confidence_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(3, getEndTimestamp());
    }
    for (int i = 0; i < wordLevelDetail_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(4, wordLevelDetail_.get(i));
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(5, getSpeakerInfo());
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      size += GeneratedMessageV3.computeStringSize(6, languageCode_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(7, getStartTimestamp());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof TranscriptionResult)) {
      return super.equals(obj);
    }
    TranscriptionResult other = (TranscriptionResult) obj;

    if (hasText() != other.hasText()) return false;
    if (hasText()) {
      if (!getText()
          .equals(other.getText())) return false;
    }
    if (hasConfidence() != other.hasConfidence()) return false;
    if (hasConfidence()) {
      if (Float.floatToIntBits(getConfidence())
          != Float.floatToIntBits(
              other.getConfidence())) return false;
    }
    if (hasStartTimestamp() != other.hasStartTimestamp()) return false;
    if (hasStartTimestamp()) {
      if (!getStartTimestamp()
          .equals(other.getStartTimestamp())) return false;
    }
    if (hasEndTimestamp() != other.hasEndTimestamp()) return false;
    if (hasEndTimestamp()) {
      if (!getEndTimestamp()
          .equals(other.getEndTimestamp())) return false;
    }
    if (hasSpeakerInfo() != other.hasSpeakerInfo()) return false;
    if (hasSpeakerInfo()) {
      if (!getSpeakerInfo()
          .equals(other.getSpeakerInfo())) return false;
    }
    // Word lists compare element by element in order. An absent list and an empty list are the
    // same thing here.
    if (!getWordLevelDetailList()
        .equals(other.getWordLevelDetailList())) return false;
    if (hasLanguageCode() != other.hasLanguageCode()) return false;
    if (hasLanguageCode()) {
      if (!getLanguageCode()
          .equals(other.getLanguageCode())) return false;
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasText()) {
      hash = (37 * hash) + TEXT_FIELD_NUMBER;
      hash = (53 * hash) + getText().hashCode();
    }
    if (hasConfidence()) {
      hash = (37 * hash) + CONFIDENCE_FIELD_NUMBER;
      hash = (53 * hash) + Float.floatToIntBits(
          getConfidence());
    }
    if (hasStartTimestamp()) {
      hash = (37 * hash) + START_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getStartTimestamp().hashCode();
    }
    if (hasEndTimestamp()) {
      hash = (37 * hash) + END_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getEndTimestamp().hashCode();
    }
    if (hasSpeakerInfo()) {
      hash = (37 * hash) + SPEAKER_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getSpeakerInfo().hashCode();
    }
    // The word list contributes only when non-empty, which matches equals treating an empty list
    // as no list.
    if (getWordLevelDetailCount() > 0) {
      hash = (37 * hash) + WORD_LEVEL_DETAIL_FIELD_NUMBER;
      hash = (53 * hash) + getWordLevelDetailList().hashCode();
    }
    if (hasLanguageCode()) {
      hash = (37 * hash) + LANGUAGE_CODE_FIELD_NUMBER;
      hash = (53 * hash) + getLanguageCode().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static TranscriptionResult parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TranscriptionResult parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TranscriptionResult parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TranscriptionResult parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TranscriptionResult parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TranscriptionResult parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TranscriptionResult parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static TranscriptionResult parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static TranscriptionResult parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static TranscriptionResult parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static TranscriptionResult parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static TranscriptionResult parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(TranscriptionResult prototype) {
    // Same as Word.newBuilder(prototype): a fresh builder with the prototype merged in.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * Contains hypothesis text and additional information such as timing and
   * confidence.
   * </pre>
   *
   * Protobuf type {@code asr.TranscriptionResult}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:asr.TranscriptionResult)
      com.google.audio.asr.TranscriptionResultOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.google.audio.asr
          .TranscriptionResultProto
          .internal_static_asr_TranscriptionResult_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.audio.asr
          .TranscriptionResultProto
          .internal_static_asr_TranscriptionResult_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.audio.asr.TranscriptionResult.class, com.google.audio.asr.TranscriptionResult.Builder.class);
    }

    // Construct using com.google.audio.asr.TranscriptionResult.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // Same eager creation as in Word.Builder, including the repeated field builder for the word
      // list.
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getStartTimestampFieldBuilder();
        getEndTimestampFieldBuilder();
        getSpeakerInfoFieldBuilder();
        getWordLevelDetailFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      text_ = "";
      bitField0_ = (bitField0_ & ~0x00000001);
      confidence_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000002);
      if (startTimestampBuilder_ == null) {
        startTimestamp_ = null;
      } else {
        startTimestampBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      if (endTimestampBuilder_ == null) {
        endTimestamp_ = null;
      } else {
        endTimestampBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000008);
      if (speakerInfoBuilder_ == null) {
        speakerInfo_ = null;
      } else {
        speakerInfoBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000010);
      // The ownership bit is cleared only on the plain-list path; a field builder keeps track of
      // its own list.
      if (wordLevelDetailBuilder_ == null) {
        wordLevelDetail_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000020);
      } else {
        wordLevelDetailBuilder_.clear();
      }
      languageCode_ = "";
      // language_code sits at builder bit 0x40, not the message's 0x20.
      bitField0_ = (bitField0_ & ~0x00000040);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.audio.asr
          .TranscriptionResultProto
          .internal_static_asr_TranscriptionResult_descriptor;
    }

    @Override
    public TranscriptionResult getDefaultInstanceForType() {
      return TranscriptionResult.getDefaultInstance();
    }

    @Override
    public TranscriptionResult build() {
      TranscriptionResult result = buildPartial();
      // As for Word, build cannot fail the initialization check because no field is required.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public TranscriptionResult buildPartial() {
      // Same translation as Word.buildPartial, except for the word list and the shifted
      // language_code bit.
      TranscriptionResult result = new TranscriptionResult(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        to_bitField0_ |= 0x00000001;
      }
      result.text_ = text_;
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.confidence_ = confidence_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        if (startTimestampBuilder_ == null) {
          result.startTimestamp_ = startTimestamp_;
        } else {
          result.startTimestamp_ = startTimestampBuilder_.build();
        }
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        if (endTimestampBuilder_ == null) {
          result.endTimestamp_ = endTimestamp_;
        } else {
          result.endTimestamp_ = endTimestampBuilder_.build();
        }
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        if (speakerInfoBuilder_ == null) {
          result.speakerInfo_ = speakerInfo_;
        } else {
          result.speakerInfo_ = speakerInfoBuilder_.build();
        }
        to_bitField0_ |= 0x00000010;
      }
      // The builder's own list is frozen, handed to the message and its ownership bit cleared, so
      // builder and message share one list. The next builder mutation copies it through
      // ensureWordLevelDetailIsMutable instead of altering the built message.
      if (wordLevelDetailBuilder_ == null) {
        if (((bitField0_ & 0x00000020) != 0)) {
          wordLevelDetail_ = Collections.unmodifiableList(wordLevelDetail_);
          bitField0_ = (bitField0_ & ~0x00000020);
        }
        result.wordLevelDetail_ = wordLevelDetail_;
      } else {
        result.wordLevelDetail_ = wordLevelDetailBuilder_.build();
      }
      // Builder bit 0x40 becomes message bit 0x20. Copying from_bitField0_ as a whole would mark
      // language_code present whenever the word list happened to be owned by this builder.
      if (((from_bitField0_ & 0x00000040) != 0)) {
        to_bitField0_ |= 0x00000020;
      }
      result.languageCode_ = languageCode_;
      result.bitField0_ = to_bitField0_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // As in Word.Builder, only a TranscriptionResult takes the typed path.
      if (other instanceof TranscriptionResult) {
        return mergeFrom((TranscriptionResult)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(TranscriptionResult other) {
      // Same early return for the shared default instance.
      if (other == TranscriptionResult.getDefaultInstance()) return this;
      if (other.hasText()) {
        bitField0_ |= 0x00000001;
        text_ = other.text_;
        onChanged();
      }
      if (other.hasConfidence()) {
        setConfidence(other.getConfidence());
      }
      if (other.hasStartTimestamp()) {
        mergeStartTimestamp(other.getStartTimestamp());
      }
      if (other.hasEndTimestamp()) {
        mergeEndTimestamp(other.getEndTimestamp());
      }
      if (other.hasSpeakerInfo()) {
        mergeSpeakerInfo(other.getSpeakerInfo());
      }
      // When this builder holds no words, the other message's list is adopted as is and the
      // ownership bit cleared, which avoids a copy until the next mutation. Otherwise the other
      // words are appended after the existing ones, so merging concatenates rather than replaces.
      if (wordLevelDetailBuilder_ == null) {
        if (!other.wordLevelDetail_.isEmpty()) {
          if (wordLevelDetail_.isEmpty()) {
            wordLevelDetail_ = other.wordLevelDetail_;
            bitField0_ = (bitField0_ & ~0x00000020);
          } else {
            ensureWordLevelDetailIsMutable();
            wordLevelDetail_.addAll(other.wordLevelDetail_);
          }
          onChanged();
        }
      } else {
        // If a field builder is in use but still empty, it is disposed and the other list adopted
        // directly. It is recreated at once only when alwaysUseFieldBuilders is set. A non-empty
        // field builder appends the other words instead.
        if (!other.wordLevelDetail_.isEmpty()) {
          if (wordLevelDetailBuilder_.isEmpty()) {
            wordLevelDetailBuilder_.dispose();
            wordLevelDetailBuilder_ = null;
            wordLevelDetail_ = other.wordLevelDetail_;
            bitField0_ = (bitField0_ & ~0x00000020);
            wordLevelDetailBuilder_ =
              com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getWordLevelDetailFieldBuilder() : null;
          } else {
            wordLevelDetailBuilder_.addAllMessages(other.wordLevelDetail_);
          }
        }
      }
      // Presence for language_code is builder bit 0x40.
      if (other.hasLanguageCode()) {
        bitField0_ |= 0x00000040;
        languageCode_ = other.languageCode_;
        onChanged();
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // As in Word.Builder: on a parse failure the unfinished message is merged before rethrowing,
      // so this builder may hold part of the input.
      TranscriptionResult parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (TranscriptionResult) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Builder presence bits differ from the message's. Here 0x20 means wordLevelDetail_ is a
     * private ArrayList this builder may change, and language_code moves up to 0x40. buildPartial
     * translates 0x40 back to 0x20, so the two layouts must be changed together.
     */
    private int bitField0_;

    private Object text_ = "";
    /**
     * <pre>
     * Recognized phrase.
     * </pre>
     *
     * <code>optional string text = 1;</code>
     * @return Whether the text field is set.
     */
    public boolean hasText() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * Recognized phrase.
     * </pre>
     *
     * <code>optional string text = 1;</code>
     * @return The text.
     */
    public String getText() {
      Object ref = text_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          text_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * Recognized phrase.
     * </pre>
     *
     * <code>optional string text = 1;</code>
     * @return The bytes for text.
     */
    public ByteString
        getTextBytes() {
      Object ref = text_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        text_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * Recognized phrase.
     * </pre>
     *
     * <code>optional string text = 1;</code>
     * @param value The text to set.
     * @return This builder for chaining.
     */
    public Builder setText(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
  text_ = value;
  onChanged();
  return this;
}
/**
 * <pre>
 * Recognized phrase.
 * </pre>
 *
 * <code>optional string text = 1;</code>
 * @return This builder for chaining.
 */
public Builder clearText() {
  bitField0_ = (bitField0_ & ~0x00000001);
  text_ = getDefaultInstance().getText();
  onChanged();
  return this;
}
/**
 * <pre>
 * Recognized phrase.
 * </pre>
 *
 * <code>optional string text = 1;</code>
 * @param value The bytes for text to set.
 * @return This builder for chaining.
 */
public Builder setTextBytes(
    ByteString value) {
  if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000001;
text_ = value;
onChanged();
return this;
}

private float confidence_ ;
/**
 * <pre>
 * Floating point number communicating the recognition engine's confidence that
 * the transcription is correct. A higher number indicates a higher
 * confidence.
 * </pre>
 *
 * <code>optional float confidence = 2;</code>
 * @return Whether the confidence field is set.
 */
@Override
public boolean hasConfidence() {
  return ((bitField0_ & 0x00000002) != 0);
}
/**
 * <pre>
 * Floating point number communicating the recognition engine's confidence that
 * the transcription is correct. A higher number indicates a higher
 * confidence.
 * </pre>
 *
 * <code>optional float confidence = 2;</code>
 * @return The confidence.
 */
@Override
public float getConfidence() {
  return confidence_;
}
/**
 * <pre>
 * Floating point number communicating the recognition engine's confidence that
 * the transcription is correct. A higher number indicates a higher
 * confidence.
 * </pre>
 *
 * <code>optional float confidence = 2;</code>
 * @param value The confidence to set.
 * @return This builder for chaining.
 */
public Builder setConfidence(float value) {
  bitField0_ |= 0x00000002;
  confidence_ = value;
  onChanged();
  return this;
}
/**
 * <pre>
 * Floating point number communicating the recognition engine's confidence that
 * the transcription is correct. A higher number indicates a higher
 * confidence.
 * </pre>
 *
 * <code>optional float confidence = 2;</code>
 * @return This builder for chaining.
 */
public Builder clearConfidence() {
  bitField0_ = (bitField0_ & ~0x00000002);
  confidence_ = 0F;
  onChanged();
  return this;
}

private Timestamp startTimestamp_;
private SingleFieldBuilderV3<
    Timestamp, Timestamp.Builder, TimestampOrBuilder> startTimestampBuilder_;
/**
 * <pre>
 * Time offset of the start of this result relative to the beginning
 * of the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
 * @return Whether the startTimestamp field is set.
 */
public boolean hasStartTimestamp() {
  return ((bitField0_ & 0x00000004) != 0);
}
/**
 * <pre>
 * Time offset of the start of this result relative to the beginning
 * of the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
 * @return The startTimestamp.
 */
public Timestamp getStartTimestamp() {
  if (startTimestampBuilder_ == null) {
    return startTimestamp_ == null ? Timestamp.getDefaultInstance() : startTimestamp_;
  } else {
    return startTimestampBuilder_.getMessage();
  }
}
/**
 * <pre>
 * Time offset of the start of this result relative to the beginning
 * of the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
 */
public Builder setStartTimestamp(Timestamp value) {
  if (startTimestampBuilder_ == null) {
    if (value == null) {
      throw new NullPointerException();
    }
    startTimestamp_ = value;
    onChanged();
  } else {
    startTimestampBuilder_.setMessage(value);
  }
  bitField0_ |= 0x00000004;

  return this;
}
/**
 * <pre>
 * Time offset of the start of this result relative to the beginning
 * of the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
 */
public Builder setStartTimestamp(
    Timestamp.Builder builderForValue) {
  if (startTimestampBuilder_ == null) {
    startTimestamp_ = builderForValue.build();
    onChanged();
  } else {
    startTimestampBuilder_.setMessage(builderForValue.build());
  }
  bitField0_ |= 0x00000004;

  return this;
}
/**
 * <pre>
 * Time offset of the start of this result relative to the beginning
 * of the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
 */
public Builder mergeStartTimestamp(Timestamp value) {
  // Same merge rule as mergeSpeakerInfo: combine with an existing non-default value, otherwise
  // replace it, and always mark the field present.
  if (startTimestampBuilder_ == null) {
    if (((bitField0_ & 0x00000004) != 0) &&
        startTimestamp_ != null &&
        startTimestamp_ != Timestamp.getDefaultInstance()) {
      startTimestamp_ =
        Timestamp.newBuilder(startTimestamp_).mergeFrom(value).buildPartial();
    } else {
      startTimestamp_ = value;
    }
    onChanged();
  } else {
    startTimestampBuilder_.mergeFrom(value);
  }
  bitField0_ |= 0x00000004;

  return this;
}
/**
 * <pre>
 * Time offset of the start of this result relative to the beginning
 * of the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
 */
public Builder clearStartTimestamp() {
  if (startTimestampBuilder_ == null) {
    startTimestamp_ = null;
    onChanged();
  } else {
    startTimestampBuilder_.clear();
  }
  bitField0_ = (bitField0_ & ~0x00000004);
  return this;
}
/**
 * <pre>
 * Time offset of the start of this result relative to the beginning
 * of the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
 */
public Timestamp.Builder getStartTimestampBuilder() {
  bitField0_ |= 0x00000004;
  onChanged();
  return getStartTimestampFieldBuilder().getBuilder();
}
/**
 * <pre>
 * Time offset of the start of this result relative to the beginning
 * of the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
 */
public TimestampOrBuilder getStartTimestampOrBuilder() {
  if (startTimestampBuilder_ != null) {
    return startTimestampBuilder_.getMessageOrBuilder();
  } else {
    return startTimestamp_ == null ?
        Timestamp.getDefaultInstance() : startTimestamp_;
  }
}
/**
 * <pre>
 * Time offset of the start of this result relative to the beginning
 * of the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp start_timestamp = 7;</code>
 */
private SingleFieldBuilderV3<
    Timestamp, Timestamp.Builder, TimestampOrBuilder>
getStartTimestampFieldBuilder() {
  // Same one-way hand-over for start_timestamp in TranscriptionResult.Builder.
  if (startTimestampBuilder_ == null) {
    startTimestampBuilder_ = new SingleFieldBuilderV3<
        Timestamp, Timestamp.Builder, TimestampOrBuilder>(
            getStartTimestamp(), getParentForChildren(), isClean());
    startTimestamp_ = null;
  }
  return startTimestampBuilder_;
}

private Timestamp endTimestamp_;
private SingleFieldBuilderV3<
    Timestamp, Timestamp.Builder, TimestampOrBuilder> endTimestampBuilder_;
/**
 * <pre>
 * Time offset of the end of this result relative to the beginning of
 * the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
 * @return Whether the endTimestamp field is set.
 */
public boolean hasEndTimestamp() {
  return ((bitField0_ & 0x00000008) != 0);
}
/**
 * <pre>
 * Time offset of the end of this result relative to the beginning of
 * the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
 * @return The endTimestamp.
 */
public Timestamp getEndTimestamp() {
  if (endTimestampBuilder_ == null) {
    return endTimestamp_ == null ? Timestamp.getDefaultInstance() : endTimestamp_;
  } else {
    return endTimestampBuilder_.getMessage();
  }
}
/**
 * <pre>
 * Time offset of the end of this result relative to the beginning of
 * the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
 */
public Builder setEndTimestamp(Timestamp value) {
  if (endTimestampBuilder_ == null) {
    if (value == null) {
      throw new NullPointerException();
    }
    endTimestamp_ = value;
    onChanged();
  } else {
    endTimestampBuilder_.setMessage(value);
  }
  bitField0_ |= 0x00000008;

  return this;
}
/**
 * <pre>
 * Time offset of the end of this result relative to the beginning of
 * the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
 */
public Builder setEndTimestamp(
    Timestamp.Builder builderForValue) {
  if (endTimestampBuilder_ == null) {
    endTimestamp_ = builderForValue.build();
    onChanged();
  } else {
    endTimestampBuilder_.setMessage(builderForValue.build());
  }
  bitField0_ |= 0x00000008;

  return this;
}
/**
 * <pre>
 * Time offset of the end of this result relative to the beginning of
 * the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
 */
public Builder mergeEndTimestamp(Timestamp value) {
  if (endTimestampBuilder_ == null) {
    if (((bitField0_ & 0x00000008) != 0) &&
        endTimestamp_ != null &&
        endTimestamp_ != Timestamp.getDefaultInstance()) {
      endTimestamp_ =
        Timestamp.newBuilder(endTimestamp_).mergeFrom(value).buildPartial();
    } else {
      endTimestamp_ = value;
    }
    onChanged();
  } else {
    endTimestampBuilder_.mergeFrom(value);
  }
  bitField0_ |= 0x00000008;

  return this;
}
/**
 * <pre>
 * Time offset of the end of this result relative to the beginning of
 * the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
 */
public Builder clearEndTimestamp() {
  if (endTimestampBuilder_ == null) {
    endTimestamp_ = null;
    onChanged();
  } else {
    endTimestampBuilder_.clear();
  }
  bitField0_ = (bitField0_ & ~0x00000008);
  return this;
}
/**
 * <pre>
 * Time offset of the end of this result relative to the beginning of
 * the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
 */
public Timestamp.Builder getEndTimestampBuilder() {
  bitField0_ |= 0x00000008;
  onChanged();
  return getEndTimestampFieldBuilder().getBuilder();
}
/**
 * <pre>
 * Time offset of the end of this result relative to the beginning of
 * the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
 */
public TimestampOrBuilder getEndTimestampOrBuilder() {
  if (endTimestampBuilder_ != null) {
    return endTimestampBuilder_.getMessageOrBuilder();
  } else {
    return endTimestamp_ == null ?
        Timestamp.getDefaultInstance() : endTimestamp_;
  }
}
/**
 * <pre>
 * Time offset of the end of this result relative to the beginning of
 * the transaction.
 * </pre>
 *
 * <code>optional .google.protobuf.Timestamp end_timestamp = 3;</code>
 */
private SingleFieldBuilderV3<
    Timestamp, Timestamp.Builder, TimestampOrBuilder>
getEndTimestampFieldBuilder() {
  // Same one-way hand-over for end_timestamp.
  if (endTimestampBuilder_ == null) {
    endTimestampBuilder_ = new SingleFieldBuilderV3<
        Timestamp, Timestamp.Builder, TimestampOrBuilder>(
            getEndTimestamp(), getParentForChildren(), isClean());
    endTimestamp_ = null;
  }
  return endTimestampBuilder_;
}

private List<Word> wordLevelDetail_ =
  Collections.emptyList();
/**
 * Copy-on-write. While bit 0x20 is clear, the list may be the shared empty list or a list held by
 * a built message. It is therefore copied into a new ArrayList before the first add, set or
 * remove.
 */
private void ensureWordLevelDetailIsMutable() {
  if (!((bitField0_ & 0x00000020) != 0)) {
    wordLevelDetail_ = new ArrayList<Word>(wordLevelDetail_);
    bitField0_ |= 0x00000020;
   }
}

private RepeatedFieldBuilderV3<
    Word, Word.Builder, WordOrBuilder> wordLevelDetailBuilder_;

/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public List<Word> getWordLevelDetailList() {
  if (wordLevelDetailBuilder_ == null) {
    // Wrapped unmodifiable so callers cannot add to the list without going through the
    // copy-on-write check.
    return Collections.unmodifiableList(wordLevelDetail_);
  } else {
    return wordLevelDetailBuilder_.getMessageList();
  }
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public int getWordLevelDetailCount() {
  if (wordLevelDetailBuilder_ == null) {
    return wordLevelDetail_.size();
  } else {
    return wordLevelDetailBuilder_.getCount();
  }
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Word getWordLevelDetail(int index) {
  if (wordLevelDetailBuilder_ == null) {
    return wordLevelDetail_.get(index);
  } else {
    return wordLevelDetailBuilder_.getMessage(index);
  }
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Builder setWordLevelDetail(
    int index, Word value) {
  if (wordLevelDetailBuilder_ == null) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The list is made private first, so built messages sharing it are unaffected by the set.
    ensureWordLevelDetailIsMutable();
    wordLevelDetail_.set(index, value);
    onChanged();
  } else {
    wordLevelDetailBuilder_.setMessage(index, value);
  }
  return this;
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Builder setWordLevelDetail(
    int index, Word.Builder builderForValue) {
  if (wordLevelDetailBuilder_ == null) {
    ensureWordLevelDetailIsMutable();
    wordLevelDetail_.set(index, builderForValue.build());
    onChanged();
  } else {
    wordLevelDetailBuilder_.setMessage(index, builderForValue.build());
  }
  return this;
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Builder addWordLevelDetail(Word value) {
  if (wordLevelDetailBuilder_ == null) {
    if (value == null) {
      throw new NullPointerException();
    }
    // As with set, the list is made private before the add.
    ensureWordLevelDetailIsMutable();
    wordLevelDetail_.add(value);
    onChanged();
  } else {
    wordLevelDetailBuilder_.addMessage(value);
  }
  return this;
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Builder addWordLevelDetail(
    int index, Word value) {
  if (wordLevelDetailBuilder_ == null) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureWordLevelDetailIsMutable();
    wordLevelDetail_.add(index, value);
    onChanged();
  } else {
    wordLevelDetailBuilder_.addMessage(index, value);
  }
  return this;
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Builder addWordLevelDetail(
    Word.Builder builderForValue) {
  if (wordLevelDetailBuilder_ == null) {
    ensureWordLevelDetailIsMutable();
    wordLevelDetail_.add(builderForValue.build());
    onChanged();
  } else {
    wordLevelDetailBuilder_.addMessage(builderForValue.build());
  }
  return this;
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Builder addWordLevelDetail(
    int index, Word.Builder builderForValue) {
  if (wordLevelDetailBuilder_ == null) {
    ensureWordLevelDetailIsMutable();
    wordLevelDetail_.add(index, builderForValue.build());
    onChanged();
  } else {
    wordLevelDetailBuilder_.addMessage(index, builderForValue.build());
  }
  return this;
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Builder addAllWordLevelDetail(
    Iterable<? extends Word> values) {
  if (wordLevelDetailBuilder_ == null) {
    // The list is made private first because addAll appends into it directly.
    ensureWordLevelDetailIsMutable();
    AbstractMessageLite.Builder.addAll(
        values, wordLevelDetail_);
    onChanged();
  } else {
    wordLevelDetailBuilder_.addAllMessages(values);
  }
  return this;
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Builder clearWordLevelDetail() {
  if (wordLevelDetailBuilder_ == null) {
    // Reverts to the shared empty list and clears ownership, so the next add allocates a new list.
    wordLevelDetail_ = Collections.emptyList();
    bitField0_ = (bitField0_ & ~0x00000020);
    onChanged();
  } else {
    wordLevelDetailBuilder_.clear();
  }
  return this;
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Builder removeWordLevelDetail(int index) {
  if (wordLevelDetailBuilder_ == null) {
    ensureWordLevelDetailIsMutable();
    wordLevelDetail_.remove(index);
    onChanged();
  } else {
    wordLevelDetailBuilder_.remove(index);
  }
  return this;
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Word.Builder getWordLevelDetailBuilder(
    int index) {
  // Asking for a per-element builder switches the whole field to builder mode for good.
  return getWordLevelDetailFieldBuilder().getBuilder(index);
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public WordOrBuilder getWordLevelDetailOrBuilder(
    int index) {
  if (wordLevelDetailBuilder_ == null) {
    return wordLevelDetail_.get(index);  } else {
    return wordLevelDetailBuilder_.getMessageOrBuilder(index);
  }
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public List<? extends WordOrBuilder>
     getWordLevelDetailOrBuilderList() {
  if (wordLevelDetailBuilder_ != null) {
    return wordLevelDetailBuilder_.getMessageOrBuilderList();
  } else {
    return Collections.unmodifiableList(wordLevelDetail_);
  }
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Word.Builder addWordLevelDetailBuilder() {
  // Appends a builder started from an empty Word and switches the field to builder mode.
  return getWordLevelDetailFieldBuilder().addBuilder(
      Word.getDefaultInstance());
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public Word.Builder addWordLevelDetailBuilder(
    int index) {
  return getWordLevelDetailFieldBuilder().addBuilder(
      index, Word.getDefaultInstance());
}
/**
 * <pre>
 * Word-level details of the recognized phrase.
 * </pre>
 *
 * <code>repeated .asr.TranscriptionResult.Word word_level_detail = 4;</code>
 */
public List<Word.Builder>
     getWordLevelDetailBuilderList() {
  return getWordLevelDetailFieldBuilder().getBuilderList();
}
private RepeatedFieldBuilderV3<
    Word, Word.Builder, WordOrBuilder>
    getWordLevelDetailFieldBuilder() {
  // Switching to a field builder is one way. The current list, and whether this builder owns it
  // (bit 0x20), are passed over, and wordLevelDetail_ is nulled. From then on every list accessor
  // goes through wordLevelDetailBuilder_.
  if (wordLevelDetailBuilder_ == null) {
    wordLevelDetailBuilder_ = new RepeatedFieldBuilderV3<
        Word, Word.Builder, WordOrBuilder>(
            wordLevelDetail_,
            ((bitField0_ & 0x00000020) != 0),
            getParentForChildren(),
            isClean());
    wordLevelDetail_ = null;
  }
  return wordLevelDetailBuilder_;
}

private SpeakerIdInfo speakerInfo_;
private SingleFieldBuilderV3<
    SpeakerIdInfo, SpeakerIdInfo.Builder, SpeakerIdInfoOrBuilder> speakerInfoBuilder_;
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 5;</code>
 * @return Whether the speakerInfo field is set.
 */
public boolean hasSpeakerInfo() {
  return ((bitField0_ & 0x00000010) != 0);
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 5;</code>
 * @return The speakerInfo.
 */
public SpeakerIdInfo getSpeakerInfo() {
  if (speakerInfoBuilder_ == null) {
    return speakerInfo_ == null ? SpeakerIdInfo.getDefaultInstance() : speakerInfo_;
  } else {
    return speakerInfoBuilder_.getMessage();
  }
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 5;</code>
 */
public Builder setSpeakerInfo(SpeakerIdInfo value) {
  if (speakerInfoBuilder_ == null) {
    if (value == null) {
      throw new NullPointerException();
    }
    speakerInfo_ = value;
    onChanged();
  } else {
    speakerInfoBuilder_.setMessage(value);
  }
  bitField0_ |= 0x00000010;

  return this;
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 5;</code>
 */
public Builder setSpeakerInfo(
    SpeakerIdInfo.Builder builderForValue) {
  if (speakerInfoBuilder_ == null) {
    speakerInfo_ = builderForValue.build();
    onChanged();
  } else {
    speakerInfoBuilder_.setMessage(builderForValue.build());
  }
  bitField0_ |= 0x00000010;

  return this;
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 5;</code>
 */
public Builder mergeSpeakerInfo(SpeakerIdInfo value) {
  if (speakerInfoBuilder_ == null) {
    if (((bitField0_ & 0x00000010) != 0) &&
        speakerInfo_ != null &&
        speakerInfo_ != SpeakerIdInfo.getDefaultInstance()) {
      speakerInfo_ =
        SpeakerIdInfo.newBuilder(speakerInfo_).mergeFrom(value).buildPartial();
    } else {
      speakerInfo_ = value;
    }
    onChanged();
  } else {
    speakerInfoBuilder_.mergeFrom(value);
  }
  bitField0_ |= 0x00000010;

  return this;
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 5;</code>
 */
public Builder clearSpeakerInfo() {
  if (speakerInfoBuilder_ == null) {
    speakerInfo_ = null;
    onChanged();
  } else {
    speakerInfoBuilder_.clear();
  }
  bitField0_ = (bitField0_ & ~0x00000010);
  return this;
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 5;</code>
 */
public SpeakerIdInfo.Builder getSpeakerInfoBuilder() {
  // As with the other nested builders, the presence bit is set before any edit is made.
  bitField0_ |= 0x00000010;
  onChanged();
  return getSpeakerInfoFieldBuilder().getBuilder();
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 5;</code>
 */
public SpeakerIdInfoOrBuilder getSpeakerInfoOrBuilder() {
  if (speakerInfoBuilder_ != null) {
    return speakerInfoBuilder_.getMessageOrBuilder();
  } else {
    return speakerInfo_ == null ?
        SpeakerIdInfo.getDefaultInstance() : speakerInfo_;
  }
}
/**
 * <pre>
 * Provides additional information about the speaker of the following portion,
 * of the audio.
 * </pre>
 *
 * <code>optional SpeakerIdInfo speaker_info = 5;</code>
 */
private SingleFieldBuilderV3<
    SpeakerIdInfo, SpeakerIdInfo.Builder, SpeakerIdInfoOrBuilder>
getSpeakerInfoFieldBuilder() {
  // Same one-way hand-over for speaker_info.
  if (speakerInfoBuilder_ == null) {
    speakerInfoBuilder_ = new SingleFieldBuilderV3<
        SpeakerIdInfo, SpeakerIdInfo.Builder, SpeakerIdInfoOrBuilder>(
            getSpeakerInfo(), getParentForChildren(), isClean());
    speakerInfo_ = null;
  }
  return speakerInfoBuilder_;
}

private Object languageCode_ = "";
/**
 * <pre>
 * Language code detected for this transcription.
 * </pre>
 *
 * <code>optional string language_code = 6;</code>
 * @return Whether the languageCode field is set.
 */
public boolean hasLanguageCode() {
  return ((bitField0_ & 0x00000040) != 0);
}
/**
 * <pre>
 * Language code detected for this transcription.
 * </pre>
 *
 * <code>optional string language_code = 6;</code>
 * @return The languageCode.
 */
public String getLanguageCode() {
  Object ref = languageCode_;
  if (!(ref instanceof String)) {
    ByteString bs = (ByteString) ref;
    String s = bs.toStringUtf8();
    if (bs.isValidUtf8()) {
      languageCode_ = s;
    }
    return s;
  } else {
    return (String) ref;
  }
}
/**
 * <pre>
 * Language code detected for this transcription.
 * </pre>
 *
 * <code>optional string language_code = 6;</code>
 * @return The bytes for languageCode.
 */
public ByteString
    getLanguageCodeBytes() {
  Object ref = languageCode_;
  if (ref instanceof String) {
    ByteString b =
        ByteString.copyFromUtf8(
            (String) ref);
    languageCode_ = b;
    return b;
  } else {
    return (ByteString) ref;
  }
}
/**
 * <pre>
 * Language code detected for this transcription.
 * </pre>
 *
 * <code>optional string language_code = 6;</code>
 * @param value The languageCode to set.
 * @return This builder for chaining.
 */
public Builder setLanguageCode(
    String value) {
  if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
  languageCode_ = value;
  onChanged();
  return this;
}
/**
 * <pre>
 * Language code detected for this transcription.
 * </pre>
 *
 * <code>optional string language_code = 6;</code>
 * @return This builder for chaining.
 */
public Builder clearLanguageCode() {
  bitField0_ = (bitField0_ & ~0x00000040);
  languageCode_ = getDefaultInstance().getLanguageCode();
  onChanged();
  return this;
}
/**
 * <pre>
 * Language code detected for this transcription.
 * </pre>
 *
 * <code>optional string language_code = 6;</code>
 * @param value The bytes for languageCode to set.
 * @return This builder for chaining.
 */
public Builder setLanguageCodeBytes(
    ByteString value) {
  // As with setTextBytes, the bytes are not checked for UTF-8.
  if (value == null) {
throw new NullPointerException();
}
bitField0_ |= 0x00000040;
languageCode_ = value;
onChanged();
return this;
}
@Override
public final Builder setUnknownFields(
    final UnknownFieldSet unknownFields) {
  return super.setUnknownFields(unknownFields);
}

@Override
public final Builder mergeUnknownFields(
    final UnknownFieldSet unknownFields) {
  return super.mergeUnknownFields(unknownFields);
}
}
  /**
   * Shared empty message. toBuilder, newBuilder and both mergeFrom methods compare against it by
   * identity.
   */
  private static final TranscriptionResult DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new TranscriptionResult();
  }

public static TranscriptionResult getDefaultInstance() {
  return DEFAULT_INSTANCE;
}

/**
 * The single parser instance; parser() and getParserForType() return this same object.
 */
@Deprecated public static final Parser<TranscriptionResult>
    PARSER = new AbstractParser<TranscriptionResult>() {
      @Override
      public TranscriptionResult parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each call parses into a new instance; the shared default instance is never touched.
        return new TranscriptionResult(input, extensionRegistry);
      }
    };

public static Parser<TranscriptionResult> parser() {
  return PARSER;
}

@Override
public Parser<TranscriptionResult> getParserForType() {
  return PARSER;
}

@Override
public TranscriptionResult getDefaultInstanceForType() {
  return DEFAULT_INSTANCE;
}

}
