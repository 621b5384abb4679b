/*
 * GraphQL input object with final fields holding view data: three identifiers, lists of start,
 * stop, resume, pause and end timestamps, action outcome fields, a creation time and a source,
 * serialized by its marshaller into Apollo's InputFieldWriter. The nested Builder starts every
 * optional field as an absent Input, and build() rejects a missing identifier before calling the
 * package-private constructor. During marshalling each timestamp list is written element by
 * element as the AWSDATETIME custom type, the status list as booleans, and createdAt as a long.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * GraphQL input for per-video view data. Only id, userId and bradeVoId are required. Every other
 * field except createdAt is optional and omitted unless its setter was called.
 */
public final class CreateViewsDataPerVideoInput implements InputType {
  /**
   * Required identifier; build() rejects null, and marshal writes it as the first field.
   */
  private final @Nonnull String id;

  private final @Nonnull String userId;

  /**
   * Required like id, and written as a plain string right after userId.
   */
  private final @Nonnull String bradeVoId;

  /**
   * Each string is handed unchanged to writeCustom with CustomType.AWSDATETIME; no parsing happens
   * here.
   */
  private final Input<List<String>> starts;

  private final Input<List<String>> stops;

  private final Input<List<String>> resumes;

  private final Input<List<String>> pauses;

  private final Input<List<String>> ends;

  private final Input<String> actionTriggered;

  /**
   * Boxed Boolean so that a defined null can be distinguished from true or false.
   */
  private final Input<Boolean> actionSucceded;

  private final Input<List<String>> actionTriggerTimes;

  /**
   * Unlike the timestamp lists, its elements go through writeBoolean rather than writeCustom.
   */
  private final Input<List<Boolean>> actionSuccessStatuses;

  /**
   * Primitive with no Input wrapper: it defaults to 0 when never set and is written on every
   * marshal.
   */
  private final long createdAt;

  /**
   * Optional string written last, after createdAt, only when defined.
   */
  private final Input<String> source;

  CreateViewsDataPerVideoInput(@Nonnull String id, @Nonnull String userId,
      @Nonnull String bradeVoId, Input<List<String>> starts, Input<List<String>> stops,
      Input<List<String>> resumes, Input<List<String>> pauses, Input<List<String>> ends,
      Input<String> actionTriggered, Input<Boolean> actionSucceded,
      Input<List<String>> actionTriggerTimes, Input<List<Boolean>> actionSuccessStatuses,
      long createdAt, Input<String> source) {
    this.id = id;
    this.userId = userId;
    this.bradeVoId = bradeVoId;
    this.starts = starts;
    this.stops = stops;
    this.resumes = resumes;
    this.pauses = pauses;
    this.ends = ends;
    this.actionTriggered = actionTriggered;
    this.actionSucceded = actionSucceded;
    this.actionTriggerTimes = actionTriggerTimes;
    this.actionSuccessStatuses = actionSuccessStatuses;
    this.createdAt = createdAt;
    this.source = source;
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

  /**
   * Like the other Input-backed accessors, returns null both for an unset field and for one
   * explicitly set to null.
   */
  public @Nullable List<String> starts() {
    return this.starts.value;
  }

  public @Nullable List<String> stops() {
    return this.stops.value;
  }

  public @Nullable List<String> resumes() {
    return this.resumes.value;
  }

  public @Nullable List<String> pauses() {
    return this.pauses.value;
  }

  public @Nullable List<String> ends() {
    return this.ends.value;
  }

  public @Nullable String actionTriggered() {
    return this.actionTriggered.value;
  }

  /**
   * The GraphQL key written by marshal is the literal "actionSucceded", matching this accessor's
   * spelling.
   */
  public @Nullable Boolean actionSucceded() {
    return this.actionSucceded.value;
  }

  public @Nullable List<String> actionTriggerTimes() {
    return this.actionTriggerTimes.value;
  }

  public @Nullable List<Boolean> actionSuccessStatuses() {
    return this.actionSuccessStatuses.value;
  }

  /**
   * Returns 0 if the builder never set a value.
   */
  public long createdAt() {
    return this.createdAt;
  }

  public @Nullable String source() {
    return this.source.value;
  }

  /**
   * Returns a fresh Builder with every optional field absent and createdAt 0.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The three identifiers are written first with no defined check; build() has already
        // ensured they are non-null.
        writer.writeString("id", id);
        writer.writeString("userId", userId);
        writer.writeString("bradeVoId", bradeVoId);
        if (starts.defined) {
          // When starts was set to null, null is passed instead of a ListWriter, so no elements
          // are iterated; the same pattern repeats for each list below.
          writer.writeList("starts", starts.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : starts.value) {
                listItemWriter.writeCustom(CustomType.AWSDATETIME, $item);
              }
            }
          } : null);
        }
        if (stops.defined) {
          writer.writeList("stops", stops.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : stops.value) {
                listItemWriter.writeCustom(CustomType.AWSDATETIME, $item);
              }
            }
          } : null);
        }
        if (resumes.defined) {
          writer.writeList("resumes", resumes.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : resumes.value) {
                listItemWriter.writeCustom(CustomType.AWSDATETIME, $item);
              }
            }
          } : null);
        }
        if (pauses.defined) {
          writer.writeList("pauses", pauses.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : pauses.value) {
                listItemWriter.writeCustom(CustomType.AWSDATETIME, $item);
              }
            }
          } : null);
        }
        if (ends.defined) {
          writer.writeList("ends", ends.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : ends.value) {
                listItemWriter.writeCustom(CustomType.AWSDATETIME, $item);
              }
            }
          } : null);
        }
        if (actionTriggered.defined) {
          writer.writeString("actionTriggered", actionTriggered.value);
        }
        if (actionSucceded.defined) {
          // actionSucceded.value may be null here when the setter was given null, and it is passed
          // as is to writeBoolean.
          writer.writeBoolean("actionSucceded", actionSucceded.value);
        }
        if (actionTriggerTimes.defined) {
          // Uses the same AWSDATETIME encoding as the five event lists above.
          writer.writeList("actionTriggerTimes", actionTriggerTimes.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : actionTriggerTimes.value) {
                listItemWriter.writeCustom(CustomType.AWSDATETIME, $item);
              }
            }
          } : null);
        }
        if (actionSuccessStatuses.defined) {
          writer.writeList("actionSuccessStatuses", actionSuccessStatuses.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Boolean $item : actionSuccessStatuses.value) {
                // A null element inside the list is passed straight to writeBoolean.
                listItemWriter.writeBoolean($item);
              }
            }
          } : null);
        }
        // Written unconditionally between the optional fields, so a never-set createdAt is sent as
        // 0.
        writer.writeLong("createdAt", createdAt);
        if (source.defined) {
          writer.writeString("source", source.value);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String id;

    private @Nonnull String userId;

    private @Nonnull String bradeVoId;

    /**
     * Every optional field starts as Input.absent(), which marshal skips; any setter call, even
     * with null, swaps in a defined Input through Input.fromNullable.
     */
    private Input<List<String>> starts = Input.absent();

    private Input<List<String>> stops = Input.absent();

    private Input<List<String>> resumes = Input.absent();

    private Input<List<String>> pauses = Input.absent();

    private Input<List<String>> ends = Input.absent();

    private Input<String> actionTriggered = Input.absent();

    private Input<Boolean> actionSucceded = Input.absent();

    private Input<List<String>> actionTriggerTimes = Input.absent();

    private Input<List<Boolean>> actionSuccessStatuses = Input.absent();

    /**
     * No wrapper and no check in build(), so leaving createdAt(...) uncalled yields 0.
     */
    private long createdAt;

    private Input<String> source = Input.absent();

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder userId(@Nonnull String userId) {
      this.userId = userId;
      return this;
    }

    public Builder bradeVoId(@Nonnull String bradeVoId) {
      this.bradeVoId = bradeVoId;
      return this;
    }

    /**
     * A later call replaces the earlier value, since each setter just reassigns the field.
     */
    public Builder starts(@Nullable List<String> starts) {
      this.starts = Input.fromNullable(starts);
      return this;
    }

    public Builder stops(@Nullable List<String> stops) {
      this.stops = Input.fromNullable(stops);
      return this;
    }

    public Builder resumes(@Nullable List<String> resumes) {
      this.resumes = Input.fromNullable(resumes);
      return this;
    }

    public Builder pauses(@Nullable List<String> pauses) {
      this.pauses = Input.fromNullable(pauses);
      return this;
    }

    public Builder ends(@Nullable List<String> ends) {
      this.ends = Input.fromNullable(ends);
      return this;
    }

    public Builder actionTriggered(@Nullable String actionTriggered) {
      this.actionTriggered = Input.fromNullable(actionTriggered);
      return this;
    }

    public Builder actionSucceded(@Nullable Boolean actionSucceded) {
      this.actionSucceded = Input.fromNullable(actionSucceded);
      return this;
    }

    public Builder actionTriggerTimes(@Nullable List<String> actionTriggerTimes) {
      this.actionTriggerTimes = Input.fromNullable(actionTriggerTimes);
      return this;
    }

    public Builder actionSuccessStatuses(@Nullable List<Boolean> actionSuccessStatuses) {
      this.actionSuccessStatuses = Input.fromNullable(actionSuccessStatuses);
      return this;
    }

    public Builder createdAt(long createdAt) {
      this.createdAt = createdAt;
      return this;
    }

    public Builder source(@Nullable String source) {
      this.source = Input.fromNullable(source);
      return this;
    }

    /**
     * Only the three identifier fields are checked; createdAt and all Input-backed fields are
     * accepted in any state.
     */
    public CreateViewsDataPerVideoInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(userId, "userId == null");
      Utils.checkNotNull(bradeVoId, "bradeVoId == null");
      return new CreateViewsDataPerVideoInput(id, userId, bradeVoId, starts, stops, resumes, pauses, ends, actionTriggered, actionSucceded, actionTriggerTimes, actionSuccessStatuses, createdAt, source);
    }
  }
}
