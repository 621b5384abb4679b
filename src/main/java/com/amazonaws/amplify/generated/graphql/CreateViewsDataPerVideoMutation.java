/*
 * Defines a GraphQL mutation for the Apollo client that sends one CreateViewsDataPerVideoInput and
 * turns the server's reply into immutable Java objects. A caller creates the mutation directly or
 * through Builder, and the input is kept in Variables. Variables writes it under the "input" key
 * that the operation text refers to as $input. When a reply arrives, the client uses
 * responseFieldMapper(): Data.Mapper reads the single top-level object and passes its nested
 * reader to CreateViewsDataPerVideo.Mapper, which reads fifteen fields by their index in
 * $responseFields. The marshaller methods walk the same arrays in the same order to write the
 * objects back out, so the query text, the field arrays, the constructors, the mappers and the
 * marshallers must all change together.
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

/**
 * The only state of an instance is the Variables object set in the constructor, so one mutation
 * object always carries exactly one input.
 */
public final class CreateViewsDataPerVideoMutation implements Mutation<CreateViewsDataPerVideoMutation.Data, CreateViewsDataPerVideoMutation.Data, CreateViewsDataPerVideoMutation.Variables> {
  /**
   * Text sent to the server. The selection set lists the returned fields in the same order as
   * CreateViewsDataPerVideo.$responseFields. Adding, removing or renaming a field here needs the
   * same change there and in the constructor, the mapper and the marshaller, or the mapper will
   * look for keys the reply does not carry.
   */
  public static final String OPERATION_DEFINITION = "mutation CreateViewsDataPerVideo($input: CreateViewsDataPerVideoInput!) {\n"
      + "  createViewsDataPerVideo(input: $input) {\n"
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
   * The whole document equals the single operation because the operation text uses no fragments.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared, stateless instance, so name() returns the same object for every mutation.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateViewsDataPerVideo";
    }
  };

  private final CreateViewsDataPerVideoMutation.Variables variables;

  /**
   * Fails at once on a null input, so every instance holds Variables whose input is set.
   */
  public CreateViewsDataPerVideoMutation(@Nonnull CreateViewsDataPerVideoInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new CreateViewsDataPerVideoMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // Fixed identifier for this operation; it is the same for every instance, whatever input was
    // given.
    return "6e50e6b405f335cf5114285a182c20fe8814bd412d61bfa579460f516fb2da24";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateViewsDataPerVideoMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateViewsDataPerVideoMutation.Data> responseFieldMapper() {
    // Returns a new mapper on each call, and its nested field mapper is created with it, so calls
    // share no mapper state.
    return new CreateViewsDataPerVideoMutation.Data.Mapper();
  }

  @Override
  public CreateViewsDataPerVideoMutation.Data wrapData(CreateViewsDataPerVideoMutation.Data data) {
    // Data is both the raw and the wrapped result type here, so the result is returned unchanged.
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable helper: input() may be called more than once and the last value wins. The value is
   * checked only in build(), so calling build() before input() fails with the message "input ==
   * null".
   */
  public static final class Builder {
    private @Nonnull CreateViewsDataPerVideoInput input;

    Builder() {
    }

    public Builder input(@Nonnull CreateViewsDataPerVideoInput input) {
      this.input = input;
      return this;
    }

    public CreateViewsDataPerVideoMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new CreateViewsDataPerVideoMutation(input);
    }
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Holds the one operation variable in two forms: a typed field for callers and a name-keyed map
   * for the client.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull CreateViewsDataPerVideoInput input;

    /**
     * Insertion-ordered map filled only in the constructor; marked transient, so default Java
     * serialisation would skip it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull CreateViewsDataPerVideoInput input) {
      this.input = input;
      // This key must match the $input variable name in OPERATION_DEFINITION, because the server
      // binds values by that name.
      this.valueMap.put("input", input);
    }

    public @Nonnull CreateViewsDataPerVideoInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input as a nested object under the same "input" key and leaves its inner
          // layout to the input type's own marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Root of the reply: one nullable object field that holds the created record, or null when the
   * server returns none.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map mirrors createViewsDataPerVideo(input: $input). The kind "Variable" says
     * the value comes from the operation variable named "input" and not from a literal. The true
     * flag marks the field optional, which matches the nullable field below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createViewsDataPerVideo", "createViewsDataPerVideo", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable CreateViewsDataPerVideo createViewsDataPerVideo;

    /**
     * Cached toString text; volatile, so once one thread stores it, other threads see the stored
     * string.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Set only after $hashCode has been written. Both fields are volatile, so a thread that sees
     * this flag as true also sees the cached hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable CreateViewsDataPerVideo createViewsDataPerVideo) {
      this.createViewsDataPerVideo = createViewsDataPerVideo;
    }

    public @Nullable CreateViewsDataPerVideo createViewsDataPerVideo() {
      return this.createViewsDataPerVideo;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When there is no record, passes null in place of a nested marshaller, so the writer
          // gets the field with no object to write.
          writer.writeObject($responseFields[0], createViewsDataPerVideo != null ? createViewsDataPerVideo.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call; the field it prints is final, so every later call returns the
      // same string.
      if ($toString == null) {
        $toString = "Data{"
          + "createViewsDataPerVideo=" + createViewsDataPerVideo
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
        // Null-aware comparison: two Data objects are equal when both records are null or when the
        // records are equal.
        return ((this.createViewsDataPerVideo == null) ? (that.createViewsDataPerVideo == null) : this.createViewsDataPerVideo.equals(that.createViewsDataPerVideo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and cached. Example: with a null record, h = 1 * 1000003, then XOR with 0,
      // giving 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createViewsDataPerVideo == null) ? 0 : createViewsDataPerVideo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every record that this mapper reads.
       */
      final CreateViewsDataPerVideo.Mapper createViewsDataPerVideoFieldMapper = new CreateViewsDataPerVideo.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject gives the callback a reader scoped to the nested object, and the nested
        // mapper reads that object's fields from it.
        final CreateViewsDataPerVideo createViewsDataPerVideo = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateViewsDataPerVideo>() {
          @Override
          public CreateViewsDataPerVideo read(ResponseReader reader) {
            return createViewsDataPerVideoFieldMapper.map(reader);
          }
        });
        return new Data(createViewsDataPerVideo);
      }
    }
  }

  /**
   * Immutable record of the created item as returned by the server. Four strings are required and
   * are checked in the constructor. The seven lists, actionTriggered, actionSucceded and source
   * may be null. createdAt is a primitive long, so it always holds a value.
   */
  public static class CreateViewsDataPerVideo {
    /**
     * The index order here is shared by marshaller() and Mapper.map(), which both use position n
     * for the same field. The boolean after the arguments is false for __typename, id, userId,
     * bradeVoId and createdAt, and true for the fields that may be null. Custom-type entries name
     * the scalar type the client uses to convert values: AWSDATETIME for actionTriggered and
     * AWSTIMESTAMP for createdAt.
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

    /**
     * The only list whose items are plain booleans and not AWSDATETIME values.
     */
    final @Nullable List<Boolean> actionSuccessStatuses;

    /**
     * Held as a String although the server declares it as an AWSDATETIME custom scalar.
     */
    final @Nullable String actionTriggered;

    final @Nullable Boolean actionSucceded;

    /**
     * Read from an AWSTIMESTAMP custom scalar and stored unboxed, so it cannot be null. No code
     * here treats zero as a special value.
     */
    final long createdAt;

    final @Nullable String source;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CreateViewsDataPerVideo(@Nonnull String __typename, @Nonnull String id,
        @Nonnull String userId, @Nonnull String bradeVoId, @Nullable List<String> starts,
        @Nullable List<String> stops, @Nullable List<String> resumes, @Nullable List<String> pauses,
        @Nullable List<String> ends, @Nullable List<String> actionTriggerTimes,
        @Nullable List<Boolean> actionSuccessStatuses, @Nullable String actionTriggered,
        @Nullable Boolean actionSucceded, long createdAt, @Nullable String source) {
      // Only these four fields are checked. The others are stored as given, and lists are kept by
      // reference, so later changes to a caller's list show through the getters, toString and
      // equals.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.userId = Utils.checkNotNull(userId, "userId == null");
      this.bradeVoId = Utils.checkNotNull(bradeVoId, "bradeVoId == null");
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields in $responseFields index order, the same order in which the mapper
          // reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], userId);
          writer.writeString($responseFields[3], bradeVoId);
          // Each list item goes through the AWSDATETIME adapter, as the mapper does when it reads
          // the same list.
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
          writer.writeList($responseFields[10], actionSuccessStatuses, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              // Plain boolean items are written with no custom-type adapter, as the mapper reads
              // them.
              listItemWriter.writeBoolean(value);
            }
          });
          // The cast is needed because writeCustom takes a CustomTypeField. Index 11 was built
          // with forCustomType, so the cast holds, and the same is true for index 13.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], actionTriggered);
          writer.writeBoolean($responseFields[12], actionSucceded);
          // createdAt is autoboxed to Long before the AWSTIMESTAMP adapter encodes it.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[13], createdAt);
          writer.writeString($responseFields[14], source);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call from all fifteen fields. Lists print through their own toString,
      // for example starts=[a, b], and null fields print as null.
      if ($toString == null) {
        $toString = "CreateViewsDataPerVideo{"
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
      if (o instanceof CreateViewsDataPerVideo) {
        CreateViewsDataPerVideo that = (CreateViewsDataPerVideo) o;
        // The four required strings are compared directly because the constructor rejects null for
        // them. The nullable fields use a null-aware comparison, and createdAt is compared as a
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
        // Multiply-then-XOR mix over all fifteen fields in declaration order, using 0 for each
        // null field, so equal records give equal hashes.
        int h = 1;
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
        // The compound assignment narrows the long result back to int, so only the low 32 bits of
        // createdAt affect the hash. For createdAt = 4294967301 (2^32 + 5), the XOR uses 5.
        h ^= createdAt;
        h *= 1000003;
        h ^= (source == null) ? 0 : source.hashCode();
        // $hashCode is stored before the flag is set, so a reader that sees the flag as true also
        // reads the finished value.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateViewsDataPerVideo> {
      @Override
      public CreateViewsDataPerVideo map(ResponseReader reader) {
        // The four required strings go straight to the constructor, which fails if the reply gives
        // null for any of them.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String userId = reader.readString($responseFields[2]);
        final String bradeVoId = reader.readString($responseFields[3]);
        final List<String> starts = reader.readList($responseFields[4], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            // The list is typed as String but each item is read through the AWSDATETIME custom
            // type. This holds only while that type yields String values. The same applies to
            // every other AWSDATETIME list below and to actionTriggered.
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
        // Reads each item as a plain boolean, which matches the writeBoolean call in marshaller().
        final List<Boolean> actionSuccessStatuses = reader.readList($responseFields[10], new ResponseReader.ListReader<Boolean>() {
          @Override
          public Boolean read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readBoolean();
          }
        });
        // Read through the adapter for AWSDATETIME and returned as a String; a null value stays
        // null because the field is nullable.
        final String actionTriggered = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final Boolean actionSucceded = reader.readBoolean($responseFields[12]);
        // The AWSTIMESTAMP adapter must produce a Long here. The result is cast and then unboxed
        // into the primitive, so a null or a different numeric type throws at this line before the
        // constructor runs.
        final long createdAt = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
        final String source = reader.readString($responseFields[14]);
        // The arguments follow the constructor's parameter order, which is the same as the
        // $responseFields order.
        return new CreateViewsDataPerVideo(__typename, id, userId, bradeVoId, starts, stops, resumes, pauses, ends, actionTriggerTimes, actionSuccessStatuses, actionTriggered, actionSucceded, createdAt, source);
      }
    }
  }
}
