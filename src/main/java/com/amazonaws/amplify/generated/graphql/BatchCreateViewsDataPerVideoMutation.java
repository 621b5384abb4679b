/*
 * Builds a GraphQL mutation that sends a list of CreateViewsDataPerVideoInput objects as the
 * single "input" variable, and turns the server's reply into immutable value objects. The outer
 * class carries the operation text, its name and a Variables object, which exposes the list as a
 * map and writes each item through that item's own marshaller. For the reply, Data.Mapper reads
 * the top-level list and hands each element to BatchCreateViewsDataPerVideo.Mapper. That mapper
 * reads fifteen fields through a shared $responseFields array, which the element's marshaller
 * writes back in the same positions. Data and BatchCreateViewsDataPerVideo cache their toString
 * and hashCode results on first use, and both the constructor and Builder reject a null input
 * list.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import type.CreateViewsDataPerVideoInput;
import type.CustomType;

public final class BatchCreateViewsDataPerVideoMutation implements Mutation<BatchCreateViewsDataPerVideoMutation.Data, BatchCreateViewsDataPerVideoMutation.Data, BatchCreateViewsDataPerVideoMutation.Variables> {
  /**
   * The $input variable is declared as a non-null list of non-null items, so neither the list nor
   * any element may be null. A field added to this selection is only read back if it also gets an
   * entry in BatchCreateViewsDataPerVideo.$responseFields, a read in its Mapper.map and a
   * constructor parameter.
   */
  public static final String OPERATION_DEFINITION = "mutation BatchCreateViewsDataPerVideo($input: [CreateViewsDataPerVideoInput!]!) {\n"
      + "  batchCreateViewsDataPerVideo(input: $input) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    userId\n"
      + "    bradeVoId\n"
      + "    starts\n"
      + "    stops\n"
      + "    resumes\n"
      + "    pauses\n"
      + "    ends\n"
      + "    actionTriggerTimes\n"
      + "    actionSuccessStatuses\n"
      + "    actionTriggered\n"
      + "    actionSucceded\n"
      + "    createdAt\n"
      + "    source\n"
      + "  }\n"
      + "}";

  /**
   * queryDocument() returns this alias, so the text sent to the server is exactly
   * OPERATION_DEFINITION.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared anonymous instance, so name() hands back the same object on every call and for
   * every mutation instance.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "BatchCreateViewsDataPerVideo";
    }
  };

  /**
   * Set once in the constructor and never replaced, so variables() always returns the same
   * Variables object for this mutation.
   */
  private final BatchCreateViewsDataPerVideoMutation.Variables variables;

  /**
   * checkNotNull fails before Variables is built when the list is null. An empty list passes the
   * check and is sent as an empty array. The list is kept by reference, not copied, so changes the
   * caller makes before the request is marshalled are what gets sent.
   */
  public BatchCreateViewsDataPerVideoMutation(@Nonnull List<CreateViewsDataPerVideoInput> input) {
    Utils.checkNotNull(input, "input == null");
    variables = new BatchCreateViewsDataPerVideoMutation.Variables(input);
  }

  /**
   * Returns a fixed string that is not derived from OPERATION_DEFINITION here, so editing the
   * query text leaves this value unchanged.
   */
  @Override
  public String operationId() {
    return "7dc7de6a449a32d8404880ba016cb9c14fdcd27049a2269554f6a48d5ec8c270";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public BatchCreateViewsDataPerVideoMutation.Variables variables() {
    return variables;
  }

  /**
   * A new Mapper is made on each call; it holds only a nested element mapper, so separate calls
   * share no per-response state.
   */
  @Override
  public ResponseFieldMapper<BatchCreateViewsDataPerVideoMutation.Data> responseFieldMapper() {
    return new BatchCreateViewsDataPerVideoMutation.Data.Mapper();
  }

  /**
   * Data is used as both the raw and the wrapped type parameter, so the mapped object is passed
   * through unchanged.
   */
  @Override
  public BatchCreateViewsDataPerVideoMutation.Data wrapData(BatchCreateViewsDataPerVideoMutation.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Holds the one operation variable in two forms: valueMap() for lookups by name, and
   * marshaller() for writing the request body. Both read the same list reference.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, and "input" is its only key; transient keeps the map
     * out of Java serialization, while the input field itself is still serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @Nonnull
    private final List<CreateViewsDataPerVideoInput> input;

    Variables(@Nonnull List<CreateViewsDataPerVideoInput> input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    @Nonnull
    public List<CreateViewsDataPerVideoInput> input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view on each call, so they cannot add or remove variables, but the
      // view shares the backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Each item is written through its own marshaller, in list order. A null element fails
          // at $item.marshaller() with a NullPointerException, partway through writing.
          writer.writeList("input", new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (CreateViewsDataPerVideoInput $item : input) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }
  }

  /**
   * input stays null until input(...) is called, so build() without it fails in checkNotNull. One
   * Builder can build several mutations, and they all share the list reference last given.
   */
  public static final class Builder {
    @Nonnull
    private List<CreateViewsDataPerVideoInput> input;

    Builder() {
    }

    public Builder input(@Nonnull List<CreateViewsDataPerVideoInput> input) {
      this.input = input;
      return this;
    }

    public BatchCreateViewsDataPerVideoMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new BatchCreateViewsDataPerVideoMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single entry is an optional list (the true argument). Its argument map {"input":
     * {"kind": "Variable", "variableName": "input"}} marks the field argument as taken from the
     * operation variable named input, not from a literal value.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("batchCreateViewsDataPerVideo", "batchCreateViewsDataPerVideo", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns null for the list, which the optional flag in $responseFields
     * allows.
     */
    @Nullable
    final List<BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo> batchCreateViewsDataPerVideo;

    /**
     * The three volatile fields cache derived values. Threads racing on first use may each compute
     * them, but the inputs are final, so they store the same result.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash, so $hashCode == 0 cannot signal "not
     * yet computed".
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo> batchCreateViewsDataPerVideo) {
      this.batchCreateViewsDataPerVideo = batchCreateViewsDataPerVideo;
    }

    @Nullable
    public List<BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo> batchCreateViewsDataPerVideo() {
      return this.batchCreateViewsDataPerVideo;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The ListWriter casts each element to BatchCreateViewsDataPerVideo and delegates to
          // that element's marshaller, so the list must hold only that type.
          writer.writeList($responseFields[0], batchCreateViewsDataPerVideo, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built once and reused. Because the list is held by reference, a later change to its
      // contents is not reflected in the cached string.
      if ($toString == null) {
        $toString = "Data{"
          + "batchCreateViewsDataPerVideo=" + batchCreateViewsDataPerVideo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof BatchCreateViewsDataPerVideoMutation.Data) {
        BatchCreateViewsDataPerVideoMutation.Data that = (BatchCreateViewsDataPerVideoMutation.Data) o;
        // Two Data objects are equal when both lists are null or List.equals holds, which compares
        // elements in order using BatchCreateViewsDataPerVideo.equals.
        return ((this.batchCreateViewsDataPerVideo == null) ? (that.batchCreateViewsDataPerVideo == null) : this.batchCreateViewsDataPerVideo.equals(that.batchCreateViewsDataPerVideo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Start at 1, multiply by 1000003, then XOR in the list hash. For a null list the result
        // is 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (batchCreateViewsDataPerVideo == null) ? 0 : batchCreateViewsDataPerVideo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<BatchCreateViewsDataPerVideoMutation.Data> {
      /**
       * A single element mapper is made per Data.Mapper and reused for every list element; it
       * keeps no state between calls.
       */
      final BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo.Mapper batchCreateViewsDataPerVideoFieldMapper = new BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo.Mapper();

      @Override
      public BatchCreateViewsDataPerVideoMutation.Data map(ResponseReader reader) {
        // readList returns null when the field is null. Otherwise each item is read as a nested
        // object and mapped in response order.
        final List<BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo> batchCreateViewsDataPerVideo = reader.readList($responseFields[0], new ResponseReader.ListReader<BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo>() {
          @Override
          public BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo>() {
              @Override
              public BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo read(ResponseReader reader) {
                return batchCreateViewsDataPerVideoFieldMapper.map(reader);
              }
            });
          }
        });
        return new BatchCreateViewsDataPerVideoMutation.Data(batchCreateViewsDataPerVideo);
      }
    }
  }

  /**
   * One element of the returned list. Construction rejects a null __typename, id, userId or
   * bradeVoId, while createdAt is a primitive long and so can never be null once the object
   * exists.
   */
  public static class BatchCreateViewsDataPerVideo {
    /**
     * The indices in this array are positional and shared by marshaller() and Mapper.map();
     * entries 11 and 13 are cast to ResponseField.CustomTypeField, so they must stay forCustomType
     * entries. The boolean argument marks a field as optional, and only __typename, id, userId,
     * bradeVoId and createdAt are required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userId", "userId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("bradeVoId", "bradeVoId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("starts", "starts", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("stops", "stops", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("resumes", "resumes", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("pauses", "pauses", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("ends", "ends", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("actionTriggerTimes", "actionTriggerTimes", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("actionSuccessStatuses", "actionSuccessStatuses", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("actionTriggered", "actionTriggered", null, true, CustomType.AWSDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("actionSucceded", "actionSucceded", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.AWSTIMESTAMP, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("source", "source", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String userId;

    @Nonnull
    final String bradeVoId;

    @Nullable
    final List<String> starts;

    @Nullable
    final List<String> stops;

    @Nullable
    final List<String> resumes;

    @Nullable
    final List<String> pauses;

    @Nullable
    final List<String> ends;

    @Nullable
    final List<String> actionTriggerTimes;

    @Nullable
    final List<Boolean> actionSuccessStatuses;

    @Nullable
    final String actionTriggered;

    @Nullable
    final Boolean actionSucceded;

    /**
     * Primitive long, unlike the other optional-looking fields, so the Mapper must unbox a
     * non-null Long for it.
     */
    final long createdAt;

    @Nullable
    final String source;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public BatchCreateViewsDataPerVideo(@Nonnull String __typename, @Nonnull String id,
        @Nonnull String userId, @Nonnull String bradeVoId, @Nullable List<String> starts,
        @Nullable List<String> stops, @Nullable List<String> resumes, @Nullable List<String> pauses,
        @Nullable List<String> ends, @Nullable List<String> actionTriggerTimes,
        @Nullable List<Boolean> actionSuccessStatuses, @Nullable String actionTriggered,
        @Nullable Boolean actionSucceded, long createdAt, @Nullable String source) {
      // Each required String is checked in parameter order, so the first null among them is the
      // one named in the failure message.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.userId = Utils.checkNotNull(userId, "userId == null");
      this.bradeVoId = Utils.checkNotNull(bradeVoId, "bradeVoId == null");
      // Lists and the remaining values are stored as given, with no copy or null check, so the
      // caller's lists are shared with this object.
      this.starts = starts;
      this.stops = stops;
      this.resumes = resumes;
      this.pauses = pauses;
      this.ends = ends;
      this.actionTriggerTimes = actionTriggerTimes;
      this.actionSuccessStatuses = actionSuccessStatuses;
      this.actionTriggered = actionTriggered;
      this.actionSucceded = actionSucceded;
      this.createdAt = createdAt;
      this.source = source;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String id() {
      return this.id;
    }

    @Nonnull
    public String userId() {
      return this.userId;
    }

    @Nonnull
    public String bradeVoId() {
      return this.bradeVoId;
    }

    @Nullable
    public List<String> starts() {
      return this.starts;
    }

    @Nullable
    public List<String> stops() {
      return this.stops;
    }

    @Nullable
    public List<String> resumes() {
      return this.resumes;
    }

    @Nullable
    public List<String> pauses() {
      return this.pauses;
    }

    @Nullable
    public List<String> ends() {
      return this.ends;
    }

    @Nullable
    public List<String> actionTriggerTimes() {
      return this.actionTriggerTimes;
    }

    @Nullable
    public List<Boolean> actionSuccessStatuses() {
      return this.actionSuccessStatuses;
    }

    @Nullable
    public String actionTriggered() {
      return this.actionTriggered;
    }

    @Nullable
    public Boolean actionSucceded() {
      return this.actionSucceded;
    }

    public long createdAt() {
      return this.createdAt;
    }

    @Nullable
    public String source() {
      return this.source;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], userId);
          writer.writeString($responseFields[3], bradeVoId);
          // Each time list is written item by item through the AWSDATETIME custom adapter, at the
          // same array positions Mapper.map reads from.
          writer.writeList($responseFields[4], starts, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeCustom(CustomType.AWSDATETIME, value);
            }
          });
          writer.writeList($responseFields[5], stops, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeCustom(CustomType.AWSDATETIME, value);
            }
          });
          writer.writeList($responseFields[6], resumes, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeCustom(CustomType.AWSDATETIME, value);
            }
          });
          writer.writeList($responseFields[7], pauses, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeCustom(CustomType.AWSDATETIME, value);
            }
          });
          writer.writeList($responseFields[8], ends, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeCustom(CustomType.AWSDATETIME, value);
            }
          });
          writer.writeList($responseFields[9], actionTriggerTimes, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeCustom(CustomType.AWSDATETIME, value);
            }
          });
          // The status list is written as plain booleans, so each element must be a Boolean or the
          // cast fails.
          writer.writeList($responseFields[10], actionSuccessStatuses, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeBoolean((Boolean) value);
            }
          });
          // actionTriggered goes through the AWSDATETIME custom type here and is read back through
          // the same field entry in Mapper.map.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], actionTriggered);
          writer.writeBoolean($responseFields[12], actionSucceded);
          // The long createdAt is boxed to a Long for the AWSTIMESTAMP adapter, matching the
          // (Long) cast on the read side.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[13], createdAt);
          writer.writeString($responseFields[14], source);
        }
      };
    }

    @Override
    public String toString() {
      // Cached after the first call, like Data.toString, using the values held at that time.
      if ($toString == null) {
        $toString = "BatchCreateViewsDataPerVideo{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "userId=" + userId + ", "
          + "bradeVoId=" + bradeVoId + ", "
          + "starts=" + starts + ", "
          + "stops=" + stops + ", "
          + "resumes=" + resumes + ", "
          + "pauses=" + pauses + ", "
          + "ends=" + ends + ", "
          + "actionTriggerTimes=" + actionTriggerTimes + ", "
          + "actionSuccessStatuses=" + actionSuccessStatuses + ", "
          + "actionTriggered=" + actionTriggered + ", "
          + "actionSucceded=" + actionSucceded + ", "
          + "createdAt=" + createdAt + ", "
          + "source=" + source
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo) {
        BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo that = (BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo) o;
        // Required Strings are compared directly because the constructor guarantees they are
        // non-null. Nullable fields treat two nulls as equal, and createdAt uses == as a
        // primitive.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.userId.equals(that.userId)
         && this.bradeVoId.equals(that.bradeVoId)
         && ((this.starts == null) ? (that.starts == null) : this.starts.equals(that.starts))
         && ((this.stops == null) ? (that.stops == null) : this.stops.equals(that.stops))
         && ((this.resumes == null) ? (that.resumes == null) : this.resumes.equals(that.resumes))
         && ((this.pauses == null) ? (that.pauses == null) : this.pauses.equals(that.pauses))
         && ((this.ends == null) ? (that.ends == null) : this.ends.equals(that.ends))
         && ((this.actionTriggerTimes == null) ? (that.actionTriggerTimes == null) : this.actionTriggerTimes.equals(that.actionTriggerTimes))
         && ((this.actionSuccessStatuses == null) ? (that.actionSuccessStatuses == null) : this.actionSuccessStatuses.equals(that.actionSuccessStatuses))
         && ((this.actionTriggered == null) ? (that.actionTriggered == null) : this.actionTriggered.equals(that.actionTriggered))
         && ((this.actionSucceded == null) ? (that.actionSucceded == null) : this.actionSucceded.equals(that.actionSucceded))
         && this.createdAt == that.createdAt
         && ((this.source == null) ? (that.source == null) : this.source.equals(that.source));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is folded in by multiplying by 1000003 and then XORing its hash, in
        // declaration order, with 0 standing in for null. Reordering these steps changes every
        // hash value but not equals.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.userId.hashCode();
        h *= 1000003;
        h ^= this.bradeVoId.hashCode();
        h *= 1000003;
        h ^= (starts == null) ? 0 : starts.hashCode();
        h *= 1000003;
        h ^= (stops == null) ? 0 : stops.hashCode();
        h *= 1000003;
        h ^= (resumes == null) ? 0 : resumes.hashCode();
        h *= 1000003;
        h ^= (pauses == null) ? 0 : pauses.hashCode();
        h *= 1000003;
        h ^= (ends == null) ? 0 : ends.hashCode();
        h *= 1000003;
        h ^= (actionTriggerTimes == null) ? 0 : actionTriggerTimes.hashCode();
        h *= 1000003;
        h ^= (actionSuccessStatuses == null) ? 0 : actionSuccessStatuses.hashCode();
        h *= 1000003;
        h ^= (actionTriggered == null) ? 0 : actionTriggered.hashCode();
        h *= 1000003;
        h ^= (actionSucceded == null) ? 0 : actionSucceded.hashCode();
        h *= 1000003;
        // The cast keeps only the low 32 bits. For example, createdAt = 4294967297 (2^32 + 1)
        // contributes 1, the same as createdAt = 1.
        h ^= (int) this.createdAt;
        h *= 1000003;
        h ^= (source == null) ? 0 : source.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless, so one instance can map any number of elements. Each read uses the
     * $responseFields entry whose position matches the marshaller.
     */
    public static final class Mapper implements ResponseFieldMapper<BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo> {
      @Override
      public BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo map(
          ResponseReader reader) {
        // readString may return null if the server omits a required field; the constructor's
        // checkNotNull then fails when the object is built.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String userId = reader.readString($responseFields[2]);
        final String bradeVoId = reader.readString($responseFields[3]);
        final List<String> starts = reader.readList($responseFields[4], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            // The timestamp lists are typed List<String>, so these reads hold only while the
            // AWSDATETIME adapter yields String. The same holds for every list of times below.
            return listItemReader.readCustomType(CustomType.AWSDATETIME);
          }
        });
        final List<String> stops = reader.readList($responseFields[5], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readCustomType(CustomType.AWSDATETIME);
          }
        });
        final List<String> resumes = reader.readList($responseFields[6], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readCustomType(CustomType.AWSDATETIME);
          }
        });
        final List<String> pauses = reader.readList($responseFields[7], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readCustomType(CustomType.AWSDATETIME);
          }
        });
        final List<String> ends = reader.readList($responseFields[8], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readCustomType(CustomType.AWSDATETIME);
          }
        });
        final List<String> actionTriggerTimes = reader.readList($responseFields[9], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readCustomType(CustomType.AWSDATETIME);
          }
        });
        // Each status item is read as a Boolean, and a null item stays null inside the list.
        final List<Boolean> actionSuccessStatuses = reader.readList($responseFields[10], new ResponseReader.ListReader<Boolean>() {
          @Override
          public Boolean read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readBoolean();
          }
        });
        // The custom-type read is assigned to a String, so it holds only while the AWSDATETIME
        // adapter yields String.
        final String actionTriggered = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Boolean actionSucceded = reader.readBoolean($responseFields[12]);
        // A null result fails the unboxing with a NullPointerException, and a non-Long result
        // fails the cast with a ClassCastException, so a missing createdAt aborts the whole
        // element.
        final long createdAt = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final String source = reader.readString($responseFields[14]);
        // Arguments must follow the constructor's parameter order. The six List<String> fields
        // share a type, so swapping two of them would compile and silently mislabel the data.
        return new BatchCreateViewsDataPerVideoMutation.BatchCreateViewsDataPerVideo(__typename, id, userId, bradeVoId, starts, stops, resumes, pauses, ends, actionTriggerTimes, actionSuccessStatuses, actionTriggered, actionSucceded, createdAt, source);
      }
    }
  }
}
