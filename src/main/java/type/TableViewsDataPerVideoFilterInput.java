/*
 * Carries optional filters over per-video view records and serialises them as a GraphQL input
 * object. Builder gathers fourteen values as Input wrappers, build passes them by position to the
 * package-private constructor, and the getters and marshal read the resulting final fields.
 * Thirteen fields hold string filters and createdAt holds an int filter; every one is written as a
 * nested object through its own marshaller. A field left unset is omitted from the output, while
 * one set to null is written as an explicit null, so the output differs between the two.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

import javax.annotation.Nullable;

public final class TableViewsDataPerVideoFilterInput implements InputType {
  /**
   * Each field stays wrapped in Input so marshal can tell never set from set to null; the getters
   * below return only the value.
   */
  private final Input<TableStringFilterInput> id;

  private final Input<TableStringFilterInput> userId;

  private final Input<TableStringFilterInput> bradeVoId;

  private final Input<TableStringFilterInput> starts;

  private final Input<TableStringFilterInput> stops;

  private final Input<TableStringFilterInput> resumes;

  private final Input<TableStringFilterInput> pauses;

  private final Input<TableStringFilterInput> ends;

  private final Input<TableStringFilterInput> actionTriggerTimes;

  private final Input<TableStringFilterInput> actionSuccessStatuses;

  private final Input<TableStringFilterInput> actionTriggered;

  private final Input<TableStringFilterInput> actionSucceded;

  /**
   * The only field typed as an int filter; every other field here takes a string filter.
   */
  private final Input<TableIntFilterInput> createdAt;

  private final Input<TableStringFilterInput> source;

  /**
   * Package-private, so outside this package instances come only from builder(). Parameters bind
   * by position, and thirteen of the fourteen share one type, so any caller must keep this order.
   * None of the Inputs may be null, since marshal reads each defined flag without a check.
   */
  TableViewsDataPerVideoFilterInput(Input<TableStringFilterInput> id,
      Input<TableStringFilterInput> userId, Input<TableStringFilterInput> bradeVoId,
      Input<TableStringFilterInput> starts, Input<TableStringFilterInput> stops,
      Input<TableStringFilterInput> resumes, Input<TableStringFilterInput> pauses,
      Input<TableStringFilterInput> ends, Input<TableStringFilterInput> actionTriggerTimes,
      Input<TableStringFilterInput> actionSuccessStatuses,
      Input<TableStringFilterInput> actionTriggered, Input<TableStringFilterInput> actionSucceded,
      Input<TableIntFilterInput> createdAt, Input<TableStringFilterInput> source) {
    this.id = id;
    this.userId = userId;
    this.bradeVoId = bradeVoId;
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

  /**
   * Returns null both when id was never set and when it was set to null; the same holds for every
   * getter in this class.
   */
  @Nullable 
  public TableStringFilterInput id() {
    return this.id.value;
  }

  @Nullable 
  public TableStringFilterInput userId() {
    return this.userId.value;
  }

  @Nullable 
  public TableStringFilterInput bradeVoId() {
    return this.bradeVoId.value;
  }

  @Nullable 
  public TableStringFilterInput starts() {
    return this.starts.value;
  }

  @Nullable 
  public TableStringFilterInput stops() {
    return this.stops.value;
  }

  @Nullable 
  public TableStringFilterInput resumes() {
    return this.resumes.value;
  }

  @Nullable 
  public TableStringFilterInput pauses() {
    return this.pauses.value;
  }

  @Nullable 
  public TableStringFilterInput ends() {
    return this.ends.value;
  }

  @Nullable 
  public TableStringFilterInput actionTriggerTimes() {
    return this.actionTriggerTimes.value;
  }

  @Nullable 
  public TableStringFilterInput actionSuccessStatuses() {
    return this.actionSuccessStatuses.value;
  }

  @Nullable 
  public TableStringFilterInput actionTriggered() {
    return this.actionTriggered.value;
  }

  @Nullable 
  public TableStringFilterInput actionSucceded() {
    return this.actionSucceded.value;
  }

  /**
   * Returns the int filter for createdAt, or null when it is unset or set to null.
   */
  @Nullable 
  public TableIntFilterInput createdAt() {
    return this.createdAt.value;
  }

  @Nullable 
  public TableStringFilterInput source() {
    return this.source.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new marshaller on each call; it reads this object's final fields when marshal runs,
   * so repeated marshalling yields the same output.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Keys are written in declaration order and only for defined fields. Example:
        // builder().userId(u).createdAt(null).build() writes userId through u's marshaller, writes
        // createdAt as null and leaves the twelve other keys out.
        if (id.defined) {
          writer.writeObject("id", id.value != null ? id.value.marshaller() : null);
        }
        if (userId.defined) {
          writer.writeObject("userId", userId.value != null ? userId.value.marshaller() : null);
        }
        if (bradeVoId.defined) {
          writer.writeObject("bradeVoId", bradeVoId.value != null ? bradeVoId.value.marshaller() : null);
        }
        if (starts.defined) {
          writer.writeObject("starts", starts.value != null ? starts.value.marshaller() : null);
        }
        if (stops.defined) {
          writer.writeObject("stops", stops.value != null ? stops.value.marshaller() : null);
        }
        if (resumes.defined) {
          writer.writeObject("resumes", resumes.value != null ? resumes.value.marshaller() : null);
        }
        if (pauses.defined) {
          writer.writeObject("pauses", pauses.value != null ? pauses.value.marshaller() : null);
        }
        if (ends.defined) {
          writer.writeObject("ends", ends.value != null ? ends.value.marshaller() : null);
        }
        if (actionTriggerTimes.defined) {
          writer.writeObject("actionTriggerTimes", actionTriggerTimes.value != null ? actionTriggerTimes.value.marshaller() : null);
        }
        if (actionSuccessStatuses.defined) {
          writer.writeObject("actionSuccessStatuses", actionSuccessStatuses.value != null ? actionSuccessStatuses.value.marshaller() : null);
        }
        if (actionTriggered.defined) {
          writer.writeObject("actionTriggered", actionTriggered.value != null ? actionTriggered.value.marshaller() : null);
        }
        if (actionSucceded.defined) {
          writer.writeObject("actionSucceded", actionSucceded.value != null ? actionSucceded.value.marshaller() : null);
        }
        // createdAt goes through writeObject like the rest, since its int filter value also
        // exposes a marshaller.
        if (createdAt.defined) {
          writer.writeObject("createdAt", createdAt.value != null ? createdAt.value.marshaller() : null);
        }
        if (source.defined) {
          writer.writeObject("source", source.value != null ? source.value.marshaller() : null);
        }
      }
    };
  }

  /**
   * Holds the values gathered so far; a builder may be reused, and each build call takes the
   * current Input references.
   */
  public static final class Builder {
    /**
     * Every field starts as Input.absent(), so a build with no setter calls yields an object whose
     * marshal writes no keys.
     */
    private Input<TableStringFilterInput> id = Input.absent();

    private Input<TableStringFilterInput> userId = Input.absent();

    private Input<TableStringFilterInput> bradeVoId = Input.absent();

    private Input<TableStringFilterInput> starts = Input.absent();

    private Input<TableStringFilterInput> stops = Input.absent();

    private Input<TableStringFilterInput> resumes = Input.absent();

    private Input<TableStringFilterInput> pauses = Input.absent();

    private Input<TableStringFilterInput> ends = Input.absent();

    private Input<TableStringFilterInput> actionTriggerTimes = Input.absent();

    private Input<TableStringFilterInput> actionSuccessStatuses = Input.absent();

    private Input<TableStringFilterInput> actionTriggered = Input.absent();

    private Input<TableStringFilterInput> actionSucceded = Input.absent();

    private Input<TableIntFilterInput> createdAt = Input.absent();

    private Input<TableStringFilterInput> source = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the field defined even for a null argument, so passing null
     * requests an explicit null rather than clearing the field; calling the setter again replaces
     * the earlier Input.
     */
    public Builder id(@Nullable TableStringFilterInput id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    public Builder userId(@Nullable TableStringFilterInput userId) {
      this.userId = Input.fromNullable(userId);
      return this;
    }

    public Builder bradeVoId(@Nullable TableStringFilterInput bradeVoId) {
      this.bradeVoId = Input.fromNullable(bradeVoId);
      return this;
    }

    public Builder starts(@Nullable TableStringFilterInput starts) {
      this.starts = Input.fromNullable(starts);
      return this;
    }

    public Builder stops(@Nullable TableStringFilterInput stops) {
      this.stops = Input.fromNullable(stops);
      return this;
    }

    public Builder resumes(@Nullable TableStringFilterInput resumes) {
      this.resumes = Input.fromNullable(resumes);
      return this;
    }

    public Builder pauses(@Nullable TableStringFilterInput pauses) {
      this.pauses = Input.fromNullable(pauses);
      return this;
    }

    public Builder ends(@Nullable TableStringFilterInput ends) {
      this.ends = Input.fromNullable(ends);
      return this;
    }

    public Builder actionTriggerTimes(@Nullable TableStringFilterInput actionTriggerTimes) {
      this.actionTriggerTimes = Input.fromNullable(actionTriggerTimes);
      return this;
    }

    public Builder actionSuccessStatuses(@Nullable TableStringFilterInput actionSuccessStatuses) {
      this.actionSuccessStatuses = Input.fromNullable(actionSuccessStatuses);
      return this;
    }

    public Builder actionTriggered(@Nullable TableStringFilterInput actionTriggered) {
      this.actionTriggered = Input.fromNullable(actionTriggered);
      return this;
    }

    public Builder actionSucceded(@Nullable TableStringFilterInput actionSucceded) {
      this.actionSucceded = Input.fromNullable(actionSucceded);
      return this;
    }

    /**
     * Takes an int filter, unlike the other setters, so a string filter cannot be passed here.
     */
    public Builder createdAt(@Nullable TableIntFilterInput createdAt) {
      this.createdAt = Input.fromNullable(createdAt);
      return this;
    }

    public Builder source(@Nullable TableStringFilterInput source) {
      this.source = Input.fromNullable(source);
      return this;
    }

    /**
     * Passes the fourteen Inputs in constructor order; because most share one type, a swapped pair
     * such as starts and stops would compile and move a filter to the wrong key. Later setter
     * calls assign new Inputs and leave this result unchanged.
     */
    public TableViewsDataPerVideoFilterInput build() {
      return new TableViewsDataPerVideoFilterInput(id, userId, bradeVoId, starts, stops, resumes, pauses, ends, actionTriggerTimes, actionSuccessStatuses, actionTriggered, actionSucceded, createdAt, source);
    }
  }
}
