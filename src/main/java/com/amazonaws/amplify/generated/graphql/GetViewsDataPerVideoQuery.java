/*
 * Defines a GraphQL query that fetches one view-data record by a required string id, and maps the
 * server's JSON response into immutable Java objects. The query wraps the id in a Variables
 * object, which serialises it as the $id argument. When a response arrives, Data.Mapper reads the
 * single top-level field and hands the nested object to GetViewsDataPerVideo.Mapper, which reads
 * fifteen fields by their position in $responseFields. The two marshallers run the same path in
 * reverse. The two mappers and the two marshallers all depend on the order of the field arrays
 * matching the order in which they are read and written.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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

import type.CustomType;

/**
 * The three type parameters name Data twice because the query's raw result and the value callers
 * receive are the same class, which is why wrapData can return its argument untouched.
 */
public final class GetViewsDataPerVideoQuery implements Query<GetViewsDataPerVideoQuery.Data, GetViewsDataPerVideoQuery.Data, GetViewsDataPerVideoQuery.Variables> {
  /**
   * The selection set lists the same fifteen fields, in the same order, as
   * GetViewsDataPerVideo.$responseFields, so adding a field here means adding it to that array,
   * the constructor, the marshaller and the mapper too.
   */
  public static final String OPERATION_DEFINITION = "query GetViewsDataPerVideo($id: String!) {\n"
      + "  getViewsDataPerVideo(id: $id) {\n"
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
   * Only an alias of OPERATION_DEFINITION; queryDocument returns this name, so both always hold
   * the same text.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared anonymous instance, because the name never varies between query objects.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetViewsDataPerVideo";
    }
  };

  /**
   * Holds the only input value; it is fixed at construction and shared by every call to
   * variables().
   */
  private final GetViewsDataPerVideoQuery.Variables variables;

  /**
   * A null id is rejected here, before Variables is built, so a Variables object never holds a
   * null id.
   */
  public GetViewsDataPerVideoQuery(@Nonnull String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new GetViewsDataPerVideoQuery.Variables(id);
  }

  @Override
  public String operationId() {
    // A fixed identifier string returned unchanged for every instance, whatever id was passed in.
    return "209da832fb37cf254c4f0170018202ca256b32fc796c23fce4b289c437a95101";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetViewsDataPerVideoQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetViewsDataPerVideoQuery.Data> responseFieldMapper() {
    // A new mapper is built on each call, so no mapper state is carried from one response to the
    // next.
    return new GetViewsDataPerVideoQuery.Data.Mapper();
  }

  @Override
  public GetViewsDataPerVideoQuery.Data wrapData(GetViewsDataPerVideoQuery.Data data) {
    // Identity, because Data is already the type callers get back.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the id step by step; the field stays null until id(...) is called.
   */
  public static final class Builder {
    private @Nonnull String id;

    Builder() {
    }

    /**
     * Takes no copy and runs no check, so a null passed here only fails later, when build() is
     * called.
     */
    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * Calling build() before id(...) fails the null check with the message "id == null" and
     * creates no query; the constructor then runs the same check again.
     */
    public GetViewsDataPerVideoQuery build() {
      Utils.checkNotNull(id, "id == null");
      return new GetViewsDataPerVideoQuery(id);
    }
  }

  /**
   * Holds the query's input in two forms: a typed accessor, and a name-to-value map for callers
   * that work by key.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap lists entries in the order the constructor
     * adds them; transient keeps the map out of Java serialisation.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @Nonnull String id;

    /**
     * The field and the map entry are set together, so id() and valueMap().get("id") always return
     * the same string.
     */
    Variables(@Nonnull String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    public @Nonnull String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the only entry put in by the constructor can't be changed
      // or removed through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key "id" must match the variable name in OPERATION_DEFINITION and the
          // "variableName" entry in Data.$responseFields, or the server would not bind the
          // argument.
          writer.writeString("id", id);
        }
      };
    }
  }

  /**
   * The root of the response: it holds just the one object returned by getViewsDataPerVideo, which
   * may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the top-level field: the argument map binds the field's id argument to the query
     * variable id, and true marks the field as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("getViewsDataPerVideo", "getViewsDataPerVideo", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "id")
        .build())
         .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Stays null when the server returns no object for the given id; equals and hashCode treat
     * null as a normal value.
     */
    final @Nullable GetViewsDataPerVideo getViewsDataPerVideo;

    /**
     * The next three fields cache results that are derived from immutable state. Volatile makes a
     * value written by one thread visible to others; if two threads race, both compute the same
     * result, so the loss is only repeated work.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because a hash of zero is a valid result and can't mark "not yet
     * computed".
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable GetViewsDataPerVideo getViewsDataPerVideo) {
      this.getViewsDataPerVideo = getViewsDataPerVideo;
    }

    public @Nullable GetViewsDataPerVideo getViewsDataPerVideo() {
      return this.getViewsDataPerVideo;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null object is passed on as a null marshaller, so the writer gets no nested
          // marshaller to call.
          writer.writeObject($responseFields[0], getViewsDataPerVideo != null ? getViewsDataPerVideo.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and then reused, so the nested object's toString runs at most once
      // per Data, apart from races between threads.
      if ($toString == null) {
        $toString = "Data{"
          + "getViewsDataPerVideo=" + getViewsDataPerVideo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data values are equal when both hold null, or when the nested objects are equal by
        // GetViewsDataPerVideo.equals.
        return ((this.getViewsDataPerVideo == null) ? (that.getViewsDataPerVideo == null) : this.getViewsDataPerVideo.equals(that.getViewsDataPerVideo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // The same seed-multiply-xor scheme as in the nested class. With a null field the result
        // is 1 × 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= (getViewsDataPerVideo == null) ? 0 : getViewsDataPerVideo.hashCode();
        $hashCode = h;
        // The flag is written after $hashCode, so a thread that sees the flag as true also sees
        // the finished hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns the reader's view of the root JSON object into Data.
     */
    public static final class Mapper implements ResponseFieldMapper<GetViewsDataPerVideoQuery.Data> {
      /**
       * A single nested mapper is created with this Data.Mapper and reused for every read it
       * makes.
       */
      final GetViewsDataPerVideo.Mapper getViewsDataPerVideoFieldMapper = new GetViewsDataPerVideo.Mapper();

      @Override
      public GetViewsDataPerVideoQuery.Data map(ResponseReader reader) {
        // The ObjectReader callback hands the nested object's reader to the field mapper, so all
        // field-level reading takes place in GetViewsDataPerVideo.Mapper.
        final GetViewsDataPerVideo getViewsDataPerVideo = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetViewsDataPerVideo>() {
          @Override
          public GetViewsDataPerVideo read(ResponseReader reader) {
            return getViewsDataPerVideoFieldMapper.map(reader);
          }
        });
        return new GetViewsDataPerVideoQuery.Data(getViewsDataPerVideo);
      }
    }
  }

  /**
   * An immutable value holding one record: four required strings, seven optional lists, three
   * optional scalars and a required createdAt number. Timestamps are kept as strings, apart from
   * createdAt, which is a long.
   */
  public static class GetViewsDataPerVideo {
    /**
     * Order matters. The marshaller and the Mapper address these by index, so inserting or moving
     * an entry shifts every later index in both places. The boolean flag is nullability: false
     * means the value is required, and true means it is optional.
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

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nonnull String userId;

    final @Nonnull String bradeVoId;

    final @Nullable List<String> starts;

    final @Nullable List<String> stops;

    final @Nullable List<String> resumes;

    final @Nullable List<String> pauses;

    final @Nullable List<String> ends;

    final @Nullable List<String> actionTriggerTimes;

    final @Nullable List<Boolean> actionSuccessStatuses;

    final @Nullable String actionTriggered;

    final @Nullable Boolean actionSucceded;

    /**
     * A primitive long, so it can't be null. The mapper's unboxing of the read value enforces
     * this: a null there throws before the constructor runs.
     */
    final long createdAt;

    final @Nullable String source;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The arguments follow the same order as $responseFields; the mapper passes its local
     * variables in exactly that order.
     */
    public GetViewsDataPerVideo(@Nonnull String __typename, @Nonnull String id, @Nonnull String userId,
        @Nonnull String bradeVoId, @Nullable List<String> starts, @Nullable List<String> stops,
        @Nullable List<String> resumes, @Nullable List<String> pauses, @Nullable List<String> ends,
        @Nullable List<String> actionTriggerTimes, @Nullable List<Boolean> actionSuccessStatuses,
        @Nullable String actionTriggered, @Nullable Boolean actionSucceded, long createdAt,
        @Nullable String source) {
      // Only the four strings that are non-null in $responseFields are checked. Any one of them
      // being null throws with a message naming that field.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.userId = Utils.checkNotNull(userId, "userId == null");
      this.bradeVoId = Utils.checkNotNull(bradeVoId, "bradeVoId == null");
      // The list references are stored as passed in, so the lists are shared with whoever built
      // them.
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

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nonnull String userId() {
      return this.userId;
    }

    public @Nonnull String bradeVoId() {
      return this.bradeVoId;
    }

    public @Nullable List<String> starts() {
      return this.starts;
    }

    public @Nullable List<String> stops() {
      return this.stops;
    }

    public @Nullable List<String> resumes() {
      return this.resumes;
    }

    public @Nullable List<String> pauses() {
      return this.pauses;
    }

    public @Nullable List<String> ends() {
      return this.ends;
    }

    public @Nullable List<String> actionTriggerTimes() {
      return this.actionTriggerTimes;
    }

    public @Nullable List<Boolean> actionSuccessStatuses() {
      return this.actionSuccessStatuses;
    }

    public @Nullable String actionTriggered() {
      return this.actionTriggered;
    }

    public @Nullable Boolean actionSucceded() {
      return this.actionSucceded;
    }

    public long createdAt() {
      return this.createdAt;
    }

    public @Nullable String source() {
      return this.source;
    }

    /**
     * Writes the record back out field by field. Each index must match the position of that field
     * in $responseFields, as the existing comment there explains.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], userId);
          writer.writeString($responseFields[3], bradeVoId);
          // Each element of the six timestamp lists goes through the AWSDATETIME custom-type
          // writer, the same type the mapper uses to read them.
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
          // This list holds booleans, so each element is cast to Boolean and written as a plain
          // boolean rather than as a custom type.
          writer.writeList($responseFields[10], actionSuccessStatuses, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeBoolean((Boolean) value);
            }
          });
          // The cast is needed because forCustomType entries are kept in a ResponseField array,
          // and writeCustom takes the more specific CustomTypeField.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], actionTriggered);
          writer.writeBoolean($responseFields[12], actionSucceded);
          // The primitive createdAt is autoboxed to Long here, which matches the Long cast the
          // mapper applies when reading it back.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[13], createdAt);
          writer.writeString($responseFields[14], source);
        }
      };
    }

    @Override
    public String toString() {
      // Built once; the lists appear through their own toString, and createdAt appears as a
      // decimal number.
      if ($toString == null) {
        $toString = "GetViewsDataPerVideo{"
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
      if (o instanceof GetViewsDataPerVideo) {
        GetViewsDataPerVideo that = (GetViewsDataPerVideo) o;
        // The four required strings are compared directly, since the constructor guarantees they
        // are non-null. Every other object field uses the null-safe pattern, and createdAt is
        // compared with ==.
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
      // The fields are mixed in declaration order; changing that order changes every hash value
      // but does not affect equality.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each step multiplies the running value by 1000003 and then XORs in the next field's
        // hash. A null field contributes 0, so for example a null starts list still moves h
        // forward through the multiply.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= userId.hashCode();
        h *= 1000003;
        h ^= bradeVoId.hashCode();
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
        // The cast keeps only the low 32 bits of createdAt. So 1 and 4294967297 (that is, 2^32 +
        // 1) contribute the same value here, while equals still tells them apart.
        h ^= (int) createdAt;
        h *= 1000003;
        h ^= (source == null) ? 0 : source.hashCode();
        // As in Data, the hash is stored before the flag is set, so a reader that sees the flag
        // also sees the value.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless, so one instance can be reused; Data.Mapper holds one and calls it for every
     * nested object.
     */
    public static final class Mapper implements ResponseFieldMapper<GetViewsDataPerVideo> {
      @Override
      public GetViewsDataPerVideo map(ResponseReader reader) {
        // Each read uses the matching $responseFields entry, so the reads follow the array's
        // order, and a renamed field must be changed in both places.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String userId = reader.readString($responseFields[2]);
        final String bradeVoId = reader.readString($responseFields[3]);
        final List<String> starts = reader.readList($responseFields[4], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            // This assumes the AWSDATETIME adapter yields a String. Reading fails if a different
            // adapter is registered for that type.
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
        // Items are read as plain booleans and not as a custom type, mirroring writeBoolean in the
        // marshaller.
        final List<Boolean> actionSuccessStatuses = reader.readList($responseFields[10], new ResponseReader.ListReader<Boolean>() {
          @Override
          public Boolean read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readBoolean();
          }
        });
        // This read relies on the AWSDATETIME adapter producing a String, as with the timestamp
        // lists.
        final String actionTriggered = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Boolean actionSucceded = reader.readBoolean($responseFields[12]);
        // The custom-type read is cast to Long and then unboxed into a long. So a createdAt
        // adapter that yields some other type fails with a ClassCastException, and a null value
        // fails on unboxing.
        final long createdAt = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final String source = reader.readString($responseFields[14]);
        // The required-string checks happen in the constructor, so a response missing __typename,
        // id, userId or bradeVoId fails here, after every field has already been read.
        return new GetViewsDataPerVideo(__typename, id, userId, bradeVoId, starts, stops, resumes, pauses, ends, actionTriggerTimes, actionSuccessStatuses, actionTriggered, actionSucceded, createdAt, source);
      }
    }
  }
}
